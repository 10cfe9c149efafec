/*
 * Base screen for one housekeeper record of a vehicle. init reads "carId" and the optional "info"
 * record, then lets the subclass build the form with the add methods; they append rows to
 * container and register date fields. Save checks every registered date strictly, has the subclass
 * copy the form back, and sends the record to the presenter. The presenter answers through
 * showError, where null means success and the screen closes with RESULT_OK.
 */
package com.syrevan.snail.vehicle.housekeeper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.contract.RecordPresenter;
import com.syrevan.snail.contract.VehicleListView;
import com.syrevan.snail.model.bean.VehicleDetail;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.DateUtils;
import com.syrevan.snail.util.NumberFormatUtils;
import com.syrevan.snail.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One record of a housekeeper record type for the vehicle of extra "carId": with extra "info" the
 * record is edited or deleted, without it a new one is added. Returns RESULT_OK once saved or
 * deleted. Each record type is a subclass that lays out and reads its own fields.
 */
public abstract class RecordsActivity<T extends Parcelable> extends BaseActivity<RecordPresenter> implements VehicleListView {

    /**
     * Used for amounts and mileages: digits with a decimal point.
     */
    protected static final int DECIMAL = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
    protected static final int TEXT = InputType.TYPE_CLASS_TEXT;

    private LinearLayout container;
    /**
     * Date fields and their patterns, checked before the form is read.
     */
    private final Map<EditText, String> dateFields = new LinkedHashMap<>();
    /**
     * Defaults to 0 when the extra is absent.
     */
    private int carId;
    /**
     * The record passed in or a fresh one from newRecord; the subclass reads from it in showRecord
     * and writes to it in readRecord.
     */
    protected T info;

    protected abstract String title();

    protected abstract T newRecord();

    /**
     * Adds the fields of the record to the form.
     */
    protected abstract void showRecord(T info);

    /**
     * Copies the form into the record.
     */
    protected abstract void readRecord(T info);

    @Override
    protected RecordsActivity<T> thisActivity() {
        return this;
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_records;
    }

    @Override
    public RecordPresenter createPresenter() {
        return new RecordsPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mPresenter.create(thisActivity());
        tvTitle.setText(title());
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        carId = getIntent().getIntExtra("carId", 0);
        // The "info" extra decides the mode: present means edit and delete, absent means add.
        info = getIntent().getParcelableExtra("info");
        boolean editing = info != null;
        if (!editing) {
            info = newRecord();
        }
        // container must be found before showRecord, because every add method appends to it.
        container = findViewById(R.id.container);
        showRecord(info);
        View delete = findViewById(R.id.btn_delete);
        delete.setVisibility(editing ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(this::onDeleteClick);
        findViewById(R.id.btn_save).setOnClickListener(this::onSaveClick);
    }

    private void onSaveClick(View view) {
        for (Map.Entry<EditText, String> field : dateFields.entrySet()) {
            // Each field is parsed with its own pattern in strict mode, so out-of-range parts such
            // as a 13th month are rejected.
            SimpleDateFormat format = new SimpleDateFormat(field.getValue(), Locale.getDefault());
            format.setLenient(false);
            try {
                // An empty field cannot be parsed, so an empty date also blocks saving.
                format.parse(text(field.getKey()));
            } catch (ParseException e) {
                showToast("请按" + field.getValue() + "输入日期");
                return;
            }
        }
        // Runs only after every date passed, so readRecord stores dates known to parse.
        readRecord(info);
        showLoading("正在保存...");
        // The presenter takes the record type from the record's class.
        mPresenter.saveRecordExtra(null, AccountManager.getInstance().getCurrentUser().getUserId(), carId, info);
    }

    private void onDeleteClick(View view) {
        showDialog(new AlertDialog.Builder(thisActivity(), R.style.AppAlertDialogStyle)
                .setMessage("确认删除？")
                .setNegativeButton(R.string.dialog_cancel, (d, w) -> d.dismiss())
                .setPositiveButton(R.string.dialog_confirm, (d, w) -> {
                    showLoading("正在删除...");
                    // The record itself is passed, so this applies to an existing record; delete
                    // is visible only in edit mode.
                    mPresenter.deleteRecord(info);
                })
                .create());
    }

    protected EditText addField(String label, String value, int inputType) {
        // Inflated without attaching, then added, so the row takes container's layout params. The
        // row layout must provide android.R.id.title and android.R.id.edit.
        View row = getLayoutInflater().inflate(R.layout.item_record_field, container, false);
        ((TextView) row.findViewById(android.R.id.title)).setText(label);
        EditText edit = row.findViewById(android.R.id.edit);
        edit.setInputType(inputType);
        edit.setText(value);
        container.addView(row);
        return edit;
    }

    /**
     * A date field in the given pattern; an empty date shows today.
     */
    protected EditText addDateField(String label, String value, String pattern) {
        // The value goes through the same pattern on both sides, which normalises it to that
        // pattern for display.
        EditText edit = addField(label, DateUtils.convertDateFormat(value, pattern, pattern), InputType.TYPE_CLASS_DATETIME);
        edit.setHint(pattern);
        dateFields.put(edit, pattern);
        return edit;
    }

    /**
     * A field that is not typed in; a tap runs the listener, which picks the value.
     */
    protected EditText addChoiceField(String label, String value, View.OnClickListener listener) {
        // With no input type and no focus the keyboard never opens, and a tap goes straight to the
        // listener.
        EditText edit = addField(label, value, InputType.TYPE_NULL);
        edit.setFocusable(false);
        edit.setOnClickListener(listener);
        return edit;
    }

    protected CheckBox addCheckBox(String label, boolean checked) {
        // A plain CheckBox is appended directly, with no label row.
        CheckBox checkBox = new CheckBox(thisActivity());
        checkBox.setText(label);
        checkBox.setChecked(checked);
        container.addView(checkBox);
        return checkBox;
    }

    protected static String text(EditText edit) {
        return edit.getText().toString().trim();
    }

    /**
     * An empty field counts as 0.
     */
    protected static double number(EditText edit) {
        String text = text(edit);
        // Blank text gives 0; any other text goes to NumberFormatUtils, for example "12.5" gives
        // 12.5.
        return StringUtils.isBlank(text) ? 0 : NumberFormatUtils.parseDefaultDecimal(text);
    }

    /**
     * A zero amount shows as an empty field.
     */
    protected static String decimal(double value) {
        // Pairs with number: 0 shows as "", and "" reads back as 0, so an untouched empty field
        // round-trips.
        return value == 0 ? "" : NumberFormatUtils.formatDefaultDecimal(value);
    }

    /**
     * Null on success: the record was saved or deleted.
     */
    @Override
    public void showError(Throwable throwable) {
        hideLoading();
        // A non-null error only hides the loading dialog, leaving the form open for another try.
        if (throwable == null) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * The record screen shows no vehicle list, so the list callbacks of VehicleListView do nothing
     * here.
     */
    @Override
    public void showVehicleNames(List<? extends Comparable> vehicleNames) {
    }

    @Override
    public void showVehicles(List<VehicleDetail> vehicles) {
    }

    @Override
    public void showLoadError(Throwable e) {
    }

    @Override
    public void showDetailError(String vehicleName, Throwable e) {
    }
}
