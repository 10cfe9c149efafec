/*
 * Keeps the map's UI view bounds in line with a list of rectangles to avoid. Rect lists are stored
 * in the repository, turned into view-bound bundles of type 0 and handed to the map controller,
 * with a local copy used to skip repeat applications. onReallyStart releases the view bounds.
 * onPostReallyStart pulls rects from an optional AvoidRectSource and then flags the repository as
 * really started. onEarlyStop resets the view bounds and clears that flag, and route-data LiveData
 * changes reapply the repository's rects only while the flag is set.
 */
package com.baidu.navisdk.b4nav.func.routeadaptive;

import android.graphics.Rect;
import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.baidu.navisdk.b4nav.framework.func.CoreFunc;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.framework.data.NavData;
import com.baidu.navisdk.module.init.InitManager;
import com.baidu.navisdk.module.viewbound.ViewBoundManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航页适配功能
 */
public abstract class RouteAdaptiveFunc<R extends RouteAdaptiveRepository> extends CoreFunc<R> {

    /**
     * Last rect list sent to the map, compared against new lists so an unchanged list is not sent
     * again.
     */
    private List<Rect> avoidRects = new ArrayList<>();
    private MutableLiveData<NavData> routeDataLiveData = new MutableLiveData<>();
    private AvoidRectSource avoidRectSource;

    /**
     * Only stores the rects in the repository; the map sees them when updateAvoidRects next reads
     * the repository.
     */
    public void setAvoidRects(final List<Rect> rects) {
        repository.setAvoidRects(rects);
    }

    private void syncAvoidRects() {
        if (avoidRectSource == null) {
            return;
        }
        final List<Rect> rects = avoidRectSource.getRects();
        if (rects == null || rects.isEmpty()) {
            return;
        }

        // Delay -1 gets past the equality check, so the source's rects reach the map even if they
        // match the cached list.
        avoidRectSource.consume();
        updateAvoidRects(true, rects, -1);
        setAvoidRects(rects);
    }

    private void updateAvoidRects(final boolean isReallyStart, List<Rect> rects, final int delay) {
        if (!isReallyStart) {
            return;
        }

        if (rects == null) {
            rects = getRepository().getDefaultAvoidRects();
        }

        // Equal lists are skipped only for real delays: the same rects with delay 300 return here,
        // while -1 always reapplies.
        if (avoidRects.equals(rects) && delay != -1) {
            return;
        }

        avoidRects.clear();
        avoidRects.addAll(rects);

        ArrayList<Bundle> boundList = new ArrayList<>();
        for (Rect rect : rects) {
            boundList.add(createViewBoundBundle(0, rect));
        }

        applyViewBounds(boundList, delay);
    }

    public Bundle createViewBoundBundle(int type, Rect rect) {
        return ViewBoundManager.getInstance().createBundle(type, rect);
    }

    public boolean applyViewBounds(ArrayList<Bundle> bundleList, int delay) {
        return BNMapController.getInstance().setUIViewBound(bundleList, delay);
    }

    @Override
    protected void onEarlyStop(boolean magicStop) {
        super.onEarlyStop(magicStop);
        if (InitManager.isInitialized()) {
            initViewBound();
            updateViewBound();
        }
        // Cleared after the view bounds are reset, so later route-data changes no longer reapply
        // rects.
        repository.setReallyStart(false);
    }

    @Override
    protected void onRegister() {
        super.onRegister();
        routeDataLiveData.observe(this, new Observer<NavData>() {

            @Override
            public void onChanged(NavData navData) {
                int delay;
                // An empty route-data list applies the bounds at once with delay 0; anything else,
                // including null data, uses delay 300.
                if (navData != null && navData.getData() instanceof List && ((List) navData.getData()).size() == 0) {
                    delay = 0;
                } else {
                    delay = 300;
                }
                updateAvoidRects(getRepository().isReallyStart(), getRepository().getAvoidRects(), delay);
            }
        });
    }

    @Override
    protected void onInit() {
        super.onInit();
        avoidRectSource = null;
    }

    @Override
    public String getName() {
        return "RouteAdaptiveFunc";
    }

    @Override
    protected void onPostReallyStart() {
        super.onPostReallyStart();
        // Runs before the flag is set, and it passes true itself, so it does not depend on the
        // flag.
        syncAvoidRects();
        repository.setReallyStart(true);
    }

    @Override
    protected void onReallyStart() {
        super.onReallyStart();
        releaseViewBound();
    }

    public void releaseViewBound() {
        ViewBoundManager.getInstance().release();
    }

    public void initViewBound() {
        ViewBoundManager.getInstance().init();
    }

    public void updateViewBound() {
        ViewBoundManager.getInstance().update();
    }
}
