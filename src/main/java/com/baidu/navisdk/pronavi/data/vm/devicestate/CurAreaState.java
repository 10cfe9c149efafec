/*
 * Value holder for the area display state: a show flag, the area state, an icon id and a
 * simple-guide show flag. All four fields take part in equals and hashCode, so two instances are
 * equal only when every field matches.
 */
package com.baidu.navisdk.pronavi.data.vm.devicestate;

public final class CurAreaState {

    private boolean isShow;
    private int areaState;
    private int areaIconId;
    private boolean isShowForSimpleGuide;

    public final int getAreaIconId() {
        return this.areaIconId;
    }

    public final int getAreaState() {
        return this.areaState;
    }

    public final boolean isShow() {
        return this.isShow;
    }

    public final boolean isShowForSimpleGuide() {
        return this.isShowForSimpleGuide;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof CurAreaState)) {
            return false;
        } else {
            CurAreaState other = (CurAreaState) o;
            if (this.isShow != other.isShow) {
                return false;
            } else if (this.areaState != other.areaState) {
                return false;
            } else if (this.areaIconId != other.areaIconId) {
                return false;
            } else {
                return this.isShowForSimpleGuide == other.isShowForSimpleGuide;
            }
        }
    }

    @Override
    public int hashCode() {
        int result;
        result = this.isShow ? 1 : 0;
        // With isShow true, areaState 2, icon 0 and simple-guide false: ((1*31+2)*31+0)*31+0 =
        // 31713.
        result = (((result * 31 + this.areaState) * 31 + this.areaIconId) * 31 + (this.isShowForSimpleGuide ? 1 : 0));
        return result;
    }

    @Override
    public String toString() {
        return "RGCurAreaStateData(isShow=" + this.isShow + ", areaState=" + this.areaState + ", areaIconId=" + this.areaIconId + ", isShowForSimpleGuide=" + this.isShowForSimpleGuide + ')';
    }
}
