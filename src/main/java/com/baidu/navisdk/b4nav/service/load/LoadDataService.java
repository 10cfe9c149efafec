/*
 * Holds the nav view model and the NavInitializer service, both taken from the nav context at
 * register time and dropped on release. On start it runs handleRouteSearchType, which logs a
 * search type under the B4NAV log module and then calls onSearchStart, an empty protected hook
 * here.
 */
package com.baidu.navisdk.b4nav.service.load;

import com.baidu.navisdk.navigation.NavContext;
import com.baidu.navisdk.navigation.NavInitializer;
import com.baidu.navisdk.navigation.NavViewModel;
import com.baidu.navisdk.b4nav.framework.service.CoreService;
import com.baidu.navisdk.b4nav.func.calcroute.CalcRouteFunc;
import com.baidu.navisdk.util.common.LogModule;

/**
 * 处理路线 search、parseServicePb 等操作
 *
 */
public class LoadDataService extends CoreService {

    /**
     * Null until onRegister and again after onRelease, which is why the search helpers check it
     * first.
     */
    protected NavViewModel routeSearchHandler;
    protected NavInitializer routeConfig;

    @Override
    protected void onRegister() {
        routeSearchHandler = navContext.getNavViewModel();
        // The cast requires the context to be a NavContext; any other type throws
        // ClassCastException during register.
        routeConfig = ((NavContext) navContext).getService(NavInitializer.class);
    }

    @Override
    protected void onRelease() {
        routeSearchHandler = null;
        routeConfig = null;
    }

    @Override
    protected void onAttach() {

    }

    @Override
    protected void onDetach() {

    }

    @Override
    protected void onStop() {
        routeSearchHandler.getExtras();
        throw null;
    }

    @Override
    protected void onSuspend() {

    }

    @Override
    public String getName() {
        return "LoadDataService";
    }

    @Override
    protected void onStart() {
        handleRouteSearchType();
    }

    @Override
    protected void onResume() {
        routeSearchHandler.getLoader();
        throw null;
    }

    public void handleRouteSearchType() {
        if (routeSearchHandler != null) {
            routeSearchHandler.getCalcType();
            throw null;
        }
        // The logged search type is the constant 0, and the message string is built only when the
        // module is enabled.
        LogModule logModule = LogModule.B4NAV;
        if (logModule.isEnabled()) {
            logModule.log(tag, "handleRouteSearchType --> routeSearchType = " + 0);
        }
        if (routeSearchHandler != null) {
            routeSearchHandler.getRouteModel();
            throw null;
        }
        // Reached when no handler is set; the hook does nothing in this class.
        onSearchStart();
    }


    /**
     * Returns false whether or not a handler is set.
     */
    public boolean isLongDistance() {
        if (routeSearchHandler == null) {
            return false;
        }
        return false;
    }


    protected void onSearchStart() {


    }

    protected void parseSecondPb() {

        if (routeSearchHandler != null) {
            routeSearchHandler.getModel();
            throw null;
        }
        LogModule logModule = LogModule.B4NAV;
        if (logModule.isEnabled()) {
            logModule.log(tag, "notSearchRouteButParseSecondPb --> isLongDistance = " + false);
        }
    }


    protected void handleCalcRouteFunc() {

        if (routeSearchHandler == null) {
            return;
        }

        // Looked up by the name "CalcRouteFunc" and cast, so a func registered under that name
        // with another type throws ClassCastException.
        CalcRouteFunc calcRouteFunc = (CalcRouteFunc) getFunc("CalcRouteFunc");
        if (calcRouteFunc != null) {
            routeSearchHandler.getRouteModel();
            throw null;
        }
    }

    protected void searchRouteWithCars() {
        LogModule logModule = LogModule.B4NAV;
        if (logModule.isEnabled()) {
            logModule.log(tag, "searchRouteWithCars!!!");
        }
        if (routeSearchHandler != null) {
            routeSearchHandler.release();
            throw null;
        }

        navContext.getRouteModel();
        throw null;
    }

    /**
     * Same steps as searchRouteWithCars apart from the log text.
     */
    protected void searchRouteWithPb() {

        LogModule logModule = LogModule.B4NAV;
        if (logModule.isEnabled()) {
            logModule.log(tag, "searchRouteWithPb!!!");
        }

        if (routeSearchHandler != null) {
            routeSearchHandler.release();
            throw null;
        }

        navContext.getRouteModel();
        throw null;
    }

}
