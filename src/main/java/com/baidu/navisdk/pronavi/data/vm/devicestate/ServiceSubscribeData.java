/*
 * Value holder for a service-subscription display: a show flag and a subscription count. equals
 * and hashCode compare both fields.
 */
package com.baidu.navisdk.pronavi.data.vm.devicestate;

public final class ServiceSubscribeData {

    private boolean isShow;

    /**
     * Starts at 0.
     */
    private int subscribeNum;

    public final int getSubscribeNum() {
        return this.subscribeNum;
    }

    public ServiceSubscribeData(){
    }



    public final void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public final boolean isShow() {
        return this.isShow;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ServiceSubscribeData)) {
            return false;
        } else {
            ServiceSubscribeData other = (ServiceSubscribeData) o;
            if (this.isShow != other.isShow) {
                return false;
            } else {
                return this.subscribeNum == other.subscribeNum;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = this.isShow ? 1 : 0;
        // With isShow true and subscribeNum 3: 1*31+3 = 34.
        return (result * 31 + this.subscribeNum);
    }

    @Override
    public String toString() {
        return "RGServiceSubscribeData(isShow=" + this.isShow + ", subscribeNum=" + this.subscribeNum + ')';
    }
}
