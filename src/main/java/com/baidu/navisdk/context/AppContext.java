/*
 * Bundles the application context with a performance monitor for the navigation SDK; create
 * rejects a null context before the constructor dereferences it. The tag calls go to the monitor's
 * recordStart and recordEnd only when a monitor exists. getHelper creates one from the application
 * context on first use and keeps it, after which the tag calls reach it too.
 */
package com.baidu.navisdk.context;

import android.content.Context;

import com.baidu.navisdk.context.support.imageloader.ImageLoader;
import com.baidu.navisdk.context.support.logger.Logger;
import com.baidu.navisdk.context.support.taskscheduler.TaskScheduler;
import com.baidu.navisdk.util.common.PerformanceMonitor;
import com.baidu.navisdk.util.common.Preconditions;

/**
 * 封装了常用依赖
 *
 */
public final class AppContext extends BaseContext {

    private final Context appContext;
    private PerformanceMonitor helper;

    public AppContext(Context context, PerformanceMonitor helper,
                      ImageLoader loader,
                      TaskScheduler scheduler,
                      Logger logger) {
        // Only the application context is kept, so holding this object does not keep a passed
        // activity alive.
        appContext = context.getApplicationContext();
        this.helper = helper;
    }

    protected static AppContext create(Context context,
                                       PerformanceMonitor helper,
                                       ImageLoader loader,
                                       TaskScheduler scheduler,
                                       Logger logger) {
        Preconditions
                .checkNotNull(context, "Context could not be null");
        return new AppContext(context, helper, loader, scheduler, logger);
    }

    /**
     * @return Application context
     */
    public Context getContext() {
        return appContext;
    }

    /**
     * Passes the tags to the PerformanceMonitor, if any
     */
    public void addTags(String... strs) {
        if (helper != null) {
            helper.recordStart(strs);
        }
    }

    /**
     * built-in PerformanceMonitor
     *
     * @return helper object
     */
    protected PerformanceMonitor getHelper() {
        if (helper == null) {
            helper = new PerformanceMonitor(getContext());
        }
        return helper;
    }

    /**
     * Passes the tags to the PerformanceMonitor, if any
     */
    public void removeTags(String... strs) {
        if (helper != null) {
            helper.recordEnd(strs);
        }
    }

}
