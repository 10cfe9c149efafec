/*
 * Collects the first step of an insurance application and writes it straight into the host
 * activity's InsuranceInfo as the user edits. Text watchers keep number and model in step with the
 * views, and the two switches set the vehicle state and the owner type. A dialog, built once,
 * picks the plate's leading character, and MotorActivity is launched to pick the model. The
 * positive button checks only what step 2 needs and then asks the host to show it.
 */
package com.syrevan.snail.insurance.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.syrevan.snail.R;
import com.syrevan.snail.adapter.TextItemAdapter;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseFragment;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.bean.EmissionsType;
import com.syrevan.snail.model.request.data.InsuranceInfo;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.util.StringUtils;
import com.syrevan.snail.widget.SimpleTextWatcher;

import java.util.Arrays;
import java.util.List;

/**
 * Step 1 of InsuranceApplyActivity: new or licensed vehicle, plate, owner type (公户/私户) and the
 * motorcycle model picked in MotorActivity. Everything is written into the host's shared
 * InsuranceInfo; "下一步" moves the host to step 2.
 */
public class MotorFragment extends BaseFragment {

    Switch btnSwitch1;
    TextView tvVehicle;
    TextView tvNew;
    TextView tvLicense;
    EditText editLicense;
    Switch btnSwitch2;
    TextView tvTypeTips;
    TextView tvType;
    TextView tvModel;

    /**
     * Built on the first tap of the province field and reused afterwards, so its list is fixed
     * from that point on.
     */
    private AlertDialog provinceDialog = null;

    /**
     * Default choices for the plate's first character, used when the host gives no areas.
     */
    private final List<String> provinces = Arrays.asList("京,津,冀,晋,蒙,辽,吉,黑,沪,苏,浙,皖,闽,赣,鲁,豫,鄂,湘,粤,桂,琼,渝,川,黔,滇,藏,陕,甘,青,宁,新".split(","));

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_motor;
    }

    private InsuranceInfo getInsuranceInfo() {
        // Casts the host, so this fragment works only inside InsuranceApplyActivity.
        return ((InsuranceApplyActivity) getActivity()).insuranceInfo;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The plate is the province prefix plus the rest; either watcher rebuilds the whole number.
        tvLicense.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChange(String s) {
                // For example, province 京 and rest "A12345" give the number "京A12345".
                getInsuranceInfo().number = s + editLicense.getText().toString().trim();
            }
        });
        editLicense.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChange(String s) {
                getInsuranceInfo().number = tvLicense.getText().toString().trim() + s.trim();
            }
        });
        tvModel.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChange(String s) {
                getInsuranceInfo().model = s;
            }
        });
        btnSwitch1.setOnCheckedChangeListener((buttonView, isChecked) -> onVehicleChanged(isChecked));
        btnSwitch2.setOnCheckedChangeListener((buttonView, isChecked) -> onTypeChanged(isChecked));
        // Applies the switches' starting states, since the listeners fire only on later changes.
        onVehicleChanged(btnSwitch1.isChecked());
        onTypeChanged(btnSwitch2.isChecked());
    }

    /**
     * Checked is a new vehicle without plate ("新车未上牌"); unchecked asks for the plate.
     */
    private void onVehicleChanged(boolean isChecked) {
        // Clearing both fields fires their watchers, which write an empty number. The checked
        // branch then overwrites it with the new-vehicle text, so these clears must come first.
        tvLicense.setText(null);
        editLicense.setText(null);
        if (isChecked) {
            tvVehicle.setText("新车");
            getInsuranceInfo().number = "新车未上牌";
            tvLicense.setVisibility(View.GONE);
            editLicense.setVisibility(View.GONE);
            tvNew.setVisibility(View.VISIBLE);
            tvNew.setText("新车未上牌");
            tvTypeTips.setText("车辆所有人是否为公司");
        } else {
            // number stays empty, as the cleared fields left it, until a province and a plate are
            // entered.
            tvVehicle.setText("旧车");
            tvNew.setVisibility(View.GONE);
            tvLicense.setVisibility(View.VISIBLE);
            editLicense.setVisibility(View.VISIBLE);
            tvTypeTips.setText("被保人是否为公司");
        }
    }

    /**
     * type 1 is a company owner (公户), 0 a private one (私户); EditFragment lays out its form by it.
     */
    private void onTypeChanged(boolean isChecked) {
        getInsuranceInfo().type = isChecked ? 1 : 0;
        tvType.setText(isChecked ? "公户" : "私户");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_license: {
                if (provinceDialog == null) {
                    // The insurer's areas, when the apply screen passed any, limit the provinces.
                    List<String> areas = ((InsuranceApplyActivity) getActivity()).areas;
                    // For example, areas ["粤"] offers only 粤, while an empty areas list falls back
                    // to the full provinces list.
                    BaseAdapter adapter = new TextItemAdapter(ListUtils.isEmpty(areas) ? provinces : areas);
                    adapter.setOnItemClickListener(this::onProvinceSelected);
                    RecyclerView recyclerView = (RecyclerView) getLayoutInflater().inflate(R.layout.dialog_content_province, null);
                    provinceDialog = new AlertDialog.Builder(v.getContext(), R.style.Theme_AppCompat_Dialog_Alert)
                            .setView(recyclerView)
                            .create();
                    recyclerView.setAdapter(adapter);
                }
                showDialog(provinceDialog);
                break;
            }
            case R.id.tv_model:
                // 4097 must match the requestCode checked in onActivityResult.
                IntentUtils.startFragmentForResultClass(this, MotorActivity.class, 4097);
                break;
            case R.id.btn_positive: {
                String message = null;
                // A new vehicle skips the plate checks, because onVehicleChanged already fixed its
                // number.
                if (!btnSwitch1.isChecked()) {
                    if (StringUtils.isBlank(tvLicense.getText().toString().trim())) {
                        message = "请选择车牌号省份";
                    } else if (StringUtils.isBlank(editLicense.getText().toString().trim())) {
                        message = "请输入车牌号";
                    }
                }
                // model is written by tvModel's watcher whenever a picked model is shown.
                if (message == null && StringUtils.isBlank(getInsuranceInfo().model)) {
                    message = "请选择车型";
                }
                // Only the first missing item is reported, checked in the order province, plate,
                // model.
                if (message != null) {
                    showToast(message);
                } else {
                    ((InsuranceApplyActivity) getActivity()).showStep(2);
                }
                break;
            }
            default:
                break;
        }
    }

    private void onProvinceSelected(BaseAdapter adapter, BaseViewHolder holder, View view) {
        if (provinceDialog != null) {
            provinceDialog.dismiss();
        }
        // Setting the text fires tvLicense's watcher, which rebuilds the plate number with the new
        // prefix.
        tvLicense.setText((String) adapter.getItem(holder.getAdapterPosition()));
    }

    /**
     * MotorActivity returns "brand", "model" and "emissions" (cc, 0 when unknown); the emissions
     * pick the EmissionsType that EditFragment prices with.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4097 && resultCode == Activity.RESULT_OK && data != null) {
            String brand = StringUtils.nullToEmpty(data.getStringExtra("brand"));
            String model = StringUtils.nullToEmpty(data.getStringExtra("model"));
            int emissions = data.getIntExtra("emissions", 0);
            // For example, 250 cc gives DOWN and 251 gives UP; an unknown value of 0 also counts
            // as DOWN.
            getInsuranceInfo().emissionsType = (emissions > 250 ? EmissionsType.UP : EmissionsType.DOWN).getId();
            // trim drops the joining space when one part is empty, so brand "" and model "X" show
            // "X". Setting the text fires the watcher that stores model.
            tvModel.setText((brand + " " + model).trim());
        }
    }
}
