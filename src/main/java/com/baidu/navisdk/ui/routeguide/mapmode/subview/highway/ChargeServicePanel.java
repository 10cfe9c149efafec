/*
 * Shows one highway service area as a panel row: its name, service icons, remaining distance with
 * unit, and a charge-pile label with an icon. updateData is the entry point. It rebuilds the name
 * and icons only when the area's identity changes, but refreshes the distance on every call. It
 * then updates the charge label by comparing the new data's idle pile count with the previous
 * model's, and only after that stores the new model. In portrait, the charge icon is hidden when
 * the label text would not fit the panel width reported by the event listener.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview.highway;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.framework.interfaces.NaviListener;
import com.baidu.navisdk.framework.interfaces.NavInterfaceManager;
import com.baidu.navisdk.model.datastruct.chargestation.ChargeStation;
import com.baidu.navisdk.module.pronavi.model.ServiceAreaData;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.ui.routeguide.RouteGuideManager;
import com.baidu.navisdk.ui.util.ViewUtils;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务区充电桩信息视图
 */
public class ChargeServicePanel extends ServiceAreaBaseView  {
    private TextView nameView;
    private TextView remainDistView;
    private TextView unitView;
    private TextView chargeCountView; // 充电桩数量
    private ImageView chargeIconView; // 充电桩icon
    /**
     * Supplies the panel width used to decide whether the charge label fits beside its icon, and
     * is called whenever the label text is rewritten.
     */
    private PanelSceneHighwayDetail.PanelEventListener listener;
    private UiContext pageContext2;


    /**
     * The base constructor inflates the layout and runs initViews before listener and pageContext2
     * are assigned here, so initViews must not use them.
     */
    public ChargeServicePanel(
            UiContext pageContext,
            int panelType,
            ViewGroup parentView,
            PanelSceneHighwayDetail.PanelEventListener listener) {
        super(pageContext, panelType, parentView);
        this.pageContext2 = pageContext;
        this.listener = listener;
    }

    /**
     * Reads the charge station stored under the extra key from both the current model and the new
     * data, so it must run before model is replaced. Text and layout are rewritten only when the
     * fast plus slow idle sum changes or no previous station existed. The navigation listener
     * visibility check below runs on every call.
     */
    private void updateChargeStation(ServiceAreaData newModel) {
        ChargeStation preCss = model != null ? model.getExtra("charge_station_info", null) : null;
        ChargeStation curCss = newModel != null ? newModel.getExtra("charge_station_info", null) : null;
        int preAmount = preCss == null ? 0
                : preCss.getPileStatus().getFastIdleCount() + preCss.getPileStatus().getSlowIdleCount();
        int amount = curCss == null ? 0
                : curCss.getPileStatus().getFastIdleCount() + curCss.getPileStatus().getSlowIdleCount();
        int idleCount = curCss == null ? 0
                : curCss.getPileStatus().getFastTotalCount() + curCss.getPileStatus().getSlowTotalCount();
        // With no previous station this branch always runs, even if the new data has none too;
        // amount and idleCount are then both 0 and the label reads "充电桩·0个".
        if (preAmount != amount || preCss == null) {
            if (chargeCountView != null) {
                chargeCountView.setVisibility(View.VISIBLE);
                // With idle piles the label shows the idle sum: 2 fast and 1 slow idle gives
                // "充电桩·空3". With none idle it shows the fast plus slow total counts instead:
                // totals of 4 and 2 give "充电桩·6个".
                String str = amount <= 0 ? "充电桩·" + idleCount + "个" : "充电桩·空" + amount;
                chargeCountView.setText(str);
                // Space left for the label text: the panel width minus the portrait left margin,
                // the label icon size, the icon's left padding and 6dp.
                int portMaxWidth = listener.getPanelWidth(pageContext2.getViewHelper(), isPortrait) -
                        JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_hw_service_area_port_left_margin)
                        - JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_hw_service_area_panel_cs_label_icon_size)
                        - JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_hw_service_area_panel_cs_icon_padding_left)
                        - JarUtils.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_6dp);
                int leftMargin = 0;
                if (chargeIconView != null) {
                    // Landscape always keeps the icon. In portrait the icon is dropped when the
                    // text does not fit, and the label gets a left margin instead.
                    if (!isPortrait || ViewUtils.isTextFit(chargeCountView, portMaxWidth, str)) {
                        chargeIconView.setVisibility(View.VISIBLE);
                    } else {
                        chargeIconView.setVisibility(View.GONE);
                        leftMargin = JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_hw_service_area_panel_cs_label_padding_h);
                    }
                }
                ViewGroup.MarginLayoutParams params = chargeCountView != null ?
                        (ViewGroup.MarginLayoutParams) chargeCountView.getLayoutParams() : null;
                // Only a non-zero margin that differs from the current one is written, and
                // requestLayout makes the new margin take effect.
                if (params != null && params.leftMargin != leftMargin && leftMargin != 0) {
                    if (chargeCountView != null) {
                        params.leftMargin = leftMargin;
                        chargeCountView.requestLayout();
                    }
                }
            }
        }
        // When the host navigation listener reports charge stations disabled, the label is hidden
        // regardless of the text set above.
        NaviListener naviListener = NavInterfaceManager.getInstance().getNaviListener();
        if (chargeCountView != null && naviListener != null && !naviListener.isChargeStationEnabled()) {
            chargeCountView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews(View view) {
        findIconViews();
        nameView = panelView.findViewById(R.id.bnavi_rg_hw_service_panel_top_name);
        remainDistView = panelView.findViewById(R.id.bnavi_rg_hw_service_panel_top_remain_dist);
        unitView = panelView.findViewById(R.id.bnavi_rg_hw_service_panel_top_unit);

        chargeCountView = panelView.findViewById(R.id.bnavi_rg_hw_service_panel_change_station_count);
        chargeIconView = panelView.findViewById(R.id.service_charge_icon);
    }

    /**
     * 填充icons，类型为7时去掉 icon = 2
     *
     * @param model
     */
    @Override
    protected void fillIconList(ServiceAreaData model) {
        // Copies the service type list so that removing an entry leaves the model's own list
        // untouched.
        int serviceType = model.getType();
        List<Integer> icons = new ArrayList<>(model.getServiceTypes());
        ServiceIconRes.ServiceIconStyle iconStyle = RouteGuideManager.getInstance().isDayStyle() ?
                ServiceIconRes.DAY_STYLE : ServiceIconRes.NIGHT_STYLE;
        // For type 7, service id 2 is removed by value (not by index) before the icons are bound
        // in the day or night style.
        if (serviceType == 7) {
            icons.remove(Integer.valueOf(2));
        }
        ServiceIconRes.fillIcons(icons, iconViews, iconStyle);
    }


    @Override
    public String getTag() {
        return "BNServiceAreaChargeServiceView";
    }

    @Override
    public void updateData(ServiceAreaData data) {
        // Null data leaves the current model and views untouched.
        if (data == null) {
            return;
        }
        // 展示 名字、左侧icon、数字、单位、充电桩等信息
        if (nameView == null || remainDistView == null || unitView == null) {
            LogUtil.e("BNServiceAreaChargeServiceView", "pullAllServiceAreaDatas-> view为null！return");
            return;
        }
        // Name and icons depend only on the identity fields checked by isModelChanged, so they are
        // rebuilt only when a different area arrives.
        if (isModelChanged(data)) {
            setName(ServiceIconRes.getDisplayName(data));
            fillIconList(data);
        }
        setNameAndDistance(data.getRemainDistance(), data.getDistanceUnit());
        // Runs before model is reassigned so it can compare against the previous station data.
        updateChargeStation(data);
        model = data;
    }

    private void setName(String name) {
        nameView.setText(name);
    }

    private void setNameAndDistance(String distance, String unit) {
        remainDistView.setText(distance);
        unitView.setText(unit);
    }


    @Override
    public int getLayoutId() {
        // Also records the orientation in isPortrait as a side effect. The base constructor calls
        // this before initViews, so isPortrait is already set when the other methods read it.
        if ((isPortrait = supportsPortrait())) {
            return R.layout.nsdk_layout_hw_service_charge_service_view;
        } else {
            return R.layout.nsdk_layout_hw_service_charge_service_land_view;
        }

    }

    protected ViewGroup.MarginLayoutParams createLayoutParams() {
        if (isPortrait) {
            return null;// 竖版面板使用xml中声明尺寸
        } else {
            // Landscape panels fill the parent width and take their height from the view helper's
            // high_way dimension.
            int h = pageContext.getViewHelper().getDimension("high_way",
                    R.dimen.nsdk_rg_hw_service_area_panel_land_top_normal_height);
            return new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, h);
        }
    }
}
