/*
 * Message contract: numeric type, unread count, and Context-based name and type label.
 */
package com.syrevan.snail.bean;

import android.content.Context;

public interface IMessage {

    int type();

    int unread();

    String name(Context context);

    String type(Context context);

}
