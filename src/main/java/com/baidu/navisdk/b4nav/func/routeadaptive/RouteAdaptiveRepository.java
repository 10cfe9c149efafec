/*
 * Stores the avoid rectangles and the really-start flag in the base repository under the keys
 * "avoid_rects" and "is_really_start". A missing stored list, or a null one passed in, falls back
 * to a fresh one-element list holding a 10×10 rect at the origin, or to an empty list when asked.
 */
package com.baidu.navisdk.b4nav.func.routeadaptive;

import android.graphics.Rect;

import com.baidu.navisdk.b4nav.framework.repository.BaseRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * RouteAdaptiveFunc 功能的数据仓库
 */
public class RouteAdaptiveRepository extends BaseRepository {

    public void setAvoidRects(List<Rect> rects) {
        setAvoidRects(rects, false);
    }

    /**
     * A non-null list, even an empty one, goes to put unchanged; only null is replaced.
     */
    public void setAvoidRects(List<Rect> rects, boolean useEpmtyIfNull) {
        if (rects == null) {
            if (useEpmtyIfNull) {
                rects = createEmptyAvoidRects();
            } else {
                rects = getDefaultAvoidRects();
            }
        }
        put("avoid_rects", rects);
    }

    public void setReallyStart(boolean reallyStart) {
        put("is_really_start", reallyStart);
    }

    protected List<Rect> createEmptyAvoidRects() {
        return new ArrayList<>();
    }

    /**
     * Builds a new list on every call, so changing one result does not affect later defaults.
     */
    public List<Rect> getDefaultAvoidRects() {
        List<Rect> result = new ArrayList<>();
        result.add(new Rect(0, 0, 10, 10));
        return result;
    }

    public List<Rect> getAvoidRects() {
        return get("avoid_rects", getDefaultAvoidRects());
    }

    public boolean isReallyStart() {
        return get("is_really_start", false);
    }
}
