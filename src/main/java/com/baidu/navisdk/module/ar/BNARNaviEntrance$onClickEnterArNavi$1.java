/*
 * Reacts to lifecycle events by handing the owner field to ArNaviEntrance.Companion.destroy, and
 * acts on no other event.
 */
package com.baidu.navisdk.module.ar;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class BNARNaviEntrance$onClickEnterArNavi$1 implements LifecycleEventObserver {
    /**
     * The entrance to destroy; it is never assigned inside this class.
     */
    ArNaviEntrance owner;

    // Tears the entrance down once the observed owner stops.
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Only ON_STOP triggers teardown; ON_PAUSE, ON_DESTROY and all other events are ignored.
        if (event == Lifecycle.Event.ON_STOP) {
            ArNaviEntrance.Companion.destroy(owner);
        }
    }
}
