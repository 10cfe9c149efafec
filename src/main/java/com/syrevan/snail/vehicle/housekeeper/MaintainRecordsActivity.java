/*
 * Maintenance record form on top of RecordsActivity. showRecord adds date, project, mileage, cost,
 * reminder and next-service fields, and readRecord copies them back in the same order. Both dates
 * are validated by the base class before readRecord runs, and empty mileage or cost fields are
 * saved as 0.
 */
package com.syrevan.snail.vehicle.housekeeper;

import android.widget.CheckBox;
import android.widget.EditText;

import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.model.MaintainRecordsResponse;

/**
 * 保养记录
 */
public class MaintainRecordsActivity extends RecordsActivity<MaintainRecordsResponse> {

    private EditText editTime;
    private EditText editProject;
    private EditText editMileage;
    private EditText editCost;
    private CheckBox cbxRemind;
    private EditText editNextTime;
    private EditText editNextMileage;
    private EditText editRemarks;

    @Override
    protected String title() {
        return "保养记录";
    }

    @Override
    protected MaintainRecordsResponse newRecord() {
        return new MaintainRecordsResponse();
    }

    @Override
    protected void showRecord(MaintainRecordsResponse info) {
        editTime = addDateField("保养时间", info.getMaintainTime(), DateTimeType.ALL.getPattern());
        editProject = addField("保养项目", info.getMaintainProject(), TEXT);
        editMileage = addField("保养里程（公里）", decimal(info.getMaintainMileage()), DECIMAL);
        editCost = addField("费用（元）", decimal(info.getCost()), DECIMAL);
        // The reminder box is saved independently of the next-service fields below it; nothing
        // here links the two.
        cbxRemind = addCheckBox("提醒下次保养", info.isRemindNextMaintain());
        editNextTime = addDateField("下次保养时间", info.getNextMaintainTime(), DateTimeType.ALL.getPattern());
        editNextMileage = addField("下次保养里程（公里）", decimal(info.getNextMaintainMileage()), DECIMAL);
        editRemarks = addField("备注", info.getRemarks(), TEXT);
    }

    @Override
    protected void readRecord(MaintainRecordsResponse info) {
        info.setMaintainTime(text(editTime));
        info.setMaintainProject(text(editProject));
        // An empty mileage field is saved as 0, and a 0 mileage shows as empty next time.
        info.setMaintainMileage(number(editMileage));
        info.setCost(number(editCost));
        info.setRemindNextMaintain(cbxRemind.isChecked());
        info.setNextMaintainTime(text(editNextTime));
        info.setNextMaintainMileage(number(editNextMileage));
        info.setRemarks(text(editRemarks));
    }
}
