/*
 * Each subclass must say whether its state starts enabled and whether it starts visible.
 */
package com.baidu.navisdk.pronavi.data.vm.devicestate;

/** A device state shown on the navigation page (signal, volume, ...), with its defaults. */
public abstract class DeviceStateBase {
    protected abstract boolean isEnabledByDefault();

    protected abstract boolean isVisibleByDefault();
}
