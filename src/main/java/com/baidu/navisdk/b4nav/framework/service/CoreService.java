/*
 * Abstract base binding LogicService to NavContext; its constructor passes null upward.
 */
package com.baidu.navisdk.b4nav.framework.service;

import com.baidu.navisdk.navigation.NavContext;
import com.baidu.navisdk.logicframe.LogicService;

public abstract class CoreService extends LogicService<NavContext> {

    protected CoreService() {
        super(null);
    }

}
