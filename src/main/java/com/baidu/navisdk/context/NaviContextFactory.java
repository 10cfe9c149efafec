/*
 * Lazily builds one shared BaseContext per process, using double-checked locking on the class
 * object both for the factory singleton and for the context. The first getContext call fixes that
 * context with the default image loader, logger and task scheduler. Later calls return the same
 * object whatever context they pass.
 */
package com.baidu.navisdk.context;

import android.content.Context;

import com.baidu.navisdk.context.support.imageloader.DefaultImageLoader;
import com.baidu.navisdk.context.support.imageloader.ImageLoader;
import com.baidu.navisdk.context.support.logger.DefaultLogger;
import com.baidu.navisdk.context.support.logger.Logger;
import com.baidu.navisdk.context.support.taskscheduler.DefaultTaskScheduler;
import com.baidu.navisdk.context.support.taskscheduler.TaskScheduler;
import com.baidu.navisdk.util.common.PerformanceMonitor;

/**
 * 简单工厂实现
 *
 */
public class NaviContextFactory {

    private static volatile NaviContextFactory instance;
    /**
     * Volatile so that a thread reading it without the lock sees a fully built context.
     */
    private volatile BaseContext cachedContext;

    private NaviContextFactory() {
    }

    public static NaviContextFactory getInstance() {
        if (instance == null) {
            synchronized (NaviContextFactory.class) {
                if (NaviContextFactory.instance == null) {
                    NaviContextFactory.instance = new NaviContextFactory();
                }
            }
        }

        return instance;
    }

    public BaseContext getContext(Context context) {
        if (cachedContext == null) {
            synchronized (NaviContextFactory.class) {
                if (cachedContext == null) {
                    // The monitor gets the caller's context, while the image loader gets its
                    // application context; AppContext keeps only the application context.
                    PerformanceMonitor helper = new PerformanceMonitor(context);
                    ImageLoader imageLoader = new DefaultImageLoader(
                            context.getApplicationContext());
                    Logger messageLogger = new DefaultLogger();
                    TaskScheduler threadScheduler = new DefaultTaskScheduler();

                    cachedContext = AppContext.create(context, helper, imageLoader,
                            threadScheduler, messageLogger);
                }
            }
        }

        return cachedContext;
    }

}
