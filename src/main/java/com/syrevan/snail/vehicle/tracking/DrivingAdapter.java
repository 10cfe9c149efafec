/*
 * Binds each DrivingData record to a row showing mileage, duration, bad-driving count, start and
 * end times and places, a reason badge and an editable cause. Row clicks go to the row's
 * BaseViewHolder. Focus changes of the cause field go to one listener shared by all rows, which
 * can reach the row through the field's tag.
 */
package com.syrevan.snail.vehicle.tracking;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.bean.DrivingReason;
import com.syrevan.snail.model.response.data.DrivingData;
import com.syrevan.snail.util.DateUtils;
import com.syrevan.snail.util.NumberFormatUtils;
import com.syrevan.snail.util.StringUtils;

public class DrivingAdapter extends BaseAdapter<DrivingData> {

    /**
     * One listener for every row's cause field; rows bound before it is set keep the old value
     * until they are rebound.
     */
    private View.OnFocusChangeListener focusListener;

    public void setFocusListener(View.OnFocusChangeListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subtrack_driving, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        DrivingData driving = getItem(position);

        TextView mileageText = holder.findViewById(R.id.tv_mileage);
        TextView costTimeText = holder.findViewById(R.id.tv_cost_time);
        TextView badDriverText = holder.findViewById(R.id.tv_bad_driver);

        TextView startTimeText = holder.findViewById(R.id.tv_start_time);
        TextView endTimeText = holder.findViewById(R.id.tv_end_time);

        TextView startText = holder.findViewById(R.id.tv_start);
        TextView startLocationText = holder.findViewById(R.id.tv_start_location);

        TextView endText = holder.findViewById(R.id.tv_end);
        TextView endLocationText = holder.findViewById(R.id.tv_end_location);

        TextView causeTitText = holder.findViewById(R.id.tv_cause_tit);
        TextView causeText = holder.findViewById(R.id.tv_cause);
        ImageView closeImg = holder.findViewById(R.id.iv_close);

        EditText causeEidText = holder.findViewById(R.id.et_cause);

        // Mileage shows two decimals, and duration goes through formatPattern with 2. A
        // bad-driving count of 0 or less shows 无 instead of a number.
        mileageText.setText(String.format("里程：%skm", NumberFormatUtils.formatTwoDecimals(driving.getMileage())));
        costTimeText.setText(String.format("用时：%sh", NumberFormatUtils.formatPattern(driving.getCostTime(), 2)));
        badDriverText.setText(String.format("不良驾驶：%s", (driving.getBadDriverNumber() > 0) ?
                String.valueOf(driving.getBadDriverNumber()) : "无"));

        // Times arrive in the ALL pattern and are reparsed so that only hours and minutes are
        // shown.
        startTimeText.setText(DateUtils.formatDate(DateUtils.parseDateWithFormat(driving.getStartTime(), DateTimeType.ALL.getPattern()), DateTimeType.HOUR_MIN.getPattern()));
        endTimeText.setText(DateUtils.formatDate(DateUtils.parseDateWithFormat(driving.getEndTime(), DateTimeType.ALL.getPattern()), DateTimeType.HOUR_MIN.getPattern()));

        // “xxx[yyy]”：方括号内的部分与方括号前的部分分开显示
        String start = driving.getStart();
        // Unless the value is non-blank and holds both brackets, the whole text goes to the first
        // field and the location is cleared, so a recycled row keeps no old place. Otherwise
        // "Depot[Gate 3]" shows "Gate 3" and "Depot". Because the inner part runs to the last "]",
        // "a[b]c]" shows "b]c".
        if (StringUtils.isBlank(start)
                || !start.contains("[")
                || !start.contains("]")) {
            startText.setText(start);
            startLocationText.setText(null);
        } else {
            startText.setText(start.substring(start.indexOf("[") + 1, start.lastIndexOf("]")));
            startLocationText.setText(start.substring(0, start.indexOf("[")));
        }

        String end = driving.getEnd();
        if (StringUtils.isBlank(end)
                || !end.contains("[")
                || !end.contains("]")) {
            endText.setText(end);
            endLocationText.setText(null);
        } else {
            endText.setText(end.substring(end.indexOf("[") + 1, end.lastIndexOf("]")));
            endLocationText.setText(end.substring(0, end.indexOf("[")));
        }

        // The record's type picks a DrivingReason, which supplies the badge text, the badge
        // drawable and the display name.
        DrivingReason drivingReason = DrivingReason.valueOf(driving.getType());
        causeTitText.setText(drivingReason.abb());
        causeTitText.setBackground(ContextCompat.getDrawable(holder.getContext(), drivingReason.icon()));
        causeText.setText(drivingReason.name(holder.getContext()));

        // The shared listener is removed before focus is cleared and the text is replaced, so
        // rebinding a recycled row never reports to it. It is attached again only once the tag
        // names this holder.
        causeEidText.setOnFocusChangeListener(null);
        causeEidText.clearFocus();
        causeEidText.setText(driving.getCause());
        // Done clears focus, so the shared focus listener sees the edit end; returning false
        // leaves the action to default handling.
        causeEidText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                v.clearFocus();
            }
            return false;
        });
        causeEidText.setTag(holder);
        causeEidText.setOnFocusChangeListener(focusListener);

        // The holder receives clicks from all four of these views, so it has to tell them apart by
        // view.
        causeText.setOnClickListener(holder);
        closeImg.setOnClickListener(holder);

        holder.findViewById(R.id.tv_cause_tip).setOnClickListener(holder);
        holder.itemView.setOnClickListener(holder);
    }
}
