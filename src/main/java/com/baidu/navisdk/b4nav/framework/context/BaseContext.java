/*
 * Holds a session's services and API targets in two maps. It builds requests whose dispatcher
 * looks the target up by name only when the request is sent, so a target added after the request
 * was built is still reached. After onDestroy, every send returns false.
 */
package com.baidu.navisdk.b4nav.framework.context;

import com.baidu.navisdk.apicenter.ApiRequest;
import com.baidu.navisdk.logicframe.LogicContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Context of a navigation session: holds the session's services by type, and its API targets by
 * name, until destroyed. Requests to a target that is not there are not handled.
 */
public class BaseContext implements LogicContext {
    protected final Map<Class<?>, Object> services = new HashMap<>();
    protected final Map<String, ApiRequest.Dispatcher> apiTargets = new HashMap<>();

    public <T> T getService(Class<T> cls) {
        // A missing type gives null, and a value stored under a class it is not an instance of
        // throws ClassCastException.
        return cls.cast(services.get(cls));
    }

    public ApiRequest getApiRequest() {
        return new ApiRequest(request -> {
            ApiRequest.Dispatcher target = apiTargets.get(request.getTarget());
            return target != null && target.dispatch(request);
        });
    }

    public void onDestroy() {
        services.clear();
        apiTargets.clear();
    }
}
