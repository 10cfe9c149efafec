/*
 * On creation, registers listeners for RP messages 1000 and 4001, both reporting the highest int
 * priority.
 */
package com.baidu.navisdk.b4nav.func.aoi;

import com.baidu.navisdk.b4nav.framework.func.CoreFunc;
import com.baidu.navisdk.b4nav.framework.repository.BaseRepository;
import com.baidu.navisdk.b4nav.service.rpmsg.RpMsgListener;

public class AoiFunc extends CoreFunc<BaseRepository> {

    @Override
    protected void onCreate() {
        super.onCreate();
        // Each anonymous listener answers getName with the enclosing func's inherited name field,
        // so both registrations report the same name.
        sendRpMsg(1000, new RpMsgListener() {

            @Override
            public String getName() {
                return name;
            }

            @Override
            public int getPriority(int eventId) {
                // Returns Integer.MAX_VALUE for every event id, the largest value an int priority
                // can take.
                return Integer.MAX_VALUE;
            }
        });

        sendRpMsg(4001, new RpMsgListener() {

            @Override
            public String getName() {
                return name;
            }

            @Override
            public int getPriority(int i) {
                return Integer.MAX_VALUE;
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        navState.isRerouting();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        navState.isNightMode();
    }

    @Override
    public String getName() {
        return "AoiFunc";
    }
}
