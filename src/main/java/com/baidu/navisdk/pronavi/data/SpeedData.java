/*
 * Keeps the current-speed display state: engine speed, VDR speed, limit and super-limit speeds,
 * and two mode flags. The limit values start at -1 rather than 0, and isShowSpeedByEngine starts
 * true. reset brings the current, VDR and limit speeds and both flags back to these starting
 * values.
 */
package com.baidu.navisdk.pronavi.data;

public final class SpeedData {

    private int curSpeed;
    /**
     * -1 is the initial value, so it stays distinct from a limit of 0.
     */
    private int curLimitSpeed = -1;
    private int curVdrSpeed;
    /**
     * Defaults to true, and reset restores true rather than false.
     */
    private boolean isShowSpeedByEngine = true;
    /**
     * Starts at -1, like curLimitSpeed.
     */
    private int curSuperLimitSpeed = -1;

    private boolean isTunnelVdrMode = false;

    /**
     * Restores the values the field initializers give, including -1 for the limit speed.
     */
    public final void reset() {
        curSpeed = 0;
        curLimitSpeed = -1;
        curVdrSpeed = 0;
        isTunnelVdrMode = false;
        isShowSpeedByEngine = true;
    }

    public final void setCurLimitSpeed(int curLimitSpeed) {
        this.curLimitSpeed = curLimitSpeed;
    }

    public final void setShowSpeedByEngine(boolean showSpeedByEngine) {
        isShowSpeedByEngine = showSpeedByEngine;
    }

    public final int getCurLimitSpeed() {
        return curLimitSpeed;
    }

    public final void setCurSpeed(int curSpeed) {
        this.curSpeed = curSpeed;
    }

    public final void setTunnelVdrMode(boolean tunnelVdrMode) {
        isTunnelVdrMode = tunnelVdrMode;
    }

    public final int getCurSpeed() {
        return curSpeed;
    }

    public final void setCurSuperLimitSpeed(int curSuperLimitSpeed) {
        this.curSuperLimitSpeed = curSuperLimitSpeed;
    }

    public final int getCurSuperLimitSpeed() {
        return curSuperLimitSpeed;
    }

    public final void setCurVdrSpeed(int curVdrSpeed) {
        this.curVdrSpeed = curVdrSpeed;
    }

    public final int getCurVdrSpeed() {
        return curVdrSpeed;
    }

    public final boolean isShowSpeedByEngine() {
        return isShowSpeedByEngine;
    }

    public final boolean isTunnelVdrMode() {
        return isTunnelVdrMode;
    }

    @Override
    public String toString() {
        return "RGSpeedData(curSpeed=" + curSpeed + ", curLimitSpeed=" + curLimitSpeed + ", curVdrSpeed=" + curVdrSpeed + ", isTunnelVdrMode=" + isTunnelVdrMode + ", isShowSpeedByEngine=" + isShowSpeedByEngine + "， curSuperLimitSpeed=" + curSuperLimitSpeed + ')';
    }
}
