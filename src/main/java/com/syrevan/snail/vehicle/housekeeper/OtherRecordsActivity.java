/*
 * Form for records of other kinds on top of RecordsActivity. A RecordProject picker sets the kind,
 * and date, cost and remarks are plain fields. readRecord writes the kind only once one is known.
 */
package com.syrevan.snail.vehicle.housekeeper;

import android.view.View;
import android.widget.EditText;

import com.syrevan.snail.base.SelectDialog;
import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.bean.RecordProject;
import com.syrevan.snail.model.OtherRecordsResponse;

import java.util.Arrays;

/**
 * 其他记录
 */
public class OtherRecordsActivity extends RecordsActivity<OtherRecordsResponse> {

    /**
     * Null until a project is picked for a new record or one of unknown type.
     */
    private RecordProject project;
    private EditText editProject;
    private EditText editTime;
    private EditText editCost;
    private EditText editRemarks;

    @Override
    protected String title() {
        return "其他记录";
    }

    @Override
    protected OtherRecordsResponse newRecord() {
        return new OtherRecordsResponse();
    }

    @Override
    protected void showRecord(OtherRecordsResponse info) {
        // valueOf may give null for a stored type, and the picker then starts empty.
        project = RecordProject.valueOf(info.getType());
        editProject = addChoiceField("项目类型", project != null ? project.name(this) : "", this::onProjectClick);
        editTime = addDateField("办理时间", info.getHandlerTime(), DateTimeType.ALL.getPattern());
        editCost = addField("费用（元）", decimal(info.getCost()), DECIMAL);
        editRemarks = addField("备注", info.getRemarks(), TEXT);
    }

    private void onProjectClick(View view) {
        new SelectDialog<RecordProject>(this)
                .setOnSelectListener((dialog, position) -> {
                    dialog.dismiss();
                    // The dialog lists RecordProject.values() in order, so the position indexes
                    // that array.
                    project = RecordProject.values()[position];
                    editProject.setText(project.name(this));
                })
                .show("项目类型", Arrays.asList(RecordProject.values()));
    }

    @Override
    protected void readRecord(OtherRecordsResponse info) {
        // With no project picked, the record's type is left as it was, not cleared.
        if (project != null) {
            info.setType(project.getId());
        }
        info.setHandlerTime(text(editTime));
        info.setCost(number(editCost));
        info.setRemarks(text(editRemarks));
    }
}
