/*
 * Refuelling record form on top of RecordsActivity. showRecord adds time, amount, unit price, fuel
 * grade, dashboard and remaining mileage, and remarks. readRecord reads them back, with the date
 * checked by the base class first. Amounts and mileages follow the base rules: 0 shows as empty,
 * and empty saves as 0.
 */
package com.syrevan.snail.vehicle.housekeeper;

import android.text.InputType;
import android.widget.EditText;

import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.model.OilRecordsResponse;

/**
 * 加油记录
 */
public class OilRecordsActivity extends RecordsActivity<OilRecordsResponse> {

    private EditText editTime;
    private EditText editCost;
    private EditText editPrice;
    private EditText editOilNumber;
    private EditText editDashboardMileage;
    private EditText editSurplusMileage;
    private EditText editRemarks;

    @Override
    protected String title() {
        return "加油记录";
    }

    @Override
    protected OilRecordsResponse newRecord() {
        return new OilRecordsResponse();
    }

    @Override
    protected void showRecord(OilRecordsResponse info) {
        editTime = addDateField("加油时间", info.getRefuelingTime(), DateTimeType.ALL.getPattern());
        editCost = addField("金额（元）", decimal(info.getCost()), DECIMAL);
        editPrice = addField("单价（元/升）", decimal(info.getPrice()), DECIMAL);
        // A zero fuel grade shows as an empty field; any other value shows as a whole number, for
        // example 92 as "92".
        editOilNumber = addField("油号", info.getOilNumber() == 0 ? "" : String.valueOf(info.getOilNumber()), InputType.TYPE_CLASS_NUMBER);
        editDashboardMileage = addField("仪表盘里程（公里）", decimal(info.getDashboardMileage()), DECIMAL);
        editSurplusMileage = addField("剩余里程（公里）", decimal(info.getSurplusMileage()), DECIMAL);
        editRemarks = addField("备注", info.getRemarks(), TEXT);
    }

    @Override
    protected void readRecord(OilRecordsResponse info) {
        info.setRefuelingTime(text(editTime));
        info.setCost(number(editCost));
        info.setPrice(number(editPrice));
        // The grade is parsed as a decimal and cast to long, so any fraction is cut off and an
        // empty field saves as 0.
        info.setOilNumber((long) number(editOilNumber));
        info.setDashboardMileage(number(editDashboardMileage));
        info.setSurplusMileage(number(editSurplusMileage));
        info.setRemarks(text(editRemarks));
    }
}
