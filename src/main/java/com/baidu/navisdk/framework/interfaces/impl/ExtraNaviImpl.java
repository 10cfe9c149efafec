/*
 * Stateless implementation of ExtraNaviApi; its constructor does nothing.
 */
package com.baidu.navisdk.framework.interfaces.impl;

import com.baidu.navisdk.framework.interfaces.ExtraNaviApi;

public class ExtraNaviImpl implements ExtraNaviApi {

    public ExtraNaviImpl() {

    }
}
