/*
 * Ties a numeric module id to the Activity class that opens it.
 */
package com.syrevan.snail.bean;

import com.syrevan.snail.vehicle.message.MessageActivity;
import com.syrevan.snail.wallet.BusWalletActivity;

/**
 * 功能模块
 */
public enum Module {

    MESSAGE_CENTER(1, MessageActivity.class),
    BUS_WALLET(2, BusWalletActivity.class);

    private int moduleId;
    private Class<?> activity;

    Module(int moduleId, Class<?> activity) {
        this.moduleId = moduleId;
        this.activity = activity;
    }

    /**
     * 1 gives MESSAGE_CENTER and 2 gives BUS_WALLET; any other id returns null, so check before
     * calling getActivity.
     */
    public static Module valueOf(int moduleId) {
        switch (moduleId) {
            case 1: return Module.MESSAGE_CENTER;
            case 2: return Module.BUS_WALLET;
            default: return null;
        }
    }

    public Class<?> getActivity() {
        return activity;
    }

    public int getModuleId() {
        return moduleId;
    }
}
