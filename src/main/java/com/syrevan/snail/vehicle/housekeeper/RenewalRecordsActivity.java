/*
 * Edit form for one annual inspection record, built on RecordsActivity. showRecord adds date,
 * cost, place, reminder and remarks inputs filled from the record, and keeps the widgets it gets
 * back. readRecord copies their current values into a record. showRecord must run before
 * readRecord, because the widget fields are only set there.
 */
package com.syrevan.snail.vehicle.housekeeper;

import android.widget.CheckBox;
import android.widget.EditText;

import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.model.RenewalRecordsResponse;

/**
 * 年检记录
 */
public class RenewalRecordsActivity extends RecordsActivity<RenewalRecordsResponse> {

    private EditText editTime;
    private EditText editCost;
    private EditText editAddress;
    private CheckBox cbxRemind;
    private EditText editNextTime;
    private EditText editRemarks;

    @Override
    protected String title() {
        return "年检记录";
    }

    @Override
    protected RenewalRecordsResponse newRecord() {
        return new RenewalRecordsResponse();
    }

    @Override
    protected void showRecord(RenewalRecordsResponse info) {
        // Both dates use the DateTimeType.ALL pattern, so readRecord gets them back as text in
        // that same pattern.
        editTime = addDateField("年检日期", info.getRenewalTime(), DateTimeType.ALL.getPattern());
        // The cost is shown through decimal and read back through number, so the value makes the
        // same round trip each way.
        editCost = addField("费用（元）", decimal(info.getCost()), DECIMAL);
        editAddress = addField("年检地点", info.getAddress(), TEXT);
        cbxRemind = addCheckBox("提醒下次年检", info.isRemindNextRenewal());
        editNextTime = addDateField("下次年检日期", info.getNextRenewalTime(), DateTimeType.ALL.getPattern());
        editRemarks = addField("备注", info.getRemarks(), TEXT);
    }

    @Override
    protected void readRecord(RenewalRecordsResponse info) {
        info.setRenewalTime(text(editTime));
        info.setCost(number(editCost));
        info.setAddress(text(editAddress));
        // The checkbox state is copied as it is; nothing here requires a next date when the
        // reminder is on.
        info.setRemindNextRenewal(cbxRemind.isChecked());
        info.setNextRenewalTime(text(editNextTime));
        info.setRemarks(text(editRemarks));
    }
}
