package com.baidu.navisdk.b4nav.service.rpmsg;

public abstract class RpMsgListener {
    /**
     * 返回消息处理器的名字
     *
     * @return 名称
     */
    public abstract String getName();

    /**
     * 返回消息处理的优先级
     * 优先级值返回 <code>Integer.MIN_VALUE</code> ~ <code>Integer.MAX_VALUE</code>
     * <p>
     * 默认使用 <code>Integer.MAX_VALUE</code>
     *
     * @param msg 消息
     * @return 优先级
     */
    public int getPriority(int msg) {
        // Every message gets Integer.MAX_VALUE by default. Override per msg to give a listener a
        // different priority.
        return Integer.MAX_VALUE;
    }

    /**
     * 打印信息
     */
    @Override
    public String toString() {
        // Produces text such as OnRpMsgListener{name='x'}.
        return "OnRpMsgListener{name='" + getName() + "\'}";
    }
}
