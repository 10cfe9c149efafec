/*
 * Runs one vehicle form in two modes, chosen in init by the "deviceNumber" extra. When adding, a
 * typed or scanned number goes through checkDevice to the presenter. onBindVehicle keeps it in
 * info only if the server allows the device, and save refuses until the field matches that kept
 * number. When editing, init loads the user's vehicles, and onVehicleDetailsLoaded picks the one
 * with this device, swaps info for a VehicleInfoModify filled from it and asks for fence and care
 * counts. Sub-screens feed info or the row labels through onActivityResult, and each presenter
 * result arrives in a callback that hides the loading dialog.
 */
package com.syrevan.snail.vehicle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.bean.FenceResponse;
import com.syrevan.snail.bean.VehicleInfo;
import com.syrevan.snail.bean.VehicleInfoModify;
import com.syrevan.snail.bean.VehicleType;
import com.syrevan.snail.carcare.CarCareActivity;
import com.syrevan.snail.fence.ElectronicFenceActivity;
import com.syrevan.snail.model.CarCareResponse;
import com.syrevan.snail.model.bean.BindVehicle;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.bean.VehicleDetail;
import com.syrevan.snail.model.response.data.BrandEntity;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.StringUtils;
import com.syrevan.snail.zxing.ScannerActivity;

import java.util.List;

/**
 * Adds a vehicle (no extra: check and bind a device number, then fill in the vehicle), or edits
 * the vehicle bound to extra "deviceNumber" (its data, care contacts, fence, remote control, alarm
 * and mileage settings) and deletes it. Returns RESULT_OK once the vehicle was added, saved or
 * deleted.
 */
public class EditActivity extends BaseActivity<VehicleInfoPresenter> implements VehicleInfoView {

    /**
     * Request codes let onActivityResult tell which sub-screen answered; each is used by exactly
     * one launch in onClick.
     */
    private static final int REQUEST_BRAND = 1;
    private static final int REQUEST_SCAN = 2;
    private static final int REQUEST_CARE = 3;
    private static final int REQUEST_REMOTE = 4;
    private static final int REQUEST_MILEAGE = 5;
    private static final int REQUEST_FENCE = 6;

    private EditText editDeviceNumber;
    private TextView tvDeviceInfo;
    private TextView tvBrand;
    private EditText editCarName;
    private EditText editContact;
    private EditText editMobile;
    private EditText editColor;
    private Switch switchPrivacy;
    private TextView rowCare;
    private TextView rowFence;
    private TextView rowRemote;
    private TextView rowMileage;

    /**
     * The bound device number when editing, null when adding.
     */
    private String deviceNumber;
    /**
     * The vehicle being edited, once loaded.
     */
    private VehicleDetail detail;
    /**
     * Starts as a plain VehicleInfo for adding. onVehicleDetailsLoaded replaces it with a
     * VehicleInfoModify, and save's cast depends on that swap having happened whenever detail is
     * set.
     */
    private VehicleInfo info = new VehicleInfo();

    @Override
    protected EditActivity thisActivity() {
        return this;
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_vehicle_edit;
    }

    @Override
    public VehicleInfoPresenter createPresenter() {
        return new VehiclePresenterImpl2();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The presenter is created before any call below uses it, including the detail load in
        // edit mode.
        mPresenter.create(thisActivity());
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        editDeviceNumber = findViewById(R.id.edit_device_number);
        tvDeviceInfo = findViewById(R.id.tv_device_info);
        tvBrand = findViewById(R.id.tv_brand);
        editCarName = findViewById(R.id.edit_car_name);
        editContact = findViewById(R.id.edit_contact);
        editMobile = findViewById(R.id.edit_mobile);
        editColor = findViewById(R.id.edit_color);
        switchPrivacy = findViewById(R.id.switch_privacy);
        rowCare = findViewById(R.id.row_care);
        rowFence = findViewById(R.id.row_fence);
        rowRemote = findViewById(R.id.row_remote);
        rowMileage = findViewById(R.id.row_mileage);

        findViewById(R.id.btn_scan).setOnClickListener(this::onClick);
        findViewById(R.id.btn_check).setOnClickListener(this::onClick);
        tvBrand.setOnClickListener(this::onClick);
        rowCare.setOnClickListener(this::onClick);
        rowFence.setOnClickListener(this::onClick);
        rowRemote.setOnClickListener(this::onClick);
        findViewById(R.id.row_alarm).setOnClickListener(this::onClick);
        rowMileage.setOnClickListener(this::onClick);
        findViewById(R.id.btn_delete).setOnClickListener(this::onClick);
        findViewById(R.id.btn_save).setOnClickListener(this::onClick);

        // A missing extra leaves deviceNumber null, which selects add mode here and in save
        // (through detail staying null).
        deviceNumber = getIntent().getStringExtra("deviceNumber");
        if (deviceNumber != null) {
            tvTitle.setText("车辆参数");
            editDeviceNumber.setText(deviceNumber);
            // In edit mode the device is already bound, so the number is shown read-only and scan
            // and check are hidden.
            editDeviceNumber.setEnabled(false);
            findViewById(R.id.btn_scan).setVisibility(View.GONE);
            findViewById(R.id.btn_check).setVisibility(View.GONE);
            showLoading(getString(R.string.common_loading));
            // The result arrives in onVehicleDetailsLoaded, which hides this loading dialog.
            mPresenter.loadVehicleDetails(AccountManager.getInstance().getCurrentUser());
        } else {
            tvTitle.setText("添加车辆");
        }
    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_scan:
                IntentUtils.startActivityForResultClass(thisActivity(), ScannerActivity.class, REQUEST_SCAN);
                break;
            case R.id.btn_check:
                // The field is trimmed here, and save compares the same trimmed text against the
                // verified number.
                checkDevice(editDeviceNumber.getText().toString().trim());
                break;
            case R.id.tv_brand:
                IntentUtils.startActivityForResultClass(thisActivity(), BrandActivity.class, REQUEST_BRAND);
                break;
            case R.id.row_care: {
                Intent intent = new Intent(thisActivity(), CarCareActivity.class);
                // Care and fence screens are keyed by the vehicle id, so these rows need detail to
                // have been loaded.
                intent.putExtra("carId", detail.getId());
                IntentUtils.startActivityForResultSafely(thisActivity(), intent, REQUEST_CARE);
                break;
            }
            case R.id.row_fence: {
                Intent intent = new Intent(thisActivity(), ElectronicFenceActivity.class);
                intent.putExtra("carId", detail.getId());
                IntentUtils.startActivityForResultSafely(thisActivity(), intent, REQUEST_FENCE);
                break;
            }
            case R.id.row_remote: {
                Intent intent = new Intent(thisActivity(), RemoteControlActivity.class);
                intent.putExtra("deviceNumber", deviceNumber);
                // The current speed limit is passed in, and the screen's result comes back through
                // REQUEST_REMOTE into info.
                intent.putExtra("maxSpeed", info.getMaxSpeed());
                IntentUtils.startActivityForResultSafely(thisActivity(), intent, REQUEST_REMOTE);
                break;
            }
            case R.id.row_alarm:
                // Started without a request code, so nothing comes back to onActivityResult.
                IntentUtils.startClass(thisActivity(), CloseAlarmActivity.class);
                break;
            case R.id.row_mileage: {
                Intent intent = new Intent(thisActivity(), CalibrationOfMileageActivity.class);
                intent.putExtra("deviceNumber", deviceNumber);
                IntentUtils.startActivityForResultSafely(thisActivity(), intent, REQUEST_MILEAGE);
                break;
            }
            case R.id.btn_delete:
                showDialog(new AlertDialog.Builder(thisActivity(), R.style.AppAlertDialogStyle)
                        .setMessage("确认删除该车辆？")
                        .setNegativeButton(R.string.dialog_cancel, (d, w) -> d.dismiss())
                        .setPositiveButton(R.string.dialog_confirm, (d, w) -> {
                            showLoading("正在删除...");
                            // Deletion is by vehicle id; onVehicleDeleted finishes the screen on
                            // success.
                            mPresenter.deleteVehicle(AccountManager.getInstance().getCurrentUser(), detail.getId());
                        })
                        .create());
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    private void checkDevice(String number) {
        // A blank number never reaches the presenter; the user only sees a toast.
        if (StringUtils.isBlank(number)) {
            showToast("请输入设备号");
            return;
        }
        showLoading("正在验证设备...");
        // onBindVehicle receives the outcome, with the number, and decides whether info takes it.
        mPresenter.bindVehicle(AccountManager.getInstance().getCurrentUser(), number);
    }

    /**
     * A new vehicle takes the device number only once the device was checked.
     */
    private void save() {
        // The form is copied into info before any check, so a rejected save still leaves info
        // holding what was typed.
        info.setCarName(editCarName.getText().toString().trim());
        info.setContactName(editContact.getText().toString().trim());
        info.setMobile(editMobile.getText().toString().trim());
        info.setColor(editColor.getText().toString().trim());
        info.setPrivacy(switchPrivacy.isChecked());
        // Only in add mode. info's device number is set only by a successful check, and is cleared
        // when the device cannot be added. Editing the field after checking, or never checking,
        // makes the comparison fail: a null number never equals the text.
        if (detail == null && !editDeviceNumber.getText().toString().trim().equals(info.getDeviceNumber())) {
            showToast("请先验证设备号");
            return;
        }
        // Whatever info.isEmpty tests is reported to the user as a missing vehicle name.
        if (info.isEmpty()) {
            showToast("请输入车辆名称");
            return;
        }
        showLoading("正在保存...");
        UserBean user = AccountManager.getInstance().getCurrentUser();
        if (detail != null) {
            // The cast holds because detail and the VehicleInfoModify are set together in
            // onVehicleDetailsLoaded.
            mPresenter.modifyVehicle(user, (VehicleInfoModify) info);
        } else {
            mPresenter.addVehicle(user, info);
        }
    }

    private void showBrand() {
        // A brand id of 0 means no brand was chosen, so the label falls back to the car type's
        // name. The model is appended after a space and shown as empty when null, leaving a
        // trailing space.
        BrandEntity brand = info.getBrandId() != 0 ? VehicleType.getVehicleBrand(info.getBrandId()) : null;
        String name = brand != null ? brand.getName() : VehicleType.valueOfCarType(info.getCarType()).name(thisActivity());
        tvBrand.setText(name + " " + StringUtils.nullToEmpty(info.getModel()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs before the result check, so the fence count is reloaded whatever the fence
        // screen returned, including a cancel.
        if (requestCode == REQUEST_FENCE && detail != null) {
            mPresenter.loadFences(AccountManager.getInstance().getCurrentUser(), detail.getId());
        }
        // Every other request changes nothing unless it returns RESULT_OK with data.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_BRAND: {
                BrandEntity brand = data.getParcelableExtra("brand");
                // BrandActivity returns the VehicleType id (from 0); the vehicle keeps the car type
                // code (from 1), as VehicleType.valueOfCarType reads it.
                info.setCarType(data.getIntExtra("type", VehicleType.CAR.getId()) + 1);
                info.setBrandId(brand != null ? brand.getBrandId() : 0);
                info.setModel(data.getStringExtra("model"));
                info.setFuel(data.getStringExtra("fuel"));
                showBrand();
                break;
            }
            case REQUEST_SCAN: {
                String code = data.getStringExtra("code");
                editDeviceNumber.setText(code);
                // A scanned code is shown and verified at once, as if the check button had been
                // pressed.
                checkDevice(code);
                break;
            }
            case REQUEST_CARE:
                // The count defaults to 0 when the care screen sends none.
                rowCare.setText("关爱车辆（" + data.getIntExtra("count", 0) + "人）");
                break;
            case REQUEST_REMOTE:
                info.setMaxSpeed(data.getIntExtra("maxSpeed", 0));
                rowRemote.setText("远程控制（限速" + info.getMaxSpeed() + "km/h）");
                break;
            case REQUEST_MILEAGE:
                info.setMileage(data.getStringExtra("mileage"));
                rowMileage.setText("里程校准（" + info.getMileage() + "km）");
                break;
        }
    }

    @Override
    public void onVehicleDetailsLoaded(Throwable error, List<VehicleDetail> vehicleDetails) {
        hideLoading();
        if (vehicleDetails != null) {
            for (VehicleDetail vehicle : vehicleDetails) {
                // deviceNumber is non-null here because the load only starts in edit mode. The
                // loop does not stop at a match, so if several vehicles carry this device, the
                // last one wins.
                if (deviceNumber.equals(vehicle.getBindDeviceNumber())) {
                    detail = vehicle;
                }
            }
        }
        if (detail == null) {
            // With an error nothing is shown here. Only a successful load that lacks the device
            // gets the not-found toast, and the form stays empty.
            if (error == null) {
                showToast("未找到该车辆");
            }
            return;
        }
        VehicleInfoModify modify = new VehicleInfoModify();
        modify.setData(detail);
        // From here on info is the modify object, so brand, speed and mileage results edit the
        // loaded vehicle's data.
        info = modify;
        editCarName.setText(info.getCarName());
        editContact.setText(info.getContactName());
        editMobile.setText(info.getMobile());
        editColor.setText(info.getColor());
        switchPrivacy.setChecked(info.isPrivacy());
        showBrand();
        findViewById(R.id.layout_settings).setVisibility(View.VISIBLE);
        // The settings block appears only once a vehicle is loaded, and delete only when the
        // server marks the vehicle deletable.
        findViewById(R.id.btn_delete).setVisibility(detail.isCanDelete() ? View.VISIBLE : View.GONE);
        UserBean user = AccountManager.getInstance().getCurrentUser();
        mPresenter.loadFences(user, detail.getId());
        mPresenter.loadCarCare(user, detail.getId());
    }

    @Override
    public void onFencesLoaded(Throwable error, List<FenceResponse> fenceResponses) {
        // A failed load leaves the row's previous text; a null list counts as 0 fences.
        if (error == null) {
            rowFence.setText("电子围栏（" + (fenceResponses != null ? fenceResponses.size() : 0) + "个）");
        }
    }

    @Override
    public void onCarCareLoaded(Throwable throwable, List<CarCareResponse> carCareResponses) {
        if (throwable == null) {
            rowCare.setText("关爱车辆（" + (carCareResponses != null ? carCareResponses.size() : 0) + "人）");
        }
    }

    /**
     * A device that cannot be added shows the server's tip; otherwise its number is taken for the
     * new vehicle.
     */
    @Override
    public void onBindVehicle(Throwable error, String number, BindVehicle bindVehicle) {
        hideLoading();
        // On error or no answer, info's device number is left as it was, so save still checks the
        // field against the last verified number.
        if (error != null || bindVehicle == null) {
            return;
        }
        if (!bindVehicle.isCanAdd()) {
            info.setDeviceNumber(null);
            tvDeviceInfo.setText(StringUtils.isBlank(bindVehicle.getTipText()) ? "该设备不可添加" : bindVehicle.getTipText());
            return;
        }
        info.setDeviceNumber(number);
        tvDeviceInfo.setText("SIM卡号：" + StringUtils.nullToEmpty(bindVehicle.getSimNumber())
                + "\n激活时间：" + StringUtils.nullToEmpty(bindVehicle.getActivationTime())
                + "\n到期时间：" + StringUtils.nullToEmpty(bindVehicle.getExpireTime()));
    }

    @Override
    public void onVehicleAdded(Throwable error, String empty) {
        finishWith(error, "添加成功");
    }

    @Override
    public void onVehicleModified(Throwable error, String empty) {
        finishWith(error, "保存成功");
    }

    @Override
    public void onVehicleDeleted(Throwable error, String empty) {
        finishWith(error, "删除成功");
    }

    /**
     * Shared by add, save and delete: on success it toasts, returns RESULT_OK and closes; on error
     * it only hides the loading dialog and the screen stays open.
     */
    private void finishWith(Throwable error, String message) {
        hideLoading();
        if (error == null) {
            showToast(message);
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
