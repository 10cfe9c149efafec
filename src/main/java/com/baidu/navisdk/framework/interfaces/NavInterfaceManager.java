/*
 * One shared manager holds the common interface. Nothing in this class assigns it, so
 * getCommonInterface returns null and callers must check for that.
 */
package com.baidu.navisdk.framework.interfaces;

/** Hands out the navigation framework's interfaces; one that is not registered is null. */
public final class NavInterfaceManager {
    private static final NavInterfaceManager INSTANCE = new NavInterfaceManager();

    private CommonInterface commonInterface;

    private NavInterfaceManager() {
    }

    public static NavInterfaceManager getInstance() {
        return INSTANCE;
    }

    public CommonInterface getCommonInterface() {
        return commonInterface;
    }
}
