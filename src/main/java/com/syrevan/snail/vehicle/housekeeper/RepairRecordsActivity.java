/*
 * Edit form for one repair record, built on RecordsActivity. showRecord adds inputs for time,
 * item, mileage, cost and remarks filled from the record, and keeps the widgets it gets back.
 * readRecord copies their values back into a record, so it must run after showRecord has set the
 * fields.
 */
package com.syrevan.snail.vehicle.housekeeper;

import android.widget.EditText;

import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.model.RepairRecordsResponse;

/**
 * 维修记录
 */
public class RepairRecordsActivity extends RecordsActivity<RepairRecordsResponse> {

    private EditText editTime;
    private EditText editProject;
    private EditText editMileage;
    private EditText editCost;
    private EditText editRemarks;

    @Override
    protected String title() {
        return "维修记录";
    }

    @Override
    protected RepairRecordsResponse newRecord() {
        return new RepairRecordsResponse();
    }

    @Override
    protected void showRecord(RepairRecordsResponse info) {
        editTime = addDateField("维修时间", info.getRepairTime(), DateTimeType.ALL.getPattern());
        editProject = addField("维修项目", info.getRepairProject(), TEXT);
        // Mileage and cost both use the DECIMAL input, and readRecord reads both back through
        // number.
        editMileage = addField("维修里程（公里）", decimal(info.getMileage()), DECIMAL);
        editCost = addField("费用（元）", decimal(info.getCost()), DECIMAL);
        editRemarks = addField("备注", info.getRemarks(), TEXT);
    }

    @Override
    protected void readRecord(RepairRecordsResponse info) {
        info.setRepairTime(text(editTime));
        info.setRepairProject(text(editProject));
        info.setMileage(number(editMileage));
        info.setCost(number(editCost));
        info.setRemarks(text(editRemarks));
    }
}
