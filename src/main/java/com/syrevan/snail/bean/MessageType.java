/*
 * Message categories with fixed labels, derived from numeric codes by valueOf and named through
 * the Name interface.
 */
package com.syrevan.snail.bean;

import android.content.Context;

/**
 * 消息类型
 */
public enum MessageType implements Name {

    NOTICE("车辆提醒"),
    ALARM("车辆报警"),
    TRIP("行程报告");

    private String name;

    MessageType(String name) {
        this.name = name;
    }

    /**
     * Codes 1001, 1003, 1004, 2001 to 2004, 2100 to 2103 and 3001 to 3003 give ALARM, and 2 gives
     * TRIP. Every other code, 1002 included, gives NOTICE.
     */
    public static MessageType valueOf(int id) {
        switch (id) {
            case 1001:
            case 1003:
            case 1004:
                return MessageType.ALARM;
            case 2001:
            case 2002:
            case 2003:
            case 2004:
            case 2100:
            case 2101:
            case 2102:
            case 2103:
                return MessageType.ALARM;
            case 3001:
            case 3002:
            case 3003:
                return MessageType.ALARM;
            case 2:
                return MessageType.TRIP;
            default:
                return MessageType.NOTICE;
        }
    }

    @Override
    public String name(Context context) {
        return name;
    }
}
