/*
 * Names the route-binding func with a fixed string and leaves the rest of its behaviour, and the
 * type of repository R, to subclasses.
 */
package com.baidu.navisdk.b4nav.func.bindroute;

import com.baidu.navisdk.b4nav.framework.func.CoreFunc;
import com.baidu.navisdk.b4nav.framework.repository.BaseRepository;

/** Binds the route-calculation result to the navigation session, keeping it in repository R. */
public abstract class BindRouteFunc<R extends BaseRepository> extends CoreFunc<R> {

    @Override
    public String getName() {
        return "BindRouteFunc";
    }
}
