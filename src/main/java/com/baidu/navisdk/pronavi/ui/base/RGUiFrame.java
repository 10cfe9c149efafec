/*
 * Base navigation UI frame that builds its module group as an anonymous RGUiModuleGroup, answers
 * API id 1001 by switching animations in that group, and lists the modules that have reached
 * CREATED and can take API calls. It pushes start parameters into the map view, function switches
 * and ASR commands. It also drives the component's orientation helper and view adapter through
 * configuration changes, show, create and destroy, releasing the component last.
 */
package com.baidu.navisdk.pronavi.ui.base;

import android.content.res.Configuration;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.baidu.navisdk.apicenter.ApiRequest;
import com.baidu.navisdk.apicenter.ApiResult;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.framework.interfaces.ApiCallHandler;
import com.baidu.navisdk.function.FunctionSwitch;
import com.baidu.navisdk.pronavi.logic.state.UiStateController;
import com.baidu.navisdk.pronavi.state.RGUiStateFrame;
import com.baidu.navisdk.pronavi.state.RGUiStateModuleGroup;
import com.baidu.navisdk.ui.adapter.i.ViewAdapter;
import com.baidu.navisdk.ui.routeguide.asr.AsrManager;
import com.baidu.navisdk.uiframe.UiModule;
import com.baidu.navisdk.uiframe.UiModuleGroup;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.nplatform.comapi.map.MapSurfaceView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/*
 * Ui框架Frame
 *
 * @param <C> UI框架存放上下文数据
 */
public abstract class RGUiFrame<C extends UiContext> extends RGUiStateFrame<C> {

    public RGUiFrame(@NonNull String name, @NonNull C context, @NonNull View rootView,
                     @NonNull boolean isActivity) {
        super(name, context, rootView, isActivity);
    }

    /////////////////////////////////////////////////////////////////////////
    // 对外API
    /////////////////////////////////////////////////////////////////////////

    private void setAnimationDisabled(boolean disabled) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(tag, "onDisableAnimation: " + disabled);
        }

        // The cast requires the module group to be an RGUiStateModuleGroup; any other group type
        // throws ClassCastException here.
        RGUiStateModuleGroup stateModuleGroup = (RGUiStateModuleGroup) getModuleGroup();
        stateModuleGroup.setAnimationDisabled(disabled);

    }

    /**
     * Scratch list shared by every getCreatedModules call; it is cleared at the start of each call
     * and only an array copy leaves the method.
     */
    private final ArrayList<ApiCallHandler> readyModules = new ArrayList<>(8);

    /**
     * Searches two levels: top-level modules, plus the direct children of top-level
     * RGUiStateModuleGroup modules. For example, a CREATED group with one STARTED child and one
     * INITIALIZED child yields the group (if it is a handler) and the STARTED child only. Returns
     * null, not an empty array, when nothing qualifies.
     */
    public ApiCallHandler[] getCreatedModules() {
        readyModules.clear();
        Collection<UiModule> modules = getModuleGroup().getModules().values();
        for (UiModule module : modules) {
            // Null entries are skipped, and children are only examined when their parent group is
            // itself at least CREATED.
            if (module != null && module.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                if (module instanceof ApiCallHandler) {
                    readyModules.add((ApiCallHandler) module);
                }
                if (module instanceof RGUiStateModuleGroup) {
                    Collection<UiModule> childModules = ((RGUiStateModuleGroup) module).getModules().values();
                    for (UiModule childModule : childModules) {
                        // instanceof is false for null, so null children are skipped without a
                        // separate check.
                        if (childModule instanceof ApiCallHandler && childModule.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                            readyModules.add((ApiCallHandler) childModule);
                        }
                    }
                }
            }
        }
        return readyModules.isEmpty() ? null : readyModules.toArray(new ApiCallHandler[0]);
    }

    /////////////////////////////////////////////////////////////////////////
    // App配置帧状态API响应
    /////////////////////////////////////////////////////////////////////////

    @Override
    public ApiResult onCallApi(ApiRequest request) {
        // Only id 1001 is handled here and yields a null result; every other id goes to the
        // superclass.
        switch (request.getApiId()) {
            case 1001: {
                // 准备接收动画停止命令
                setAnimationDisabled(request.getBoolean("paramA"));
                break;
            }

            default:
                return super.onCallApi(request);
        }
        return null;
    }

    /////////////////////////////////////////////////////////////////////////
    // UI态模块组：具体模块组实现由各上层场景实现
    /////////////////////////////////////////////////////////////////////////

    @Override
    protected UiModuleGroup<C> createModuleGroup(View rootView) {
        // The anonymous subclass only supplies the group name; it is built with this frame's
        // component and root view.
        return new RGUiModuleGroup<C>(component, rootView) {

            @NonNull
            @Override
            public String getName() {
                return "RGUiModular";
            }

        };
    }

    /////////////////////////////////////////////////////////////////////////
    // 帧生命周期
    /////////////////////////////////////////////////////////////////////////
    @Override
    public void onConfigurationChanged(Configuration newConfig, View curView) {
        // Orientation helper and view adapter get the new orientation before super runs, and
        // relayout/refresh run after it. If component is null, none of the adapter work happens.
        ViewAdapter viewAdapter = null;
        if (component != null) {
            component.getOrientationHelper().init(component.getContext(), newConfig.orientation);
            viewAdapter = component.getViewAdapter();
            if (viewAdapter != null) {
                viewAdapter.updateOrientation(component.getContext(),newConfig.orientation);
            }
        }
        super.onConfigurationChanged(newConfig, curView);

        if (viewAdapter != null) {
            viewAdapter.relayout();
            viewAdapter.refresh();
        }
    }

    @Override
    protected void applyStartParams(@NonNull HashMap<String, Object> startParams) {
        super.applyStartParams(startParams);
        // Unknown keys are ignored. Each value is cast to Boolean or Float, so a value of another
        // type throws ClassCastException, and a null Boolean throws NullPointerException when
        // unboxed.
        MapSurfaceView mapView = component.getMapView();
        if (!startParams.isEmpty()) {
            for (Map.Entry<String, Object> entry : startParams.entrySet()) {
                String key = entry.getKey();
                if ("compass".equals(key)) {
                    mapView.setCompassVisible((Boolean) entry.getValue());
                } else if ("dpiscale".equals(key)) {
                    mapView.setDpiScale((Float) entry.getValue());
                } else if ("map_2d_look".equals(key)) {
                    mapView.setMap2dLook((Boolean) entry.getValue());
                } else if ("3dcarlogo".equals(key)) {
                    FunctionSwitch.FUNC_CLICK_CARLOGO.setEnabled(((Boolean) entry.getValue()));
                } else if ("clickRouteSwitch".equals(key)) {
                    FunctionSwitch.FUNC_CLICK_SWITCH_ROUTE.setEnabled(((Boolean) entry.getValue()));
                } else if ("xiaoDu".equals(key)) {
                    AsrManager.getInstance().setCommandEnabled(13, ((Boolean) entry.getValue()));
                } else if ("xiaoDuSceneaid".equals(key)) {
                    // These three switches are set through setEnabledFrom with the source tag
                    // "ssUiFrame", unlike the plain setEnabled calls above.
                    FunctionSwitch.FUNC_XIAODU_SCENEAID.setEnabledFrom("ssUiFrame", ((Boolean) entry.getValue()));
                } else if ("ugcDetail".equals(key)) {
                    FunctionSwitch.FUNC_UGC_DETAILS.setEnabledFrom("ssUiFrame", ((Boolean) entry.getValue()));
                } else if ("isSimpleGuideModel".equals(key)) {
                    BNMapController.getInstance().setSimpleModeGuide((Boolean) entry.getValue());
                } else if ("isShowServiceAreaList".equals(key)) {
                    FunctionSwitch.FUNC_SERVICE_AREA_LIST_PANEL.setEnabledFrom("ssUiFrame", ((Boolean) entry.getValue()));
                }
            }
        }
    }

    /**
     * 帧显示
     */
    @Override
    public void onShow(boolean restored) {
        // The view adapter is told about the show before the superclass handles it.
        component.getViewAdapter().onFrameShow(restored);
        super.onShow(restored);
    }

    @CallSuper
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate and initialises orientation from the component's current
        // orientation before the frame is attached to the component.
        component.getOrientationHelper().init(component.getContext(), component.getOrientation());
        component.attachFrame(this);
    }

    /**
     * 帧销毁
     */
    @CallSuper
    @Override
    public void onDestroy() {
        // After super, teardown stops listening for UI state changes and destroys the view
        // adapter. The component is released last because the earlier steps still read from it.
        super.onDestroy();
        if (component == null) {
            return;
        }
        UiStateController ssProController = component.getUiStateController();
        if (ssProController != null) {
            ssProController.removeUiStateListener(this);
        }
        ViewAdapter viewAdapter = component.getViewAdapter();
        if (viewAdapter != null) {
            viewAdapter.onDestroy();
        }
        component.release();
    }

}
