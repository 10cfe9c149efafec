/*
 * Vehicle header with driving statistics and a time-range selector. bindVehicle sets the logo and
 * name, resets the statistics to placeholders and selects today. That makes notifyRangeChanged
 * compute a start and end time and send them through onRangeChanged; bindStatistics is the way to
 * show statistics in the panel. Taps on the name, detail and record buttons go to the same
 * listener together with the current vehicle.
 */
package com.syrevan.snail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.bean.VehicleType;
import com.syrevan.snail.image.loader.ImageLoader2;
import com.syrevan.snail.model.bean.VehicleDetail;
import com.syrevan.snail.model.response.data.BrandEntity;
import com.syrevan.snail.model.response.data.DrivingStatistics;
import com.syrevan.snail.util.DateUtils;
import com.syrevan.snail.util.StringUtils;

import java.util.Date;

public class DrivingView extends RelativeLayout {

    private ImageView logoView;
    private TextView nameView;
    private ImageView arrowView;

    private HtmlTextView tripView;
    private TextView mileageView;
    private TextView timeView;
    private TextView badView;
    private HtmlTextView reasonView;
    private RadioGroup rangeGroup;

    /**
     * All callbacks go through this single listener, and while it is null, clicks and range
     * changes are dropped.
     */
    private OnChangeListener changeListener;
    /**
     * Null until bindVehicle gets a vehicle, and set back to null when bindVehicle gets null.
     * Callbacks pass it on as it is.
     */
    private VehicleDetail vehicle = null;

    public DrivingView(Context context) {
        this(context, null);
    }

    public DrivingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrivingView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DrivingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(context, R.layout.view_driving, this);
        logoView = (ImageView) findViewById(R.id.avatar);
        nameView = (TextView) findViewById(R.id.name);
        arrowView = (ImageView) findViewById(R.id.arrow);
        tripView = (HtmlTextView) findViewById(R.id.trip);
        mileageView = (TextView) findViewById(R.id.mileage);
        timeView = (TextView) findViewById(R.id.time);
        badView = (TextView) findViewById(R.id.bad);
        reasonView = (HtmlTextView) findViewById(R.id.reason);
        rangeGroup = (RadioGroup) findViewById(R.id.rg_range);

        nameView.setOnClickListener(this::onEditClick);
        findViewById(R.id.btn_detail).setOnClickListener(this::onDetailClick);
        findViewById(R.id.btn_record).setOnClickListener(this::onRecordClick);
        rangeGroup.setOnCheckedChangeListener(this::onRangeCheckedChanged);

        // Starts with placeholder text so no statistic field shows layout defaults before data is
        // bound.
        bindStatistics(null);
    }

    private void onEditClick(View v) {
        if (changeListener != null) {
            changeListener.onEditClick(v, vehicle);
        }
    }

    private void onDetailClick(View v) {
        if (changeListener != null) {
            changeListener.onDetailClick(v, vehicle);
        }
    }

    private void onRecordClick(View v) {
        if (changeListener != null) {
            changeListener.onRecordClick(v, vehicle);
        }
    }

    /**
     * Fires both for user taps and for the check call made in bindVehicle.
     */
    private void onRangeCheckedChanged(RadioGroup radioGroup, int checkedId) {
        notifyRangeChanged(checkedId);
    }

    /**
     * Every range ends at now except yesterday, which covers the whole previous day from its start
     * to its end. Unknown ids, including -1 when no button is checked, return without a callback.
     */
    private void notifyRangeChanged(int rangeId) {
        if (changeListener != null) {
            // now is read once, so the start and end strings, including both getPreviousDay calls,
            // come from the same instant.
            Date now = DateUtils.now();
            String startTime;
            String endTime;
            switch (rangeId) {
                default:
                    return;
                case R.id.rb_current_month:
                    startTime = DateUtils.getMonthStartString(now);
                    endTime = DateUtils.formatDateTime(now);
                    break;
                case R.id.rb_yesterday:
                    startTime = DateUtils.getStartOfDay(DateUtils.getPreviousDay(now));
                    endTime = DateUtils.getEndOfDay(DateUtils.getPreviousDay(now));
                    break;
                case R.id.rb_today:
                    startTime = DateUtils.getStartOfDay(now);
                    endTime = DateUtils.formatDateTime(now);
                    break;
                case R.id.rb_all:
                    startTime = DateUtils.getMinDateTime();
                    endTime = DateUtils.formatDateTime(now);
                    break;
            }
            changeListener.onRangeChanged(startTime, endTime, vehicle);
        }
    }

    /**
     * A 180-degree rotation flips the arrow, and 0 restores it.
     */
    public void setArrowExpanded(boolean isExpanded) {
        arrowView.setRotation(isExpanded ? 180 : 0);
    }

    public VehicleDetail getVehicle() {
        return vehicle;
    }

    /**
     * Sends onRangeChanged again for the button checked now, without changing the selection.
     * Nothing is sent when no button is checked.
     */
    public void reloadRange() {
        notifyRangeChanged(rangeGroup.getCheckedRadioButtonId());
    }

    public void bindVehicle(VehicleDetail vehicle, boolean showArrow) {
        this.vehicle = vehicle;
        if (vehicle != null) {
            // With a known brand, the logo is fetched from a fixed base URL plus the brand's logo
            // path, with the car-type icon also passed to the loader. Without a brand, that icon
            // is shown directly.
            BrandEntity brand = VehicleType.getVehicleBrand(vehicle.getCarBrandId());
            if (brand != null) {
                String remoteUrl = "https://app.vehicle-service.example/" + brand.getLogo();
                ImageLoader2.loadUrl(getContext(), remoteUrl, VehicleType.valueOfCarType(vehicle.getCarType()).icon(), logoView);
            } else {
                ImageLoader2.loadResource(getContext(), VehicleType.valueOfCarType(vehicle.getCarType()).icon(), logoView);
            }
            nameView.setText(vehicle.getCarName());
        } else {
            // With no vehicle, the launcher icon and the placeholder text take the place of the
            // logo and name.
            logoView.setImageResource(com.syrevan.snail.R.drawable.ic_launcher);
            nameView.setText(getContext().getString(R.string.more_question));
        }

        arrowView.setVisibility(showArrow ? VISIBLE : INVISIBLE);
        // Statistics from the previous vehicle are cleared before new ones are requested, so they
        // never show under the new name.
        bindStatistics(null);

        // check() 对已选中的项不会触发监听, 此时直接刷新
        int checkedId = rangeGroup.getCheckedRadioButtonId();
        // Either way, onRangeChanged runs exactly once for today with the new vehicle, as long as
        // a listener is set.
        if (checkedId != R.id.rb_today) {
            rangeGroup.check(R.id.rb_today);
        } else {
            notifyRangeChanged(checkedId);
        }
    }

    /**
     * A null argument puts the placeholder text in every field. Otherwise each value is formatted
     * into its string resource, and a null reason becomes an empty string.
     */
    public void bindStatistics(DrivingStatistics statistics) {
        String unknown = getContext().getString(R.string.more_question);
        if (statistics != null) {
            tripView.setHtml(getContext().getString(R.string.driving_trip, statistics.trip));
            mileageView.setText(getContext().getString(R.string.driving_mileage, statistics.mileage));
            timeView.setText(getContext().getString(R.string.driving_time, statistics.time));
            badView.setText(statistics.bad);
            reasonView.setHtml(getContext().getString(R.string.cause, StringUtils.nullToEmpty(statistics.reason)));
        } else {
            tripView.setHtml(getContext().getString(R.string.driving_trip, unknown));
            mileageView.setText(unknown);
            timeView.setText(unknown);
            badView.setText(unknown);
            reasonView.setHtml(getContext().getString(R.string.cause, unknown));
        }
    }

    public void setOnChangeListener(OnChangeListener l) {
        this.changeListener = l;
    }

    /**
     * Every callback receives the vehicle held at the time of the event, which is null before a
     * vehicle is bound.
     */
    public interface OnChangeListener {

        void onRangeChanged(String startTime, String endTime, VehicleDetail vehicle);

        void onDetailClick(View v, VehicleDetail vehicle);

        void onRecordClick(View v, VehicleDetail vehicle);

        void onEditClick(View v, VehicleDetail vehicle);
    }
}
