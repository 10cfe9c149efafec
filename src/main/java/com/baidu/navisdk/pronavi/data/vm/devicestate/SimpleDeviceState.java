/*
 * Device state that overrides the DeviceStateBase defaults so it is enabled and visible by
 * default.
 */
package com.baidu.navisdk.pronavi.data.vm.devicestate;

public final class SimpleDeviceState extends DeviceStateBase {
    @Override
    protected boolean isEnabledByDefault() {
        return true;
    }

    @Override
    protected boolean isVisibleByDefault() {
        return true;
    }
}
