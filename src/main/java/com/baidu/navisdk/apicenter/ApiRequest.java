/*
 * Collects a request's target name, action, parameter and callback through chained setters that
 * each return the same object. send() then passes the whole request to the dispatcher given at
 * construction and returns its answer. A context's dispatcher reads the target when the request is
 * sent, so target() must be set before send().
 */
package com.baidu.navisdk.apicenter;

/**
 * A request to one of the navigation session's API targets (a service or func, by name): which
 * action, with what parameter and callback. {@link #send()} hands it to the session that made it.
 */
public class ApiRequest {
    /** Delivers requests to their targets; true when a target handled the request. */
    public interface Dispatcher {
        boolean dispatch(ApiRequest request);
    }

    private final Dispatcher dispatcher;
    private String target;
    private int action;
    private Object param;
    private Object callback;

    public ApiRequest(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public ApiRequest target(String target) {
        this.target = target;
        return this;
    }

    public ApiRequest action(int action) {
        this.action = action;
        return this;
    }

    public ApiRequest param(Object param) {
        this.param = param;
        return this;
    }

    public ApiRequest callback(Object callback) {
        this.callback = callback;
        return this;
    }

    public String getTarget() {
        return target;
    }

    /**
     * Unset fields keep their defaults: action 0, and a null target, param and callback.
     */
    public boolean send() {
        return dispatcher.dispatch(this);
    }
}
