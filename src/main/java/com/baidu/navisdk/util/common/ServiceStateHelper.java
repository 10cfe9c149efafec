/*
 * Reads the service state from the common interface held by NavInterfaceManager, returning 0 when
 * that interface is absent or reports itself unavailable.
 */
package com.baidu.navisdk.util.common;

import com.baidu.navisdk.framework.interfaces.CommonInterface;
import com.baidu.navisdk.framework.interfaces.NavInterfaceManager;

public class ServiceStateHelper {
    public static int getServiceState() {
        CommonInterface commonInterface = NavInterfaceManager.getInstance().getCommonInterface();
        if (commonInterface != null && commonInterface.isAvailable()) {
            return commonInterface.getState();
        }
        return 0;
    }
}
