/*
 * A map observer that also receives page events, each identified by name.
 */
package com.baidu.navisdk.pronavi.page;

import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;

public interface PageEventListener extends BNMapObserver {
    /**
     * 接收一个页面事件
     */
    void onPageEvent(String eventName);
}
