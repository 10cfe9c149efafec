/*
 * Wraps BadgeActionProvider for the message action. setMessageCount forwards to setBadgeCount and
 * setOnMessageClickListener to setActionClickListener, and the class adds no state of its own.
 */
package com.syrevan.snail.widget;

import android.content.Context;
import android.view.View;

/**
 * The toolbar's message action: an icon with the unread count as a badge.
 */
public class MessageProvider extends BadgeActionProvider {

    public MessageProvider(Context context) {
        super(context);
    }

    /**
     * Like setBadgeCount, so it needs the action view made first.
     */
    public void setMessageCount(int count) {
        setBadgeCount(count);
    }

    public void setOnMessageClickListener(View.OnClickListener listener) {
        setActionClickListener(listener);
    }
}
