/*
 * Computes the car-logo screen offset as an (x, y) pair for the current orientation and scene.
 * getOffset takes a height from the bundle or from the map-mode subview. calcOffset then branches
 * on portrait versus landscape. In portrait, stored custom offsets are preferred when NaviSwitches
 * is off.
 */
package com.baidu.navisdk.pronavi.carlogooffset.strategy;

import android.os.Bundle;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.NaviSwitches;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.util.ProNaviUtil;
import com.baidu.navisdk.ui.routeguide.RouteGuideSettings;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideController;
import com.baidu.navisdk.ui.routeguide.mapmode.subview.MapModeSubviewManager;
import com.baidu.navisdk.util.jar.JarUtils;

import kotlin.Pair;

public final class CarLogoOffsetStrategy extends OffsetStrategy {

    /**
     * Returns null only in portrait with scene 2 and no stored custom offset. The height argument
     * affects only the landscape x value.
     */
    private Pair<Integer, Integer> calcOffset(boolean isPortrait, int height, int scene) {
        if (isPortrait) {
            // Stored settings offsets win when the switch is disabled and at least one of them is
            // nonzero. A pair of (0, 0) counts as no custom offset.
            if (!NaviSwitches.isEnabled() && (RouteGuideSettings.getInstance().getCarLogoOffsetX() != 0 || RouteGuideSettings.getInstance().getCarLogoOffsetY() != 0)) {
                return new Pair<>(RouteGuideSettings.getInstance().getCarLogoOffsetX(), RouteGuideSettings.getInstance().getCarLogoOffsetY());
            }
            if (scene == 2) {
                return null;
            }
            // Moves the logo up from the vertical centre: a portrait height of 2000 and a
            // dimension of 300 give -(1000 - 300) = -700.
            int y = -(ProNaviUtil.DisplayMode.getPortraitHeight() / 2 - JarUtils.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_152dp));

            return new Pair<>(0, y);
        } else {
            // A screen width of 2400 and a height of 400 give x = 1200 + 400 = 1600.
            int x = RouteGuideController.getInstance().getScreenWidth() / 2 + height;
            int y = (scene == 2 ? 0 : -(ProNaviUtil.DisplayMode.getLandscapeHeight() / 2 - JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_map_status_y_offset)));

            return new Pair<>(x, y);
        }
    }

    @Override
    public Pair<Integer, Integer> getOffset(int orientation, int scene, UiContext uiContext, Bundle bundle) {
        // Any orientation other than 2 is treated as portrait.
        boolean b = orientation != 2;
        int h;
        // A "height" entry in the bundle takes precedence over the subview height.
        if (bundle != null && bundle.containsKey("height")) {
            h = bundle.getInt("height");
        } else {
            h = MapModeSubviewManager.getInstance().getHeight();
        }
        return calcOffset(b, h, scene);
    }
}
