package com.baidu.navisdk.context;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.navisdk.util.common.PerformanceMonitor;

public abstract class BaseContext {

    /**
     * Gets the application context
     */
    public abstract Context getContext();

    /**
     * Passes the tags to the PerformanceMonitor
     */
    public abstract void addTags(String... strs);

    /**
     * Passes the tags to the PerformanceMonitor
     */
    public abstract void removeTags(String... strs);

    /**
     * Gets the PerformanceMonitor
     */
    protected abstract PerformanceMonitor getHelper();

    /**
     * Is main thread
     */
    public final boolean isMainThread() {
        // A thread with no Looper has a null myLooper, so this returns false there.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Resolves unqualified tags such as "TextView" by trying the widget, webkit and app packages
     * in order.
     */
    public static class WidgetLayoutInflater extends LayoutInflater {

        private static final String[] sClassPrefixList = {"android.widget.", "android.webkit.",
                "android.app."};

        public WidgetLayoutInflater(Context context) {
            super(context);
        }

        /**
         * Keeps the prefix search in clones made for themed or child contexts.
         */
        @Override
        public LayoutInflater cloneInContext(Context newContext) {
            return new WidgetLayoutInflater(newContext);
        }

        @Override
        protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
            // A ClassNotFoundException for one prefix is swallowed so the next prefix can be
            // tried.
            for (String prefix : sClassPrefixList) {
                try {
                    View view = createView(name, prefix, attrs);
                    if (view != null) {
                        return view;
                    }
                } catch (ClassNotFoundException e) {
                    // In this case we want to let the base class take a crack
                    // at it.
                }
            }
            // Last resort: the base LayoutInflater tries the "android.view." prefix and throws if
            // that also fails.
            return super.onCreateView(name, attrs);
        }
    }
}
