/*
 * Binds one page of CalendarDay cells into a RecyclerView grid, showing each cell's weekday title,
 * its day number or a today label, the summed mileage and one dot per driving reason found.
 * Driving records are pulled per date from the DataProvider, which also serves as the item click
 * listener. The selected day is held here and compared by year, month and day, and changing it
 * rebinds every visible cell.
 */
package com.syrevan.snail.widget.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.base.OnItemClickListener;
import com.syrevan.snail.bean.DrivingReason;
import com.syrevan.snail.model.response.data.DrivingData;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.util.DateUtils;
import com.syrevan.snail.util.NumberFormatUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** 日历适配器
 *
 */
public class CalendarAdapter extends BaseAdapter<CalendarDay> {

    /**
     * Supplies driving records for a date and also acts as the item click listener; a null or
     * empty result leaves the cell's mileage text blank.
     */
    public interface DataProvider extends OnItemClickListener {
        List<DrivingData> getDrivingData(Date date);
    }

    /**
     * Starts as today with a 1-based month, matching CalendarDay; the owner normally replaces it
     * through setSelectedDay.
     */
    private CalendarDay selectedDay;

    private DataProvider dataProvider;

    public CalendarAdapter(DataProvider dataProvider) {
        super.setOnItemClickListener(dataProvider);
        this.dataProvider = dataProvider;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.now());
        selectedDay = new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    private List<DrivingData> queryDrivingData(Date date) {
        // A missing provider yields null, which onBindViewHolder treats like an empty list.
        return dataProvider != null ? dataProvider.getDrivingData(date) : null;
    }

    public CalendarDay getSelectedDay() {
        return selectedDay;
    }

    public boolean isSelected(CalendarDay day) {
        return day.isSameDay(selectedDay);
    }

    public void setSelectedDay(CalendarDay calendarData) {
        this.selectedDay = calendarData;
        // Rebinds all cells so the old selection loses its highlight and the new one gains it.
        notifyDataSetChanged();
    }

    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_calendar_item, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        CalendarDay calendarData = getItem(position);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, calendarData.year);
        // CalendarDay months are 1-based but Calendar months are 0-based, so month 3 becomes
        // Calendar.MARCH, which is 2.
        calendar.set(Calendar.MONTH, calendarData.month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, calendarData.day);

        TextView tvDayOfWeek = (TextView) holder.findViewById(R.id.tv_day_of_week);
        TextView tvDayOfCalendar = (TextView) holder.findViewById(R.id.tv_day_of_calendar);
        TextView tvDrivingData = (TextView) holder.findViewById(R.id.tv_driving_data);
        View tvPublicDot = holder.findViewById(R.id.v_public_dot);
        View tvPrivateDot = holder.findViewById(R.id.v_private_dot);
        View tvUnknownDot = holder.findViewById(R.id.v_unknown_dot);

        Map<Integer, String> weekTitles = CalendarHelper.getWeekTitles(holder.getContext());
        // Position doubles as the weekday key because each page holds seven cells starting on
        // Sunday, so position 0 maps to the Sunday title.
        tvDayOfWeek.setText(weekTitles.get(position));
        if (DateUtils.isSameDayDates(calendar.getTime(), DateUtils.now())) {
            tvDayOfCalendar.setText(R.string.calendar_today);
        } else {
            tvDayOfCalendar.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        }
        // Every dot is hidden first because a recycled view may still show dots from its previous
        // binding.
        tvPublicDot.setVisibility(View.GONE);
        tvPrivateDot.setVisibility(View.GONE);
        tvUnknownDot.setVisibility(View.GONE);

        List<DrivingData> list = queryDrivingData(calendar.getTime());
        String text = "";
        // A null or empty list leaves the text blank; a non-empty list always produces either a
        // mileage or a no-driving label.
        if (!ListUtils.isEmpty(list)) {
            double mileage = 0;
            for (DrivingData data : list) {
                mileage += data.getMileage();

                // Each record can turn on only the dot for its own reason; a type outside the
                // three reasons shows no dot.
                if (data.getType() == DrivingReason.PUBLIC.getType() && tvPublicDot.getVisibility() != View.VISIBLE) {
                    tvPublicDot.setVisibility(View.VISIBLE);
                } else if (data.getType() == DrivingReason.PRIVATE.getType() && tvPrivateDot.getVisibility() != View.VISIBLE) {
                    tvPrivateDot.setVisibility(View.VISIBLE);
                } else if (data.getType() == DrivingReason.UNKNOWN.getType() && tvUnknownDot.getVisibility() != View.VISIBLE) {
                    tvUnknownDot.setVisibility(View.VISIBLE);
                }
            }
            // Records whose mileage sums to zero still mark a day with data, shown with the
            // no-driving label instead of a number.
            if (mileage > 0) {
                text = holder.getContext().getString(R.string.calendar_driving_data, NumberFormatUtils.formatTwoDecimals(mileage));
            } else {
                text = holder.getContext().getString(R.string.calendar_non_driving);
            }
        }
        tvDrivingData.setText(text);

        // Both branches set background, selected state and bold text, so a recycled view never
        // keeps another cell's styling.
        if (isSelected(calendarData)) {
            holder.itemView.setBackground(ContextCompat.getDrawable(holder.getContext(), R.drawable.selected_calendar_date));
            tvDayOfWeek.setSelected(true);
            tvDayOfCalendar.getPaint().setFakeBoldText(true);
        } else {
            holder.itemView.setBackground(null);
            tvDayOfWeek.setSelected(false);
            tvDayOfCalendar.getPaint().setFakeBoldText(false);
        }

        holder.itemView.setOnClickListener(holder);
    }
}
