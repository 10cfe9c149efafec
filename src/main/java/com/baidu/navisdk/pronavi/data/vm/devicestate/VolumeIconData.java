/*
 * Value holder for the volume icon: whether it shows and which icon id it uses. Both are set at
 * construction and can be changed later. equals and hashCode use both fields, so changing either
 * one after the object is stored in a hash-based collection changes its hash.
 */
package com.baidu.navisdk.pronavi.data.vm.devicestate;

public final class VolumeIconData {

    private boolean isShow;
    private int volumeIconId;

    public VolumeIconData(boolean isShow, int volumeIconId) {
        this.isShow = isShow;
        this.volumeIconId = volumeIconId;
    }

    public final int getVolumeIconId() {
        return volumeIconId;
    }

    public final void setVolumeIconId(int volumeIconId) {
        this.volumeIconId = volumeIconId;
    }

    public final void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public final boolean isShow() {
        return isShow;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VolumeIconData)) return false;

        VolumeIconData otherData = (VolumeIconData) other;
        if (isShow != otherData.isShow) return false;
        if (volumeIconId != otherData.volumeIconId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int hash = isShow ? 1 : 0; // 布尔值转换为整数
        // With isShow true and id 5 the hash is 36; with isShow false and id 5 it is 5.
        hash = hash * 31 + volumeIconId; // 乘以一个质数然后加上另一个整数属性

        return hash;
    }

    @Override
    public String toString() {
        return "RGVolumeIconData(" +
                "isShow=" + isShow +
                ", volumeIconId=" + volumeIconId +
                ')';
    }

}
