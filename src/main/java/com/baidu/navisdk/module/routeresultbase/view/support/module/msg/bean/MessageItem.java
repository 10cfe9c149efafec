/*
 * Holds a message's notification code and text, along with visibility and clickability flags that
 * the constructor sets to true.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.msg.bean;

public class MessageItem {

    // 消息的通知码
    private final int code;

    private final String text;
    // 消息是否显示
    private boolean visible;

    private boolean clickable;

    /**
     * Code and text are final, so they are fixed at construction.
     */
    public MessageItem(int code, String text) {
        this.code = code;
        this.text = text;
        this.visible = true;
        this.clickable = true;
    }

    public final boolean isClickable() {
        return clickable;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final int getCode() {
        return code;
    }

    public final String getText() {
        return text;
    }
}
