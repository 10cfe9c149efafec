package com.baidu.navisdk.b4nav.framework.context;

import java.util.HashMap;
import java.util.Map;

/** Context of a navigation session: holds the session's services by type until destroyed. */
public class BaseContext {
    protected final Map<Class<?>, Object> services = new HashMap<>();

    public <T> T getService(Class<T> cls) {
        return cls.cast(services.get(cls));
    }

    public void onDestroy() {
        services.clear();
    }
}
