/*
 * Base for navigation funcs: each one owns a typed repository and reaches other components through
 * the context's ApiRequest. The three sendRpMsg overloads differ only in the action code sent to
 * RpMsgService, which the compiler picks from the listener's declared type. onReset wipes the
 * repository after the base reset.
 */
package com.baidu.navisdk.b4nav.framework.func;

import com.baidu.navisdk.apicenter.ApiRequest;
import com.baidu.navisdk.navigation.NavContext;
import com.baidu.navisdk.navigation.NavViewModel;
import com.baidu.navisdk.b4nav.framework.repository.BaseRepository;
import com.baidu.navisdk.b4nav.service.rpmsg.PostHandleListener;
import com.baidu.navisdk.b4nav.service.rpmsg.PreRpMsgListener;
import com.baidu.navisdk.b4nav.service.rpmsg.RpMsgListener;
import com.baidu.navisdk.logicframe.LogicFunc;

public abstract class CoreFunc<R extends BaseRepository> extends LogicFunc<NavContext> {

    protected NavViewModel navState;
    protected R repository;


    /*向 RpMsgService 提交消息 msg 及其监听*/
    protected void sendRpMsg(int msg, RpMsgListener listener) {
        // Action 1 goes with a plain RpMsgListener; the overloads below send action 5 for a
        // PostHandleListener and action 3 for a PreRpMsgListener.
        getApiCenter().target("RpMsgService").action(1).param(msg).callback(listener).send();
    }


    protected void sendRpMsg(int msg, PostHandleListener listener) {
        getApiCenter().target("RpMsgService").action(5).param(msg).callback(listener).send();
    }


    protected void sendRpMsg(int msg, PreRpMsgListener listener){
        getApiCenter().target("RpMsgService").action(3).param(msg).callback(listener).send();
    }


    @Override
    protected void onReset() {
        super.onReset();
        // repository must be assigned before a reset, or this throws NullPointerException; a
        // repository that overrides clear() decides what survives.
        repository.clear();
    }

    public R getRepository() {
        return repository;
    }

    protected final ApiRequest getApiCenter() {
        return context.getApiRequest();
    }

    protected CoreFunc() {
        super(null);
    }
}
