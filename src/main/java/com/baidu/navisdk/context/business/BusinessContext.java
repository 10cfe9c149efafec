/*
 * Gives one activity-scoped module its own API event center and service registry, while forwarding
 * performance tags to the shared process-wide context from NaviContextFactory. Handlers registered
 * with register are reached through sendEvent, and createApiHelper builds requests on the same
 * center. The toast helpers run directly when called on the main thread and otherwise post to the
 * UI thread. release drops the shared context and clears the event center and the registry.
 */
package com.baidu.navisdk.context.business;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.baidu.navisdk.apicenter.ApiCenter;
import com.baidu.navisdk.apicenter.ApiHandler;
import com.baidu.navisdk.apicenter.ApiRequest;
import com.baidu.navisdk.apicenter.DefaultApiCenter;
import com.baidu.navisdk.context.DelegatingContext;
import com.baidu.navisdk.context.NaviContextFactory;
import com.baidu.navisdk.context.support.service.DefaultServiceLocator;
import com.baidu.navisdk.context.support.service.ServiceLocator;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.worker.lite.LiteWorker;
import com.baidu.navisdk.util.worker.lite.WorkerTask;

public class BusinessContext extends DelegatingContext {

    private final Activity activity;
    private final ApiCenter apiCenter = new DefaultApiCenter();
    private final ServiceLocator serviceRegistry = new DefaultServiceLocator();

    //模块标识tag
    protected final String tag;

    public BusinessContext(Activity activity, String tag) {
        // The activity only seeds the factory; if the shared context already exists, it is
        // returned unchanged.
        super(NaviContextFactory.getInstance().getContext(activity));
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public Context getContext() {
        // With an activity, the result comes from the activity directly, so this still works after
        // release has dropped the wrapped context.
        if (activity == null)
            return super.getContext();
        return activity.getApplicationContext();
    }

    public <T> T getService2(Class<T> cls) {
        return getServiceRegistry().getService(cls);
    }

    public void showDebugToast(final String tip) {
        if (isMainThread()) {
            TipTool.onCreateDebugToast(getActivity(), tip);
        } else {
            LiteWorker.runOnUiThread(new WorkerTask("BNContext-showDebugToast") {
                @Override
                public void run() {
                    TipTool.onCreateDebugToast(getActivity(), tip);
                }
            });
        }
    }

    public void register(String event, ApiHandler handler) {
        getApiCenter().register(event, handler);
    }


    public void showToast(final String tip) {
        if (isMainThread()) {
            TipTool.onCreateToastDialog2(getActivity(), tip);
        } else {
            // Posted because the caller is off the main thread; the tip is final so the task can
            // read it when it runs later.
            LiteWorker.runOnUiThread(new WorkerTask("BNContext-showToast") {
                @Override
                public void run() {
                    TipTool.onCreateToastDialog2(getActivity(), tip);
                }
            });
        }
    }

    public void sendEvent(String event) {
        getApiCenter().sendEvent(event);
    }

    public void release() {
        // The wrapped reference is dropped first, then this module's handlers and services are
        // cleared; the shared context itself is not cleared.
        super.release();
        apiCenter.clear();
        serviceRegistry.clear();
    }

    public Activity getActivity() {
        return activity;
    }

    protected ApiCenter getApiCenter() {
        return apiCenter;
    }

    public Application getApplication() {
        return activity.getApplication();
    }

    public String getTag() {
        return this.tag;
    }

    protected ServiceLocator getServiceRegistry() {
        return serviceRegistry;
    }

    public ApiRequest createApiHelper() {
        return ApiRequest.create(getApiCenter());
    }

}
