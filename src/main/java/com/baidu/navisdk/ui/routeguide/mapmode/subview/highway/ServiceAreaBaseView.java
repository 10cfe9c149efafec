/*
 * Common base for highway service area panels. It inflates the subclass layout at construction and
 * keeps the last displayed data as model. It also offers helpers to detect a changed area, bind
 * service icons in day or night style, and pick a leading icon. Subclasses supply the layout, tag,
 * view lookup and updateData, and store each new model themselves.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview.highway;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.module.pronavi.model.ServiceAreaData;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.ui.routeguide.RouteGuideManager;
import com.baidu.navisdk.util.common.LogModule;

import java.util.ArrayList;

/**
 * 服务区面板的公共基类
 */
public abstract class ServiceAreaBaseView {
    protected UiContext pageContext;
    protected ServiceAreaData model;

    protected ViewGroup panelView;
    protected ArrayList<ImageView> iconViews;
    /**
     * Defaults to portrait; subclasses may overwrite it while getLayoutId runs.
     */
    protected boolean isPortrait = true;

    /**
     * Calls the subclass's getLayoutId and initViews before the subclass constructor body runs, so
     * those overrides see subclass fields at their default values. A layout id of 0 or less skips
     * inflation, leaving panelView null and initViews uncalled.
     */
    public ServiceAreaBaseView(UiContext pageContext, int panelType, ViewGroup parentView) {
        this.pageContext = pageContext;
        int layoutId = getLayoutId();
        if (layoutId > 0) {
            panelView = (ViewGroup) pageContext.getViewHelper().inflate(
                    pageContext.getContext(),
                    layoutId, parentView, false, "high_way");
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.e(getTag(), "BNServiceAreaBasePanel: " + panelView);
            }
            initViews(panelView);
        }
    }

    protected boolean supportsPortrait() {
        return true;
    }

    protected int mapServiceIcon(int serviceId) {
        return ServiceIconRes.getIconRes(serviceId,
                RouteGuideManager.getInstance().isDayStyle()
                        ? ServiceIconRes.DAY_STYLE : ServiceIconRes.NIGHT_STYLE);
    }

    protected abstract void initViews(View view);

    /**
     * True when there is no stored model or the id, type or direction differs. Distance is not
     * compared, so a distance-only change counts as the same area. data must be non-null.
     */
    protected boolean isModelChanged(ServiceAreaData data) {
        return model == null
                || !model.getId().equals(data.getId())
                || model.getType() != data.getType()
                || !TextUtils.equals(model.getDirection(), data.getDirection());
    }

    public abstract int getLayoutId();

    public abstract String getTag();

    /**
     * Works on a copy of the service type list and needs iconViews filled by findIconViews first.
     */
    protected void fillIconList(ServiceAreaData data) {
        ArrayList<Integer> serviceIcons = new ArrayList<>(data.getServiceTypes());
        HighwayServiceIcons.IconStyle style = RouteGuideManager.getInstance().isDayStyle() ?
                new HighwayServiceIcons.IconStyleDay() : new HighwayServiceIcons.IconStyleNight();
        HighwayServiceIcons.IconBinder.bind(serviceIcons, iconViews, style);
    }

    /**
     * Collects up to four icon views in id order and skips ids the layout lacks, so iconViews may
     * hold fewer than four.
     */
    protected void findIconViews() {
        // 尽量一开始找到所有的icon，放到列表中
        final ImageView iv1 = panelView.findViewById(R.id.bnavi_hw_service_normal_panel_ic_1);
        final ImageView iv2 = panelView.findViewById(R.id.bnavi_hw_service_normal_panel_ic_2);
        final ImageView iv3 = panelView.findViewById(R.id.bnavi_hw_service_normal_panel_ic_3);
        final ImageView iv4 = panelView.findViewById(R.id.bnavi_hw_service_normal_panel_ic_4);
        iconViews = new ArrayList<>(9);
        if (iv1 != null) {
            iconViews.add(iv1);
        }
        if (iv2 != null) {
            iconViews.add(iv2);
        }
        if (iv3 != null) {
            iconViews.add(iv3);
        }
        if (iv4 != null) {
            iconViews.add(iv4);
        }
    }

    /**
     * After clearing, the next update is treated as a changed area.
     */
    public void clearModel() {
        model = null;
    }

    public ServiceAreaData getModel() {
        return model;
    }

    public View getPanelView() {
        return panelView;
    }

    /**
     * Type 1 maps to the toll station drawable. Otherwise the first service type is mapped for the
     * current style, and the park drawable is used when the list is empty or the mapping yields
     * -1.
     */
    protected int getIconRes(ServiceAreaData model) {
        int firstIconRes = -1;
        if (model.getType() == 1) {
            firstIconRes = R.drawable.nsdk_drawable_rg_hw_service_toll_station;
        } else {
            if (!model.getServiceTypes().isEmpty()) {
                int icon = model.getServiceTypes().get(0);
                firstIconRes = mapServiceIcon(icon);
            }
            if (firstIconRes == -1) {
                // 兜底
                firstIconRes = R.drawable.nsdk_drawable_rg_hw_service_park;
            }
        }
        return firstIconRes;
    }

    public abstract void updateData(ServiceAreaData data);
}
