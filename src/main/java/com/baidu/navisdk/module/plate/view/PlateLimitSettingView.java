/*
 * Plate-limit settings screen: on load it sets its plate mode, builds a PlateCallback and asks
 * EngineCenter for the limit plates when the network is connected. Taps on the plate list arrive
 * through PlateListAdapter.OnPlateItemListener. Adding a plate sends guests to login first, while
 * selecting a plate hands a Bundle with the plate and its limit info to actionListener. Vehicle
 * type, plate mode, electric plate type and log tag come from overridable methods, so subclasses
 * can change what is requested.
 */
package com.baidu.navisdk.module.plate.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.navisdk.framework.EngineCenter;
import com.baidu.navisdk.framework.interfaces.account.AccountLoginListener;
import com.baidu.navisdk.module.plate.PlateCallback;
import com.baidu.navisdk.module.plate.adapter.PlateListAdapter;
import com.baidu.navisdk.module.plate.base.PlateLimitInfo;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import java.util.ArrayList;

public class PlateLimitSettingView extends BasePlateView<PlateLimitController> implements PlateListAdapter.OnPlateItemListener {

    /**
     * onPlateSelected reads loginLimitPlates when logged in and guestLimitPlates otherwise, so
     * loginLimitPlates must be non-null whenever a user is logged in.
     */
    protected ArrayList<PlateLimitInfo> loginLimitPlates;
    protected ArrayList<PlateLimitInfo> guestLimitPlates;
    protected final Context appContext;
    protected PlateCallback callback;
    protected PlateListAdapter plateListAdapter;
    public boolean autoSelect = true;

    public interface Listener {
    }

    public PlateLimitSettingView(Context context, PlateLimitController controller) {
        super(context, controller);
        appContext = context;
    }

    protected String getLogTag() {
        return "CarHomeLimitSettingView";
    }

    protected int getVehicleType() {
        return 1;
    }

    protected int getPlateMode() {
        return 1;
    }

    protected int getElectricPlateType() {
        throw null;
    }

    public void setListener(Listener listener) {
    }

    protected void initCallback() {
        this.callback = new PlateCallback() {

        };
    }

    public void requestPlateList() {
        // Offline, a toast is shown and no request is made, so the callback is not handed to
        // EngineCenter.
        if (NetworkUtils.isNetworkConnected(appContext)) {
            Bundle bundle = new Bundle();
            // Both values come from overridable getters, letting a subclass request another
            // vehicle or electric plate type.
            bundle.putInt("vehicle_type", this.getVehicleType());
            bundle.putInt("electric_plate_type", this.getElectricPlateType());
            EngineCenter.requestLimitPlates(bundle, this.callback);
        } else {
            TipTool.onCreateToastDialog(appContext, "网络异常，请稍后再试");
        }
    }
    protected void onLoad() {
        super.onLoad();
        // Order matters: the callback must exist before requestPlateList passes it to
        // EngineCenter.
        this.setMode(getPlateMode());
        this.initCallback();
        this.requestPlateList();
    }

    @Override
    public void onAddPlate(int position) {
        LogModule logModule = LogModule.CAR_PLATE;
        if (logModule.isEnabled()) {
            logModule.e(this.getLogTag(), "gotoAddCarPage: ");
        }
        UserOpStatistics.getInstance().add("11.9.8", String.valueOf(this.source), null, null);
        // Guests go to login instead; a successful login reloads the plate list rather than
        // raising the add action.
        if (!EngineCenter.isLogin()) {
            this.requestLogin();
        } else {
            // For a logged-in user with no actionListener, only the first statistic is recorded.
            if (this.actionListener != null) {
                UserOpStatistics.getInstance().add("11.9.1", (String)null, (String)null, (String)null);
                this.actionListener.onAction(1, 0, (Bundle)null);
            }

        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onPlateSelected(String plate) {
        UserOpStatistics.getInstance().add("11.9.7", String.valueOf(this.source), null, null);
        // Without actionListener, only the statistic above is recorded.
        if (this.actionListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("plate", plate);
            if (!EngineCenter.isLogin()) {
                // Guests always get the first guest plate's info, whatever plate was tapped; with
                // no guest plates the bundle carries only the plate.
                if (this.guestLimitPlates != null && this.guestLimitPlates.size() > 0) {
                    bundle.putParcelable("limit_plate_info", this.guestLimitPlates.get(0));
                }
            } else {
                // The loop does not stop at a match, so if several entries share the plate the
                // last one is put; with no match no limit info is added.
                for(int i = 0; i < this.loginLimitPlates.size(); ++i) {
                    PlateLimitInfo limitInfo = this.loginLimitPlates.get(i);
                    if (TextUtils.equals(plate, limitInfo.getPlate())) {
                        bundle.putParcelable("limit_plate_info", limitInfo);
                    }
                }
            }

            this.actionListener.onAction(1, 4, bundle);
        }

    }

    protected void onDestroy() {
        super.onDestroy();
        // The adapter is released after the base class tears down, and only if one was set.
        if (this.plateListAdapter != null) {
            this.plateListAdapter.release();
        }
    }

    private void requestLogin() {
        EngineCenter.login(new AccountLoginListener() {
            @Override
            public void onLoginResult(int i, String s) {
                // Only result code 1 reloads the list; any other result leaves the view as it was.
                if (i == 1) {
                    PlateLimitSettingView.this.requestPlateList();
                }

            }
        });
    }
}
