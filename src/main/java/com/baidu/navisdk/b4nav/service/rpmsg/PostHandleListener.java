/*
 * Base for named post-handle listeners: toString embeds the name, and priority defaults to
 * Integer.MAX_VALUE for every message.
 */
package com.baidu.navisdk.b4nav.service.rpmsg;

public abstract class PostHandleListener {
    /**
     * 返回消息处理器的名字
     *
     * @return 返回消息名称
     */
    public abstract String getName();

    public int getPriority(int msg) {
        return Integer.MAX_VALUE;
    }

    @Override
    public String toString() {
        return "OnPostHandleListener{name='" + getName() + "\'}";
    }
}
