/*
 * Base class for turning a MessageItem into a Message. Subclasses supply only the view, and
 * buildMessage copies the item's text, code, visible and clickable flags onto a Message.Builder
 * together with the given group.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.msg.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.module.routeresultbase.view.support.module.msg.Message;
import com.baidu.navisdk.module.routeresultbase.view.support.module.msg.bean.MessageItem;

public abstract class MessageViewCreator<T extends MessageItem> {

    /**
     * Called once for each buildMessage call, before the builder is built.
     */
    protected abstract View createView(Context context, T message);

    public final Message buildMessage(Context context, ViewGroup customGroup, T item) {
        return new Message.Builder(item.getText())
                .setGroup(customGroup)
                .setView(createView(context, item))
                .setCode(item.getCode())
                .setVisible(item.isVisible())
                .setClickable(item.isClickable())
                .build();
    }
}
