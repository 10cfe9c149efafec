/*
 * Registers a named listener for RP message 1002 when created, and cancels its LiteWorker task on
 * destroy and on reset.
 */
package com.baidu.navisdk.b4nav.func.autorefresh;

import com.baidu.navisdk.b4nav.framework.func.CoreFunc;
import com.baidu.navisdk.b4nav.framework.repository.BaseRepository;
import com.baidu.navisdk.b4nav.service.rpmsg.RpMsgListener;
import com.baidu.navisdk.util.worker.lite.LiteWorker;
import com.baidu.navisdk.util.worker.lite.WorkerTask;

public class AutoRefreshFunc extends CoreFunc<BaseRepository> {
    /**
     * Pending LiteWorker task, cancelled from both onDestroy and onReset.
     */
    private WorkerTask worker;
    private boolean refreshing;

    @Override
    protected void onCreate() {
        super.onCreate();
        sendRpMsg(1002, new RpMsgListener() {

            @Override
            public String getName() {
                return name;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LiteWorker.cancel(worker);
    }


    @Override
    protected void onReset() {
        super.onReset();
        // The refreshing flag is cleared before cancelling, so the next cycle starts as not
        // refreshing.
        refreshing = false;
        LiteWorker.cancel(worker);
    }

    @Override
    public String getName() {
        return "AutoRefreshFunc";
    }
}
