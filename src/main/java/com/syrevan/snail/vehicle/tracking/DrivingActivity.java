/*
 * Lists the trips of one device and lets the user edit each trip's reason and cause. Records load
 * through loadRecords, which asks the presenter for its default list while startTime is null and
 * for the picked range afterwards; both answers end in onDrivingRecordsLoaded. Edits go out
 * through mPresenter.loadAlarms, carrying the trip id, a flag (0 for a typed cause, 1 for a picked
 * reason), the new value and the row position, and onRequestError applies a successful one to that
 * row. A plain tap on a row opens TrackActivity with the whole list and the tapped index.
 */
package com.syrevan.snail.vehicle.tracking;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.base.SelectDialog;
import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.bean.DrivingReason;
import com.syrevan.snail.model.response.data.DrivingData;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.DateUtils;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.util.StringUtils;
import com.syrevan.snail.widget.EmptyView;
import com.syrevan.snail.widget.datepicker.DatePickerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 行车记录: the trips of one device (extras "deviceId", "carName"), of the presenter's range until the
 * user picks days; a trip's reason and cause can be changed, and a tap opens its playback. Returns
 * RESULT_OK once a trip was changed.
 */
public class DrivingActivity extends BaseActivity<TrackPresenter> implements TrackView {

    /**
     * Reasons a trip can be given; ALL is only a filter.
     */
    private static final List<DrivingReason> REASONS = Arrays.asList(DrivingReason.PUBLIC, DrivingReason.PRIVATE, DrivingReason.UNKNOWN);

    private SwipeToLoadLayout refresh_layout;
    private EmptyView empty;
    private DrivingAdapter adapter;
    /**
     * Read from the intent; it is 0 when the extra is missing.
     */
    private int deviceId;
    private String carName;
    private TextView tv_time;
    /**
     * The picked range, or null for the presenter's own.
     */
    private String startTime;
    private String endTime;

    @Override
    protected DrivingActivity thisActivity() {
        return this;
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_driving;
    }

    @Override
    public TrackPresenter createPresenter() {
        return new DrivingPresenterImpl();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mPresenter.create(thisActivity());
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        deviceId = getIntent().getIntExtra("deviceId", 0);
        carName = getIntent().getStringExtra("carName");
        tvTitle.setText(StringUtils.isBlank(carName) ? "行车记录" : carName);

        refresh_layout = findViewById(R.id.refresh_layout);
        empty = findViewById(R.id.empty);
        empty.setText("暂无行车记录");
        tv_time = findViewById(R.id.tv_time);
        tv_time.setOnClickListener(this::onTimeClick);
        RecyclerView listView = findViewById(R.id.list_view);
        adapter = new DrivingAdapter();
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setFocusListener(this::onCauseFocusChange);
        listView.setAdapter(adapter);
        // Pull-to-refresh repeats the current query, whether default or picked range. There is no
        // load-more, so the whole range arrives in one answer.
        refresh_layout.setOnRefreshListener(this::loadRecords);

        showLoading(getString(R.string.common_loading));
        loadRecords();
    }

    private void loadRecords() {
        if (startTime == null) {
            mPresenter.loadDrivingRecords(deviceId, AccountManager.getInstance().getCurrentUser());
        } else {
            mPresenter.loadTrackPoints(deviceId, startTime, endTime, AccountManager.getInstance().getCurrentUser());
        }
    }

    private void onTimeClick(View view) {
        new DatePickerDialog(thisActivity())
                .setDateSetListener(this::onDateRangePicked)
                .showBottom();
    }

    /**
     * The trips from the start of the first picked day to the end of the last.
     */
    private void onDateRangePicked(DialogInterface dialog, Calendar start, Calendar end) {
        dialog.dismiss();
        // Once a range is picked, startTime is never null again, so every later refresh uses the
        // range.
        startTime = DateUtils.getStartOfDay(start.getTime());
        endTime = DateUtils.getEndOfDay(end.getTime());
        tv_time.setText(String.format("%s 至 %s", DateUtils.formatDate(start.getTime(), DateTimeType.YEAR_MONTH_DAY.getPattern()),
                DateUtils.formatDate(end.getTime(), DateTimeType.YEAR_MONTH_DAY.getPattern())));
        showLoading(getString(R.string.common_loading));
        loadRecords();
    }

    private void onItemClick(BaseAdapter a, BaseViewHolder holder, View view) {
        // The position is captured now and sent with the edit, so that the answer can find the row
        // again.
        int position = holder.getAdapterPosition();
        DrivingData item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        // The clicked child view decides the action: the cause label picks a reason, the tip
        // focuses the text field, the close icon clears it, and any other view opens the playback.
        switch (view.getId()) {
            case R.id.tv_cause:
                new SelectDialog<DrivingReason>(thisActivity())
                        .setOnSelectListener((dialog, which) -> {
                            dialog.dismiss();
                            // which indexes REASONS, so the order of that list is the order of the
                            // dialog. The reason is sent as its type code in string form, with
                            // flag 1; picking the second entry, for example, sends PRIVATE's type.
                            mPresenter.loadAlarms(item.getId(), 1, String.valueOf(REASONS.get(which).getType()), position);
                        })
                        .show("用车类型", REASONS);
                break;
            case R.id.tv_cause_tip: {
                EditText editText = holder.findViewById(R.id.et_cause);
                editText.requestFocus();
                break;
            }
            case R.id.iv_close: {
                EditText editText = holder.findViewById(R.id.et_cause);
                // Clearing only changes the field. The empty cause is sent later, when the field
                // loses focus.
                editText.setText(null);
                break;
            }
            default:
                Intent intent = new Intent(thisActivity(), TrackActivity.class);
                intent.putExtra("deviceId", deviceId);
                intent.putExtra("carName", carName);
                // The whole list is copied and the tapped index passed, so playback starts at that
                // trip. MessageActivity instead sends a one-element list and no index.
                intent.putParcelableArrayListExtra("list", new ArrayList<>(adapter.getData()));
                intent.putExtra("index", position);
                IntentUtils.startActivitySafely(thisActivity(), intent);
                break;
        }
    }

    /**
     * The cause is sent when its field loses focus with a text other than the trip's.
     */
    private void onCauseFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        // Expects the field's tag to hold its row's holder.
        BaseViewHolder holder = (BaseViewHolder) view.getTag();
        int position = holder.getAdapterPosition();
        DrivingData item = adapter.getItem(position);
        String cause = ((EditText) view).getText().toString().trim();
        // The text is trimmed first, so spaces alone count as empty. A null cause on the trip
        // compares as empty, so leaving the field empty on a trip with no cause sends nothing.
        if (item != null && !cause.equals(StringUtils.nullToEmpty(item.getCause()))) {
            mPresenter.loadAlarms(item.getId(), 0, cause, position);
        }
    }

    /**
     * Flag 0 answers a cause change, any other flag a reason change; a null error means it was
     * saved.
     */
    @Override
    public void onRequestError(Throwable throwable, int flag, String message, int position) {
        // A failed save leaves the row unchanged and does nothing more.
        if (throwable == null) {
            DrivingData item = adapter.getItem(position);
            if (item != null) {
                if (flag == 0) {
                    item.setCause(message);
                } else {
                    // For a reason change, the message is the type code the dialog sent as a
                    // string, parsed back to an int.
                    item.setType(Integer.parseInt(message));
                }
                adapter.notifyItemChanged(position);
            }
            // This is set even when the row is no longer in the list.
            setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void onDrivingRecordsLoaded(Throwable throwable, ArrayList<DrivingData> data) {
        hideLoading();
        if (refresh_layout.isRefreshing()) {
            refresh_layout.setRefreshing(false);
        }
        if (throwable == null) {
            // A failed load keeps the previous rows, and the empty view then reflects them.
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }
        empty.setVisibility(ListUtils.isEmpty(adapter.getData()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTrackRecordsLoaded(Throwable throwable, String start, String end, ArrayList<DrivingData> data) {
        // Range answers take the same path; start and end are not used.
        onDrivingRecordsLoaded(throwable, data);
    }
}
