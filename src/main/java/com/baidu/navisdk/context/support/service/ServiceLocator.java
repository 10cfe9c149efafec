package com.baidu.navisdk.context.support.service;

public interface ServiceLocator {

    /**
     * 获取服务组件
     *
     * @param cls 组件类型
     * @return 服务组件
     */
    public <T> T getService(Class<T> cls);

    /**
     * Called by BusinessContext.release to drop all registered services.
     */
    public void clear();

}
