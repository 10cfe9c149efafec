/*
 * Insurance record form on top of RecordsActivity. showRecord lays out the fields and keeps their
 * EditTexts, the type picker updates the chosen InsuranceType, and readRecord copies every field
 * back into the record before the base class saves it. Costs use decimal and number, so a zero
 * cost shows as an empty field and an empty field saves as 0.
 */
package com.syrevan.snail.vehicle.housekeeper;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.syrevan.snail.base.SelectDialog;
import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.bean.InsuranceType;
import com.syrevan.snail.model.InsuranceRecordsResponse;

import java.util.Arrays;

/**
 * 保险记录
 */
public class InsuranceRecordsActivity extends RecordsActivity<InsuranceRecordsResponse> {

    /**
     * The chosen insurance type, set from the record in showRecord and changed by the picker;
     * readRecord saves its id.
     */
    private InsuranceType type;
    private EditText editType;
    private EditText editCompany;
    private EditText editEffectiveTime;
    private EditText editExpireTime;
    private EditText editCompulsoryCost;
    private EditText editBusinessCost;
    private EditText editPiratesCost;
    private EditText editOtherCost;
    private EditText editTelephone;
    private CheckBox cbxRemind;
    private EditText editRemarks;

    @Override
    protected String title() {
        return "保险记录";
    }

    @Override
    protected InsuranceRecordsResponse newRecord() {
        return new InsuranceRecordsResponse();
    }

    @Override
    protected void showRecord(InsuranceRecordsResponse info) {
        // The record's stored type id is turned back into an InsuranceType, and the name of the
        // result is shown at once.
        type = InsuranceType.valueOf(info.getType());
        // The type cannot be typed; a tap opens onTypeClick.
        editType = addChoiceField("险种", type.name(this), this::onTypeClick);
        editCompany = addField("保险公司", info.getInsuranceCompany(), TEXT);
        editEffectiveTime = addDateField("生效日期", info.getEffectiveTime(), DateTimeType.ALL.getPattern());
        editExpireTime = addDateField("到期日期", info.getExpireTime(), DateTimeType.ALL.getPattern());
        editCompulsoryCost = addField("交强险（元）", decimal(info.getCompulsoryInsuranceCost()), DECIMAL);
        editBusinessCost = addField("商业险（元）", decimal(info.getBusinessInsuranceCost()), DECIMAL);
        editPiratesCost = addField("盗抢险（元）", decimal(info.getPiratesCost()), DECIMAL);
        editOtherCost = addField("其他险种（元）", decimal(info.getOtherInsuranceCost()), DECIMAL);
        // The phone input type brings up a dial pad; the text is saved as typed, trimmed.
        editTelephone = addField("报案电话", info.getTelephone(), android.text.InputType.TYPE_CLASS_PHONE);
        cbxRemind = addCheckBox("到期提醒", info.isRemindInsuranceExpire());
        editRemarks = addField("备注", info.getRemarks(), TEXT);
    }

    private void onTypeClick(View view) {
        new SelectDialog<InsuranceType>(this)
                .setOnSelectListener((dialog, position) -> {
                    dialog.dismiss();
                    // The dialog lists InsuranceType.values() in order, so the picked position
                    // indexes the same array.
                    type = InsuranceType.values()[position];
                    editType.setText(type.name(this));
                })
                .show("险种", Arrays.asList(InsuranceType.values()));
    }

    @Override
    protected void readRecord(InsuranceRecordsResponse info) {
        // The type is saved as its id, the same id showRecord reads back.
        info.setType(type.getId());
        info.setInsuranceCompany(text(editCompany));
        info.setEffectiveTime(text(editEffectiveTime));
        info.setExpireTime(text(editExpireTime));
        // An empty cost field is saved as 0, matching decimal showing 0 as empty.
        info.setCompulsoryInsuranceCost(number(editCompulsoryCost));
        info.setBusinessInsuranceCost(number(editBusinessCost));
        info.setPiratesCost(number(editPiratesCost));
        info.setOtherInsuranceCost(number(editOtherCost));
        info.setTelephone(text(editTelephone));
        info.setRemindInsuranceExpire(cbxRemind.isChecked());
        info.setRemarks(text(editRemarks));
    }
}
