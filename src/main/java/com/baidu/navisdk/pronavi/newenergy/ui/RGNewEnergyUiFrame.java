/*
 * Builds the component tree for the new-energy navigation screen on top of the default frame. It
 * registers each part with addComponent, or nests it under a parent with addChildComponent. The
 * parts are a bucket group with left, right and below buckets, the charge-station list, tips and
 * road name, and optional voice and UGC parts. A minimal frame config stops after the core parts.
 * The phone-projection (iCar) and car variants each add their own multi-map component, and the car
 * variant also adds a simplified ETA.
 */
package com.baidu.navisdk.pronavi.newenergy.ui;

import android.view.View;

import com.baidu.navisdk.NaviSwitches;
import com.baidu.navisdk.pronavi.base.RGDefaultBaseUiFrame;
import com.baidu.navisdk.pronavi.car.ui.bubble.RGCarBubbleComponent;
import com.baidu.navisdk.pronavi.car.ui.multimap.RGCarMultiMapComponent;
import com.baidu.navisdk.pronavi.car.ui.notification.RGNotificationComponent;
import com.baidu.navisdk.pronavi.icar.ui.multimap.RGICarMultiMapComponent;
import com.baidu.navisdk.pronavi.jmode.ui.bottom.RGJMessageComponent;
import com.baidu.navisdk.pronavi.jmode.ui.bottom.RGXDVoiceComponent;
import com.baidu.navisdk.pronavi.newenergy.NewEnergyLogic;
import com.baidu.navisdk.pronavi.newenergy.ui.bucket.component.RGNewEnergyBucketModuleGroup;
import com.baidu.navisdk.pronavi.newenergy.ui.bucket.component.RGNewEnergyLeftBuckComponent;
import com.baidu.navisdk.pronavi.newenergy.ui.bucket.component.RGNewEnergyRightBuckComponent;
import com.baidu.navisdk.pronavi.newenergy.ui.charge.RGChargeStationListComponent;
import com.baidu.navisdk.pronavi.newenergy.ui.charge.RGChargeStationListTalosComponent;
import com.baidu.navisdk.pronavi.ui.ace.RGACEMapComponent;
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent;
import com.baidu.navisdk.pronavi.ui.bucket.RGLandGuideBelowBucketComponent;
import com.baidu.navisdk.pronavi.ui.entertips.RGEnterTipsComponent;
import com.baidu.navisdk.pronavi.ui.guidepanel.component.RGGuidePanel3DComponent;
import com.baidu.navisdk.pronavi.ui.guidepanel.lottie.RGGuidePanelLottieComponent;
import com.baidu.navisdk.pronavi.ui.lane.RG3DLaneComponent;
import com.baidu.navisdk.pronavi.ui.multiRoute.MultiRoute3TabComponent;
import com.baidu.navisdk.pronavi.ui.newnavi.component.RGBottomBarStatusComponent;
import com.baidu.navisdk.pronavi.ui.newnavi.component.RGNewBottomComponent;
import com.baidu.navisdk.pronavi.ui.newnavi.component.RGNewContinueComponent;
import com.baidu.navisdk.pronavi.ui.newnavi.component.RGNewEtaComponent;
import com.baidu.navisdk.pronavi.ui.newnavi.component.RGNewQuitNaviComponent;
import com.baidu.navisdk.pronavi.ui.newnavi.component.RGNewRoadConditionComponent;
import com.baidu.navisdk.pronavi.ui.newnavi.component.RGNewRoadNameComponent;
import com.baidu.navisdk.pronavi.ui.newnavi.component.RGNewSimpleContinueComponent;
import com.baidu.navisdk.pronavi.ui.newnavi.component.RGNewSimpleEtaComponent;
import com.baidu.navisdk.pronavi.ui.newnavi.component.RGNewXDBtnComponent;
import com.baidu.navisdk.pronavi.ui.park.component.RGParkingLotListComponent;
import com.baidu.navisdk.pronavi.ui.park.component.RGParkingTipComponent;
import com.baidu.navisdk.pronavi.ui.park.component.RGSaveParkComponent;
import com.baidu.navisdk.pronavi.ui.speed.RG3DSpeedComponent;
import com.baidu.navisdk.pronavi.ui.ugc.RGUgcComponent;
import com.baidu.navisdk.pronavi.ui.ugc.RGUgcGroupComponent;
import com.baidu.navisdk.pronavi.ui.ugc.RGUgcReportPanelTalosComponent;

public class RGNewEnergyUiFrame extends RGDefaultBaseUiFrame<NewEnergyLogic> {

    /**
     * Holds the charge-station list only when the non-Talos variant is built. It stays null when
     * Talos is enabled.
     */
    private RGChargeStationListComponent chargeStationComponent;

    public RGNewEnergyUiFrame(NewEnergyLogic baseLogic, View rootView) {
        super(baseLogic, rootView);
    }

    @Override
    protected void initComponents() {
        // The base frame's components go in first, and everything below is added after them.
        super.initComponents();

        // 桶组件
        RGNewEnergyBucketModuleGroup bucketComponent = new RGNewEnergyBucketModuleGroup(uiContext);
        // The bucket group is registered before its three children are attached, so each
        // addChildComponent call below has a parent already in place.
        addComponent(bucketComponent);

        // 左桶
        addChildComponent(new RGNewEnergyLeftBuckComponent(uiContext), bucketComponent);
        // 右桶
        addChildComponent(new RGNewEnergyRightBuckComponent(uiContext), bucketComponent);

        // 底部桶
        addChildComponent(new RGLandGuideBelowBucketComponent(uiContext), bucketComponent);
        // 气泡
        addComponent(new RGCarBubbleComponent(uiContext));
        // 通知
        addComponent(new RGNotificationComponent(uiContext));

        // 充电站
        RGUiComponent chargeStationListComponent;
        // Exactly one charge-station list is built. The Talos variant is used when the UI context
        // reports Talos enabled, otherwise the older component. Both are added through the shared
        // RGUiComponent reference on the line after this branch.
        if (uiContext.isTalosEnabled()) {
            RGChargeStationListTalosComponent chargeStationTalosComponent =
                new RGChargeStationListTalosComponent(uiContext);
            chargeStationListComponent = chargeStationTalosComponent;
        } else {
            RGChargeStationListComponent chargeStationOldComponent =
                new RGChargeStationListComponent(uiContext);
            // Only the older component is kept in the field. The Talos variant is reachable only
            // through the component list.
            this.chargeStationComponent = chargeStationOldComponent;
            chargeStationListComponent = chargeStationOldComponent;
        }
        addComponent(chargeStationListComponent);

        addComponent(new RGEnterTipsComponent(uiContext));
        addComponent(new RGNewRoadNameComponent(uiContext));

        // The voice component and its nested message component exist only while the
        // extended-feature switch is on. This check runs before the minimal-config return, so it
        // applies to minimal frames too.
        if (NaviSwitches.isExtendedFeatureEnabled()) {
            RGXDVoiceComponent voiceComponent = new RGXDVoiceComponent(uiContext);
            addComponent(voiceComponent);
            addChildComponent(new RGJMessageComponent(uiContext), voiceComponent);
        }

        // With a minimal frame config, the build ends here. The frame then holds the base
        // components, buckets, bubble, notification, charge-station list, enter tips, road name
        // and the optional voice part. Everything below is added only in full frames.
        if (getFrameConfig().isMinimal()) {
            return;
        }
        addComponent(new RGNewBottomComponent(uiContext));
        addComponent(new RGNewEtaComponent(uiContext));
        addComponent(new RGBottomBarStatusComponent(uiContext));
        addComponent(new RGNewQuitNaviComponent(uiContext));
        addComponent(new RGNewRoadConditionComponent(uiContext));
        addComponent(new RGNewXDBtnComponent(uiContext));
        addComponent(new RGNewContinueComponent(uiContext));
        addComponent(new RGSaveParkComponent(uiContext));
        addComponent(new RGParkingLotListComponent(uiContext));
        addComponent(new RGACEMapComponent(uiContext));
        addComponent(new RGParkingTipComponent(uiContext));
        addComponent(new MultiRoute3TabComponent(uiContext));

        // GuidePanel
        RGGuidePanel3DComponent guidePanelComponent = new RGGuidePanel3DComponent(uiContext);
        // The speed and lane components are nested under the 3D guide panel. The Lottie
        // guide-panel component is added at top level beside it.
        addComponent(guidePanelComponent);
        addChildComponent(new RG3DSpeedComponent(uiContext), guidePanelComponent);
        addChildComponent(new RG3DLaneComponent(uiContext), guidePanelComponent);
        addComponent(new RGGuidePanelLottieComponent(uiContext));

        // UGC
        RGUgcGroupComponent ugcGroupComponent = new RGUgcGroupComponent(uiContext);
        // The UGC group is registered before its children, as with the other parent components.
        addComponent(ugcGroupComponent);
        addChildComponent(new RGUgcComponent(uiContext), ugcGroupComponent);

        // The extended-feature switch is checked a second time here. The UGC report panel is
        // nested under the UGC group only in full frames with the switch on.
        if (NaviSwitches.isExtendedFeatureEnabled()) {
            RGUgcReportPanelTalosComponent ugcPanelTalosComponent =
                new RGUgcReportPanelTalosComponent(uiContext);
            addChildComponent(ugcPanelTalosComponent, ugcGroupComponent);
        }
    }

    @Override
    protected void initICarComponents() {
        // The base iCar components are added before this frame's multi-map component.
        super.initICarComponents();
        addComponent(new RGICarMultiMapComponent(uiContext));
    }

    @Override
    protected void initCarComponents() {
        // The base car components come first. The simplified ETA is then registered as a parent,
        // and the simplified continue component is nested under it.
        super.initCarComponents();
        RGNewSimpleEtaComponent simpleEtaComponent = new RGNewSimpleEtaComponent(uiContext);
        addComponent(simpleEtaComponent);
        addChildComponent(new RGNewSimpleContinueComponent(uiContext), simpleEtaComponent);
        addComponent(new RGCarMultiMapComponent(uiContext));
    }
}
