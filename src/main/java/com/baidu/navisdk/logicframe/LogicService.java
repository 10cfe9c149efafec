/*
 * Keeps the context the service runs in and a map of the frame's funcs. The frame calls the
 * abstract hooks for each stage, and it must call setFuncs before the service looks funcs up.
 */
package com.baidu.navisdk.logicframe;

import java.util.Map;

/**
 * A service of a logic frame. The frame registers it, attaches and starts it, and later suspends,
 * stops, detaches and releases it through the hooks below; a service finds the frame's funcs by
 * name once the frame has handed it the funcs.
 */
public abstract class LogicService<C> {
    protected final String tag = getClass().getSimpleName();
    protected C navContext;
    /**
     * Null until setFuncs is called; the given map is kept rather than copied, so later changes to
     * it are seen.
     */
    private Map<String, ?> funcs;

    protected LogicService(C context) {
        this.navContext = context;
    }

    public abstract String getName();

    protected abstract void onRegister();

    protected abstract void onRelease();

    protected abstract void onAttach();

    protected abstract void onDetach();

    protected abstract void onStart();

    protected abstract void onResume();

    protected abstract void onSuspend();

    protected abstract void onStop();

    public void setFuncs(Map<String, ?> funcs) {
        this.funcs = funcs;
    }

    /** The frame's func of that name, or null when there is none. */
    protected Object getFunc(String name) {
        // Also returns null before setFuncs; the caller must cast the result.
        return funcs == null ? null : funcs.get(name);
    }
}
