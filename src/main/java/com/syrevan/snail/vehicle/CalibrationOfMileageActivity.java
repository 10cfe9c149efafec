/*
 * Lets the user enter a corrected mileage for a device and sends it through
 * VehicleMileagePresenter. init builds a VehicleMileage, copies every edit of the number field
 * into it and fills the device number and current user id from the "deviceNumber" extra. Submit
 * sends it only when a device number is present. showError with a null error is the success path:
 * it returns the typed mileage as the "mileage" result and finishes, while a non-null error only
 * shows a failure toast.
 */
package com.syrevan.snail.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.contract.VehicleMileagePresenter;
import com.syrevan.snail.contract.VehicleMileageView;
import com.syrevan.snail.model.VehicleMileage;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.widget.SimpleTextWatcher;

/**
 * 公里数校准
 */

public class CalibrationOfMileageActivity extends BaseActivity<VehicleMileagePresenter> implements VehicleMileageView {

    @BindView(com.syrevan.snail.R.id.edit_number)
    EditText edit_number;
    /**
     * Null until init, so submit relies on init having run.
     */
    private VehicleMileage vehicleMileage = null;

    private void onBackClick(View view) {
        onBackPressed();
    }

    @OnClick(com.syrevan.snail.R.id.btn_submit)
    public void onClick() {
        // Without a device number this calls showError(null), which also sets RESULT_OK with the
        // typed mileage and finishes.
        if (!TextUtils.isEmpty(vehicleMileage.getDeviceNumber()))
            mPresenter.updateVehicleMileage(vehicleMileage);
        else
            showError(null);
    }

    @Override
    protected int layoutId() {
        return 2131492900;
    }

    @Override
    protected CalibrationOfMileageActivity thisActivity() {
        return this;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The presenter is attached before any update can be submitted.
        mPresenter.create(thisActivity());

        tvTitle.setText("公里数校准");
        toolbar.setNavigationOnClickListener(this::onBackClick);

        vehicleMileage = new VehicleMileage();
        // Stores the raw text on every change; the value is not parsed or checked here.
        edit_number.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(String newContent) {
                vehicleMileage.setMileage(newContent);
            }
        });

        Intent intent = getIntent();
        // Without the extra, the device number stays unset and submit takes the showError(null)
        // branch.
        if (intent != null && intent.hasExtra("deviceNumber")) {
            vehicleMileage.setDeviceNumber(intent.getStringExtra("deviceNumber"));
            vehicleMileage.setUserId(AccountManager.getInstance().getCurrentUser().getUserId());
            // Mileage starts empty until the text watcher records the first edit.
            vehicleMileage.setMileage("");
        }
    }

    @Override
    public void showError(Throwable err) {
        if (err == null) {
            Intent intent = new Intent();
            intent.putExtra("mileage", vehicleMileage.getMileage());
            setResult(RESULT_OK, intent);

            thisActivity().finish();
        } else {
            showToast("车辆校准里程失败");
        }
    }

    @Override
    public VehicleMileagePresenter createPresenter() {
        // The implementation created here serves the VehicleMileagePresenter contract.
        return new MileagePresenterImpl();
    }
}
