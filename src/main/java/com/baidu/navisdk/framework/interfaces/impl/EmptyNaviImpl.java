/*
 * Implementation of EmptyNaviApi with no state and an empty constructor.
 */
package com.baidu.navisdk.framework.interfaces.impl;

import com.baidu.navisdk.framework.interfaces.EmptyNaviApi;

/**
 * @Description: 一个空实现
 */
public class EmptyNaviImpl implements EmptyNaviApi {

    public EmptyNaviImpl() {

    }

}
