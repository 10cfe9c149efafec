/*
 * Collects the vehicle details for a compulsory traffic insurance application and hands them to
 * CompanyActivity. init wires listeners that keep the shared InsuranceInfo in step with the views.
 * The plate number is rebuilt from the province label plus the typed suffix, the model comes from
 * the emissions label, the type from the second switch, and the city code arrives through
 * onActivityResult. init also shows a loading dialog and asks the presenter for a notice, which
 * showNotice dismisses and displays. Clicks go through onClick, where btn_next only proceeds once
 * validateInput passes, and a successful return from CompanyActivity opens the order list.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrevan.snail.R;
import com.syrevan.snail.adapter.TextItemAdapter;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.base.SelectDialog;
import com.syrevan.snail.bean.EmissionsType;
import com.syrevan.snail.insurance.order.OrderListActivity;
import com.syrevan.snail.model.request.data.InsuranceInfo;
import com.syrevan.snail.model.response.data.Notice;
import com.syrevan.snail.util.AppInfoUtils;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.StringUtils;
import com.syrevan.snail.widget.SimpleTextWatcher;
import com.syrevan.snail.widget.keyboard.KeyboardHelper;

import java.util.Arrays;
import java.util.List;

/**
 * 开通交强险
 */

public class ApplyActivity extends BaseActivity<NoticePresenter> implements NoticeView {

    @BindView(R.id.btn_switch_1)
    Switch btnSwitch1;
    @BindView(R.id.tv_vehicle)
    TextView tvVehicle;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_license)
    TextView tvLicense;
    @BindView(R.id.edit_license)
    EditText editLicense;

    @BindView(R.id.btn_switch_2)
    Switch btnSwitch2;
    @BindView(R.id.tv_type_tips)
    TextView tvTypeTips;
    @BindView(R.id.tv_type)
    TextView tvType;

    @BindView(R.id.tv_model)
    TextView tvModel;
    @BindView(R.id.tv_city)
    TextView tvCity;

    private AlertDialog provinceDialog = null;
    private KeyboardHelper licenseKeyboard;

    /**
     * Plate province prefixes shown in the province dialog; onProvinceSelected uses the clicked
     * adapter position as an index into this same list, so the list's order must match what
     * TextItemAdapter was given.
     */
    private final List<String> provinces = Arrays.asList("京,津,冀,晋,蒙,辽,吉,黑,沪,苏,浙,皖,闽,赣,鲁,豫,鄂,湘,粤,桂,琼,渝,川,黔,滇,藏,陕,甘,青,宁,新".split(","));

    /**
     * Single request object filled in by the listeners and result handlers below, then passed
     * whole as the "info" extra to CompanyActivity.
     */
    private final InsuranceInfo insuranceInfo = new InsuranceInfo();

    /**
     * Passed along to every screen started here and to the notice request; 2 is used when the
     * launching intent has no "insuranceId" extra.
     */
    private int insuranceId = 2;

    @Override
    protected void init(Bundle savedInstanceState) {
        // The presenter is bound to this activity before any request, since init ends with
        // getNotice, whose answer comes back through showNotice.
        mPresenter.create(thisActivity());
        tvTitle.setText("选择类目");
        toolbar.setNavigationOnClickListener(this::onBackClick);

        Intent intent = getIntent();
        insuranceId = intent.getIntExtra("insuranceId", 2);

        // Each of the two watchers rebuilds the whole plate from both parts, so editing either
        // part keeps number current; for example, province "京" and suffix "A12345" give "京A12345".
        tvLicense.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChange(@NonNull String s) {
                insuranceInfo.number = s + editLicense.getText().toString().trim();
            }
        });

        editLicense.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChange(@NonNull String s) {
                insuranceInfo.number = tvLicense.getText().toString().trim() + s;
            }
        });

        editLicense.setOnFocusChangeListener(this::onLicenseFocusChange);

        // Checked means a new, unregistered vehicle: the plate views are cleared and hidden, the
        // new-vehicle label is shown and the owner question is reworded. Unchecked shows the
        // province label again and clears both plate parts.
        btnSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvVehicle.setText("新车");
                    tvLicense.setText(null);
                    editLicense.setText(null);
                    // Assigned after clearing both plate views, because those setText calls fire
                    // the watchers above and would otherwise leave number as an empty plate.
                    insuranceInfo.number = "新车未上牌";
                    tvLicense.setVisibility(View.GONE);
                    editLicense.setVisibility(View.GONE);
                    tvNew.setVisibility(View.VISIBLE);
                    tvTypeTips.setText("车辆所有人是否为公司");

                } else {
                    tvVehicle.setText("旧车");
                    tvNew.setVisibility(View.GONE);
                    tvLicense.setVisibility(View.VISIBLE);
                    editLicense.setVisibility(View.INVISIBLE);
                    tvLicense.setText(null);
                    editLicense.setText(null);
                    insuranceInfo.number = "新车未上牌";

                    tvTypeTips.setText("被保人是否为公司");
                }
            }
        });

        btnSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Maps the switch to type 1 when checked, labelled as a company account, and to 0
                // otherwise.
                insuranceInfo.type = isChecked ? 1 : 0;
                tvType.setText(isChecked ? "公户" : "私户");
            }
        });

        // model is written here from the label that onEmissionsSelected sets, so validateInput's
        // model check passes once an emissions type has been picked.
        tvModel.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChange(@NonNull String s) {
                insuranceInfo.model = s;
            }
        });

        // The loading dialog is dismissed in showNotice whether or not the request failed.
        showLoading(getString(R.string.pls_wait));
        mPresenter.getNotice(insuranceId);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * The keyboard helper is created on first focus and reused after that. On focus the system
     * soft input is hidden and disabled for this field so only the plate keyboard appears, and
     * losing focus hides it.
     */
    private void onLicenseFocusChange(View view, boolean hasFocus) {
        if (licenseKeyboard == null) {
            licenseKeyboard = new KeyboardHelper(thisActivity(), editLicense);
        }
        if (hasFocus) {
            AppInfoUtils.hideSoftInput(thisActivity());
            licenseKeyboard.disableSoftKeyboard();
            licenseKeyboard.show();
        } else {
            licenseKeyboard.hide();
        }
    }

    @Override
    public NoticePresenter createPresenter() {
        return new ApplyPresenterImpl();
    }

    @Override
    public void showNotice(@Nullable Throwable error, @Nullable Notice notice) {
        // Loading is dismissed even on error; the notice dialog appears only when the request
        // succeeded and returned a notice.
        hideLoading();
        if (error == null && notice != null) {
            showDialog(new AlertDialog.Builder(thisActivity(), R.style.Theme_AppCompat_Dialog_Alert)
                    .setTitle(notice.title).setMessage(notice.content)
                    .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                    .create());
        }
    }

    @Override
    protected ApplyActivity thisActivity() {
        return this;
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_open_compulsory_traffic_insurance;
    }

    /**
     * Called from the debounced click listeners set up in ApplyActivity_ViewBinding; the city and
     * next branches use request codes 777 and 888, which onActivityResult matches.
     */
    @OnClick({R.id.tv_license, R.id.tv_model, R.id.tv_city, R.id.btn_next, R.id.tv_order})
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.tv_license:
                // The province dialog is built on the first tap and reused on later taps.
                if (provinceDialog == null) {
                    BaseAdapter adapter = new TextItemAdapter(provinces);
                    adapter.setOnItemClickListener(this::onProvinceSelected);

                    RecyclerView recyclerView = (RecyclerView) getLayoutInflater().inflate(R.layout.dialog_content_province, null);
                    provinceDialog = new AlertDialog.Builder(v.getContext(), R.style.Theme_AppCompat_Dialog_Alert)
                            .setView(recyclerView)
                            .create();
                    recyclerView.setAdapter(adapter);
                }

                showDialog(provinceDialog);
                break;

            case R.id.tv_model:
                // The dialog receives EmissionsType.values() in declaration order, which is what
                // lets onEmissionsSelected index values() by the clicked position.
                new SelectDialog<>(thisActivity()).setOnSelectListener(this::onEmissionsSelected)
                        .show("排量类型", Arrays.asList(EmissionsType.values()));
                break;

            case R.id.tv_city:
                intent = new Intent(thisActivity(), OpenCityActivity.class);
                intent.putExtra("insuranceId", insuranceId);
                // 777 ties the city screen's result to the first branch of onActivityResult.
                IntentUtils.startActivityForResultSafely(thisActivity(), intent, 777);
                break;

            case R.id.btn_next:
                if (validateInput()) {
                    intent = new Intent(thisActivity(), CompanyActivity.class);
                    intent.putExtra("info", insuranceInfo);
                    intent.putExtra("insuranceId", insuranceId);
                    // 888 marks this start so that a successful return from the company screen
                    // opens the order list.
                    IntentUtils.startActivityForResultSafely(thisActivity(), intent, 888);
                }
                break;

            case R.id.tv_order:
                intent = new Intent(thisActivity(), OrderListActivity.class);
                intent.putExtra("insuranceId", insuranceId);
                IntentUtils.startActivitySafely(thisActivity(), intent);
                break;
        }
    }

    private void onProvinceSelected(BaseAdapter baseAdapter, BaseViewHolder baseViewHolder, View view) {
        if (provinceDialog != null) {
            provinceDialog.dismiss();
        }

        // The position indexes provinces directly; setting the label fires the tvLicense watcher,
        // which updates number.
        int index = baseViewHolder.getAdapterPosition();
        tvLicense.setText(provinces.get(index));
    }

    private void onEmissionsSelected(DialogInterface dialog, int which) {
        dialog.dismiss();

        // which is the clicked row, so which 0 selects the first declared constant. Its id goes
        // into the request and its display name into tvModel, whose watcher copies that name into
        // model.
        EmissionsType emissionsType = EmissionsType.values()[which];
        insuranceInfo.emissionsType = emissionsType.getId();
        tvModel.setText(emissionsType.name2(thisActivity()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing "cityCode" extra leaves 0, which validateInput treats as no city chosen.
        if (requestCode == 777 && resultCode == Activity.RESULT_OK && data != null) {
            String cityName = data.getStringExtra("city");
            insuranceInfo.cityCode = data.getIntExtra("cityCode", 0);
            tvCity.setText(cityName);

        } else if (requestCode == 888 && resultCode == Activity.RESULT_OK) {
            // Reached when CompanyActivity finishes with RESULT_OK; the order list for the same
            // insuranceId is then opened.
            Intent intent = new Intent(thisActivity(), OrderListActivity.class);
            intent.putExtra("insuranceId", insuranceId);
            IntentUtils.startActivitySafely(thisActivity(), intent);
        }
    }

    /**
     * Checks the province when the vehicle is not new, then the model, then the city. It stops at
     * the first failure, shows that message as a toast and returns false.
     */
    private boolean validateInput() {
        String error;
        if (!btnSwitch1.isChecked()) {
            String province = tvLicense.getText().toString().trim();
            String licenseNumber = editLicense.getText().toString().trim();
            if (StringUtils.isBlank(province)) {
                error = "请选择车牌号省份";
                showToast(error);
                return false;
            }
        }

        if (StringUtils.isBlank(insuranceInfo.model)) {
            error = "请选择摩托车排量";
            showToast(error);
            return false;
        }

        if (insuranceInfo.cityCode == 0) {
            error = "请选择上牌城市";
            showToast(error);
            return false;
        }

        return true;
    }
}
