/*
 * Shows the panel for an upcoming highway service area. onViewInflated binds the views, and each
 * updateData call reports a statistic once per area id. It refreshes the name and inherited
 * content only when the data changed, and always refreshes the remaining distance, no-charge
 * notice, status icon and dynamic item view. getLayoutId records the screen orientation, which
 * getLayoutParams then reuses to choose portrait or landscape sizing.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview.highway;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.module.pronavi.model.ServiceAreaData;
import com.baidu.navisdk.module.vehiclemanager.VehicleManager;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import java.util.HashSet;
import java.util.Set;

public class HighwayNormalView extends ServiceAreaBaseView {

    private TextView topNameText;
    private TextView topRemainDistText;
    private TextView topUnitText;
    private BNServiceDynaItemView dynaItemView;
    /**
     * Ids already reported by this instance; nothing shown here clears it, so each id is reported
     * at most once per view.
     */
    private final Set<String> reportedIds = new HashSet<>();
    private View noChargeStationView;
    private ImageView topStatusImage;

    public HighwayNormalView(UiContext uiContext, int type, ViewGroup parent, ServiceAreaHost.Listener listener) {
        super(uiContext, type, parent);
    }

    private void setTopName(String topName) {
        topNameText.setText(topName);
    }

    private void setRemainAndUnit(String remain, String unit) {
        topRemainDistText.setText(remain);
        topUnitText.setText(unit);
    }

    private void reportStatistics(ServiceAreaData serviceAreaData) {
        // When node info is missing the id is not recorded, so the same area can still be reported
        // on a later update once node info is present.
        if (reportedIds.contains(serviceAreaData.getId()) || serviceAreaData.getNodeInfo() == null) {
            return;
        }
        UserOpStatistics.getInstance().add("11.0.2.1635", String.valueOf(serviceAreaData.getNodeInfo().getCode()), getStatusCode(serviceAreaData));
        reportedIds.add(serviceAreaData.getId());
    }

    /**
     * Checks run in priority order: node type 2 gives "2", node type 4 gives "1", an alert gives
     * "3", and anything else gives "0". For example, a node of type 4 that is also alerting yields
     * "1".
     */
    private String getStatusCode(ServiceAreaData serviceAreaData) {
        if (serviceAreaData == null) {
            return "0";
        } else if (serviceAreaData.getNodeInfo() != null && serviceAreaData.getNodeInfo().getNodeType() == 2) {
            return "2";
        } else if (serviceAreaData.getNodeInfo() != null && serviceAreaData.getNodeInfo().getNodeType() == 4) {
            return "1";
        } else if (serviceAreaData.isAlert()) {
            return "3";
        }
        return "0";
    }

    private void updateStatusIcon(ServiceAreaData serviceAreaData) {
        if (topStatusImage != null) {
            // Hidden first so a previous icon disappears when none of the cases below apply; the
            // cases follow the same priority as getStatusCode.
            topStatusImage.setVisibility(View.GONE);
            if (serviceAreaData.getNodeInfo() != null && serviceAreaData.getNodeInfo().getNodeType() == 2) {
                topStatusImage.setVisibility(View.VISIBLE);
                topStatusImage.setImageResource(R.drawable.bnav_service_status_via_node);
            } else if (serviceAreaData.getNodeInfo() != null && serviceAreaData.getNodeInfo().getNodeType() == 4) {
                topStatusImage.setVisibility(View.VISIBLE);
                topStatusImage.setImageResource(R.drawable.bnav_service_status_end_node);
            } else if (serviceAreaData.isAlert()) {
                topStatusImage.setVisibility(View.VISIBLE);
                topStatusImage.setImageResource(R.drawable.bnav_service_status_alert);
            }
        }
    }

    @Override
    public String getName() {
        return "BNServiceAreaNormalView";
    }

    @Override
    public int getLayoutId() {
        // Side effect: getLayoutParams reads isPortrait, so it must run after this call for its
        // params to match the inflated layout.
        isPortrait = isPortraitScreen();
        return isPortrait ? R.layout.nsdk_layout_hw_service_normal_view : R.layout.nsdk_layout_hw_service_normal_land_new_view;
    }

    @Override
    public String getTag() {
        return "BNHighwayNormalView";
    }

    protected ViewGroup.MarginLayoutParams getLayoutParams() {
        if (isPortrait) {
            // Portrait supplies no params; landscape uses match-parent width (-1) and a configured
            // fixed height.
            return null;
        } else {
            return new ViewGroup.MarginLayoutParams(-1, NaviConfig.getInstance().getDimension("high_way",
                    R.dimen.nsdk_rg_hw_service_area_panel_land_top_normal_height));
        }
    }

    @Override
    protected void onViewInflated(View view) {
        initBaseViews();
        topNameText = this.view.findViewById(R.id.bnavi_rg_hw_service_panel_top_name);
        topRemainDistText = this.view.findViewById(R.id.bnavi_rg_hw_service_panel_top_remain_dist);
        topUnitText = this.view.findViewById(R.id.bnavi_rg_hw_service_panel_top_unit);
        noChargeStationView = this.view.findViewById(R.id.nsdk_layout_hw_service_no_charge_station_layout);
        dynaItemView = this.view.findViewById(R.id.bnavi_rg_hw_service_dyna_view);
        topStatusImage = this.view.findViewById(R.id.bnavi_rg_hw_service_panel_top_status);
    }

    @Override
    public void updateData(ServiceAreaData data) {
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.e("BNServiceAreaNormalView", "updateData-> data = " + data);
        }
        // Null data is ignored, leaving both the panel and the stored data untouched.
        if (data == null) {
            return;
        }
        // Reported before the view check below, so the statistic is sent even if the text views
        // were never bound.
        reportStatistics(data);
        // Without the three text views nothing is refreshed or stored; the call is only logged.
        if (topNameText != null && topRemainDistText != null && topUnitText != null) {
            boolean isDChanged = isDataChanged(data);
            if (isDChanged) {
                // The name and refreshData run only on changed data, while the remaining distance
                // below is set on every call.
                setTopName(ServiceAreaTextUtil.getTopName(data));
                refreshData(data);
            }
            setRemainAndUnit(data.getRemainDist(), data.getRemainDistUnit());
            if (noChargeStationView != null) {
                // The notice shows only for an electric vehicle when the area lacks facility 2,
                // and is hidden otherwise.
                if (VehicleManager.getInstance().isElectricVehicle() && !data.hasFacility(2)) {
                    noChargeStationView.setVisibility(View.VISIBLE);
                } else {
                    noChargeStationView.setVisibility(View.GONE);
                }
            }
            updateStatusIcon(data);
            dynaItemView.updateView(false, data);
            // Stored last, after isDataChanged has already run on the incoming data.
            this.data = data;
        } else {
            LogUtil.e("BNServiceAreaNormalView", "updateData-> view为null！return");
        }
    }
}
