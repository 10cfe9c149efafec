/*
 * Requests a new route calculation when the app returns after at least three hours in the
 * background. onPause arms the check and stamps the elapsed-realtime clock, which keeps counting
 * during device sleep. onResume compares the gap against that stamp and, past the threshold, sends
 * action 0 to CalcRouteFunc.
 */
package com.baidu.navisdk.b4nav.func.backgroundrefresh;

import android.os.SystemClock;

import com.baidu.navisdk.b4nav.framework.func.CoreFunc;
import com.baidu.navisdk.b4nav.framework.repository.BaseRepository;
import com.baidu.navisdk.util.common.LogUtil;

public class BackgroundRefreshFunc extends CoreFunc<BaseRepository> {

    /*退后台开始计数*/
    private boolean needStartRecord;
    /*最近一次暂停时间*/
    private long pauseTime;
    /*最近一次恢复时间*/
    private long resumeTime;
    /*退后台再回来，三小时*/
    private static final long threeHours = 3 * 60 * 60 * 1000L;

    @Override
    protected void onReset() {
        super.onReset();
    }

    @Override
    protected void onPause() {
        super.onPause();
        needStartRecord = true;
        pauseTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (LogUtil.LOGGABLE) {
            LogUtil.e(name, "onResume: needStartRecord = " + needStartRecord);
        }
        // Skips a resume with no prior pause, such as the first resume after creation or one after
        // onDestroy, where a pauseTime of 0 would make the gap equal to the whole uptime since
        // boot.
        if (!needStartRecord) {
            return;
        }

        resumeTime = SystemClock.elapsedRealtime();
        if (LogUtil.LOGGABLE) {
            LogUtil.e(name, "onResume: resumeTime = " + resumeTime + "pauseTime = " + pauseTime);
        }
        // Example: a pause at 1,000,000 ms and a resume at 11,800,000 ms give exactly 10,800,000,
        // which is not below threeHours, so the route is recalculated.
        if (resumeTime - pauseTime < threeHours) {
            return;
        }

        /*后台超过三小时，重新算路*/
        requestCalcRoute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        needStartRecord = false;
        resumeTime = 0;
        pauseTime = 0;
    }

    private void requestCalcRoute() {
        getApiCenter().target("CalcRouteFunc").action(0).send();
    }

    @Override
    public String getName() {
        return "BackgroundRefreshFunc";
    }
}
