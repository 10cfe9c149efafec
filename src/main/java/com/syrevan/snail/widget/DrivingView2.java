/*
 * Summary panel for a list of driving records, filtered by a DrivingReason. updateData and
 * setReason store the reason, show its name and call refreshSummary, which rebuilds filteredList
 * and writes totals for mileage, time and bad-driving count. The listener then receives the reason
 * and the filtered list. Tapping the reason label only reports the click with the current reason.
 */
package com.syrevan.snail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.bean.DrivingReason;
import com.syrevan.snail.model.response.data.DrivingData;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.util.NumberFormatUtils;
import com.syrevan.snail.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DrivingView2 extends RelativeLayout {

    private TextView reasonView;
    private ImageView arrowView;

    private TextView mileageView;
    private TextView timeView;
    private TextView badView;

    /**
     * ALL means no filtering, and any other reason keeps only records whose type equals its own.
     */
    private DrivingReason reason = DrivingReason.ALL;
    private OnFilterChangeListener changeListener;

    private List<DrivingData> drivingList;
    /**
     * Cleared and refilled on every refresh, and the listener receives this same list object, so
     * its contents change on the next refresh.
     */
    private final List<DrivingData> filteredList = new ArrayList<>();

    public DrivingView2(Context context) {
        this(context, null);
    }

    public DrivingView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrivingView2(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DrivingView2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(context, R.layout.view_driving2, this);
        reasonView = (TextView) findViewById(R.id.reason);
        arrowView = (ImageView) findViewById(R.id.arrow);
        mileageView = (TextView) findViewById(R.id.mileage);
        timeView = (TextView) findViewById(R.id.time);
        badView = (TextView) findViewById(R.id.bad);

        reasonView.setOnClickListener(this::onReasonClick);
        // A null list shows placeholders in the three fields, and no listener is set yet, so no
        // callback fires.
        updateData(null, reason);
    }

    private void onReasonClick(View v) {
        if (changeListener != null) {
            changeListener.onReasonClick(v, reason);
        }
    }

    public void setArrowExpanded(boolean isExpanded) {
        arrowView.setRotation(isExpanded ? 180 : 0);
    }

    /**
     * A null or empty drivingList leaves filteredList empty and shows placeholders instead of
     * totals.
     */
    public void refreshSummary() {
        filteredList.clear();
        if (!ListUtils.isEmpty(drivingList)) {
            boolean allMatched = true;
            float mileage = 0F;
            float time = 0F;
            int bad = 0;
            for (DrivingData d : drivingList) {
                // For example, with ALL every record passes, while with any other reason a record
                // of a different type is skipped and adds nothing.
                if (DrivingReason.ALL != reason && d.getType() != reason.getType()) {
                    continue;
                }

                // Make data source
                filteredList.add(d);
                // The sums cover only matching records: two records with mileage 1.5 and 2.25 give
                // 3.75.
                mileage += d.getMileage();
                time += d.getCostTime();
                bad += d.getBadDriverNumber();
                if (allMatched && StringUtils.isBlank(d.getCause())) {
                    allMatched = false;
                }
            }

            // When the list is non-empty but nothing matches, the totals stay 0 and the zero-text
            // resources appear instead of placeholders.
            if (mileage == 0) {
                mileageView.setText(R.string.driving_mileage_zero);
            } else {
                mileageView.setText(getContext().getString(R.string.driving_mileage, NumberFormatUtils.formatTwoDecimals(mileage)));
            }

            if (time == 0) {
                timeView.setText(R.string.driving_time_zero);
            } else {
                timeView.setText(getContext().getString(R.string.driving_time, NumberFormatUtils.formatPattern(time, 2)));
            }

            if (bad == 0) {
                badView.setText(R.string.no_bad);
            } else {
                badView.setText(String.valueOf(bad));
            }
        } else {
            String unknown = getContext().getString(R.string.more_question);
            mileageView.setText(unknown);
            timeView.setText(unknown);
            badView.setText(unknown);
        }
    }

    /**
     * Always notifies the listener, even when the reason is unchanged, which is how a new list
     * reaches it. targetReason must not be null, because name is called on it.
     */
    public void updateData(List<DrivingData> drivingList, DrivingReason targetReason) {
        this.drivingList = drivingList;
        this.reason = targetReason;
        reasonView.setText(this.reason.name(getContext()));
        refreshSummary();
        if (changeListener != null) {
            changeListener.onFilterChanged(this.reason, filteredList);
        }
    }

    public List<DrivingData> getDriving() {
        return drivingList;
    }

    public DrivingReason getReason() {
        return reason;
    }

    public void setOnChangeListener(OnFilterChangeListener l) {
        this.changeListener = l;
    }

    /**
     * Passing the same reason does nothing, with no refiltering and no callback; updateData forces
     * both.
     */
    public void setReason(DrivingReason reason) {
        if (reason != this.reason) {
            this.reason = reason;
            reasonView.setText(this.reason.name(getContext()));
            refreshSummary();
            if (changeListener != null) {
                changeListener.onFilterChanged(this.reason, filteredList);
            }
        }
    }

    public interface OnFilterChangeListener {

        void onFilterChanged(DrivingReason reason, List<DrivingData> filteredList);

        void onReasonClick(View v, DrivingReason reason);
    }
}
