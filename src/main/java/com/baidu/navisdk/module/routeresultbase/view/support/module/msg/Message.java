/*
 * A Message is built only through Builder. The text is fixed in the Builder constructor, and the
 * other values are set by chained setters that each return the same builder. build() then copies
 * them into a Message whose fields are final.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.msg;

import android.view.View;
import android.view.ViewGroup;

/** A message shown on the route result page: its text, view, group and notice code. */
public class Message {
    public final String text;
    public final ViewGroup group;
    public final View view;
    public final int code;
    public final boolean visible;
    public final boolean clickable;

    /**
     * Values are copied, so changing the builder after build() leaves this message as it is.
     */
    private Message(Builder builder) {
        text = builder.text;
        group = builder.group;
        view = builder.view;
        code = builder.code;
        visible = builder.visible;
        clickable = builder.clickable;
    }

    /**
     * Unset values stay null, 0 or false, so a message is hidden and not clickable unless set;
     * each build() gives a new Message.
     */
    public static class Builder {
        private final String text;
        private ViewGroup group;
        private View view;
        private int code;
        private boolean visible;
        private boolean clickable;

        public Builder(String text) {
            this.text = text;
        }

        public Builder setGroup(ViewGroup group) {
            this.group = group;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder setClickable(boolean clickable) {
            this.clickable = clickable;
            return this;
        }

        public Message build() {
            return new Message(this);
        }
    }
}
