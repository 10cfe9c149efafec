/*
 * Controls route demo playback. The demo speed is pushed to BNRouteGuider and also kept locally.
 * togglePlay pauses or resumes guidance and flips the playing flag.
 */
package com.baidu.navisdk.pronavi.data.vm;

import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.pronavi.base.BaseViewModel;
import com.baidu.navisdk.ui.util.ClickUtils;

public final class RouteDemoController extends BaseViewModel {

    private int demoSpeed = 1;

    private boolean playing = true;

    public final void setDemoSpeed(int demoSpeed) {
        // The guider is updated before the local field.
        BNRouteGuider.getInstance().setRouteDemoSpeed(demoSpeed);
        this.demoSpeed = demoSpeed;
    }

    public final void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public final int getDemoSpeed() {
        return this.demoSpeed;
    }

    public final boolean isPlaying() {
        return this.playing;
    }

    public final boolean togglePlay() {
        // A fast double click is ignored: it returns false and leaves the state unchanged.
        if (ClickUtils.isFastDoubleClick()) {
            return false;
        } else {
            if (this.playing) {
                BNRouteGuider.getInstance().pauseRouteGuide();
            } else {
                BNRouteGuider.getInstance().resumeRouteGuide();
            }

            this.setPlaying(!this.playing);

            return true;
        }
    }

    /**
     * Restores the local defaults only, without calling the guider.
     */
    public final void reset() {
        this.playing = true;
        this.demoSpeed = 1;
    }
}
