/*
 * Implements java.util.Observer and adds start, stop and isActive methods.
 */
package com.baidu.navisdk.module.ar;

import java.util.Observable;
import java.util.Observer;

public final class ArNaviObserver implements Observer {
    public void start() {
        throw null;
    }

    public void stop() {
        throw null;
    }

    public boolean isActive() {
        throw null;
    }

    /**
     * Ignores both the observable and its argument, so notifications have no effect here.
     */
    @Override
    public void update(Observable o, Object arg) {
    }
}
