/*
 * Sends messages 1002 and 1003 through sendRpMsg when registered. Each message gets a listener
 * that reports this func's tag as its name and keeps the default priority of Integer.MAX_VALUE.
 */
package com.baidu.navisdk.b4nav.func.trajectoryrestore;

import com.baidu.navisdk.b4nav.framework.func.CoreFunc;
import com.baidu.navisdk.b4nav.framework.repository.BaseRepository;
import com.baidu.navisdk.b4nav.service.rpmsg.RpMsgListener;

/**
 * 轨迹还原功能
 */
public abstract class TrajectoryRestoreFunc<R extends BaseRepository> extends CoreFunc<R> {

    @Override
    protected void onRegister() {
        super.onRegister();
        sendRpMsg(1002, new RpMsgListener() {

            @Override
            public String getName() {
                return tag;
            }
        });

        sendRpMsg(1003, new RpMsgListener() {

            @Override
            public String getName() {
                return tag;
            }
        });
    }

    @Override
    public String getName() {
        return "TrajectoryRestoreFunc";
    }
}
