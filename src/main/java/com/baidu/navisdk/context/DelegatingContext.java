/*
 * Forwards each BaseContext call to a wrapped context; after release, or when built with null, the
 * getters return null and the tag calls do nothing.
 */
package com.baidu.navisdk.context;

import android.content.Context;

import com.baidu.navisdk.util.common.PerformanceMonitor;

public class DelegatingContext extends BaseContext {

    protected BaseContext wrapped;

    public DelegatingContext(BaseContext context) {
        wrapped = context;
    }

    public Context getContext() {
        if (wrapped == null)
            return null;

        return wrapped.getContext();
    }

    public void addTags(String... strs) {
        if (wrapped == null)
            return;

        wrapped.addTags(strs);
    }

    @Override
    public PerformanceMonitor getHelper() {
        if (wrapped == null)
            return null;

        return wrapped.getHelper();
    }

    public void removeTags(String... strs) {
        if (wrapped == null)
            return;

        wrapped.removeTags(strs);
    }

    /**
     * Only drops this reference; the wrapped context itself is not changed, so other holders can
     * keep using it.
     */
    public void release() {
        wrapped = null;
    }

}
