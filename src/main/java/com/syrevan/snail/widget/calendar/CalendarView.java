/*
 * Calendar strip that shows one week of a month's grid at a time inside a ViewFlipper and lets the
 * user swipe between weeks. pages holds the loaded month's seven-day pages, pageIndex points into
 * it, and the year and month of selectedDay decide which month is loaded. Stepping past the first
 * or last page rebuilds pages for the neighbouring month and lands on the week that continues the
 * one just shown. Each flip swaps in a new RecyclerView bound to the one shared adapter, and cells
 * look up driving data from setAllData by formatted date.
 */
package com.syrevan.snail.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.model.response.data.DrivingData;
import com.syrevan.snail.util.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** 日历View
 *
 */
public class CalendarView extends LinearLayout implements CalendarAdapter.DataProvider {

    private CalendarAdapter adapter;
    private ViewFlipper flipper;
    /**
     * Keys are page positions from paginate; the map is rebuilt each time loadMonth runs.
     */
    private Map<Integer, List<CalendarDay>> pages;
    private CalendarDay selectedDay;
    private int pageIndex;

    /**
     * Raw screen X of the last ACTION_DOWN, or -1 before any touch.
     */
    private float touchStartX;
    private OnCalendarDataListener listener;

    /**
     * Keyed by dates formatted with the YEAR_MONTH_DAY pattern; stays null until setAllData is
     * called.
     */
    private Map<String, List<DrivingData>> drivingData = null;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(context, R.layout.layout_calendar, this);
        touchStartX = -1;

        flipper = (ViewFlipper) findViewById(R.id.fl_calendar);
        adapter = new CalendarAdapter(this);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.now());
        selectedDay = new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));

        // Runs before any listener can be set, so no onMonthChanged fires for the first month.
        loadMonth(selectedDay);
        pageIndex = CalendarHelper.findPageIndex(pages, selectedDay);

        RecyclerView rv = createRecyclerView();
        rv.setAdapter(adapter);
        // Index 0 stays the only child except during a flip, which adds index 1 and then drops the
        // old view.
        flipper.addView(rv, 0);

        adapter.setData(pages.get(pageIndex));
        adapter.setSelectedDay(selectedDay);
    }

    private RecyclerView createRecyclerView() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView rv = new RecyclerView(getContext());
        rv.setLayoutManager(new GridLayoutManager(getContext(), 7, GridLayoutManager.VERTICAL, false));
        rv.setLayoutParams(params);
        return rv;
    }

    private void loadMonth(CalendarDay calendarData) {
        pages = CalendarHelper.paginate(CalendarHelper.getCalendarGrid(calendarData));
        if (listener != null) listener.onMonthChanged(calendarData);
    }

    public List<CalendarDay> getPreviousPage(boolean pageOnly) {
        // With pageOnly false the month always changes, even when earlier pages remain.
        if (pageIndex != 0 && pageOnly) {
            // the page before this one is still in our grid
            pageIndex--;
        } else {
            // our grid has to be regenerated
            selectedDay = selectedDay.isLastMonthDay ? selectedDay : CalendarHelper.getPreviousMonth(selectedDay);
            // A clicked leading cell already lies in the previous month, so it is loaded as is
            // instead of stepping back again; clearing its flag afterwards makes the next step
            // move a whole month.
            loadMonth(selectedDay);
            selectedDay.isLastMonthDay = false;
            if (pageOnly) {
                // the last page is shared with the next month unless the month ends on a Saturday
                int trailingOffset = CalendarHelper.getTrailingOffset(selectedDay);
                // Example: if the new month ends on a Thursday, its last page repeats the week
                // just shown as the old month's first page, so the view lands on the page before
                // it; ending on Saturday leaves no overlap.
                pageIndex = pages.size() - (trailingOffset == 6 ? 1 : 2);
            } else {
                // switching months so set the new month's page index
                pageIndex = 0;
            }
        }
        return pages.get(pageIndex);
    }

    public List<CalendarDay> getNextPage(boolean pageOnly) {
        if (pageIndex != pages.size() - 1 && pageOnly) {
            // the page after this one is still in our grid
            pageIndex++;
        } else {
            // our grid has to be regenerated
            selectedDay = selectedDay.isNextMonthDay ? selectedDay : CalendarHelper.getNextMonth(selectedDay);
            // A clicked trailing cell already lies in the next month, so it is loaded as is;
            // clearing its flag afterwards makes the next step advance a whole month.
            loadMonth(selectedDay);
            selectedDay.isNextMonthDay = false;
            if (pageOnly) {
                // the first page is shared with the previous month unless the month starts on a Sunday
                int leadingOffset = CalendarHelper.getFirstDayOffset(selectedDay);
                // Example: a month starting on a Wednesday has a first page that repeats the old
                // month's last page, so the view opens on page 1; a Sunday start has no overlap.
                pageIndex = (leadingOffset == 0) ? 0 : 1;
            } else {
                // switching months so set the right page index
                pageIndex = 0;
            }
        }
        return pages.get(pageIndex);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void flipPrevious(boolean pageOnly) {
        RecyclerView rv = createRecyclerView();
        // The page is computed and set before the adapter is attached, so the new RecyclerView
        // binds the new week; adding it at index 1, calling showNext and then removing index 0
        // leaves it as the flipper's only child.
        adapter.setData(getPreviousPage(pageOnly));
        rv.setAdapter(adapter);
        flipper.addView(rv, 1);
        flipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_from_left));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_to_right));
        flipper.showNext();
        flipper.removeViewAt(0);
    }

    public CalendarDay getSelect() {
        return adapter.getSelectedDay();
    }

    public void flipNext(boolean pageOnly) {
        RecyclerView rv = createRecyclerView();
        // Mirrors flipPrevious, with animations running right to left.
        adapter.setData(getNextPage(pageOnly));
        rv.setAdapter(adapter);
        flipper.addView(rv, 1);
        flipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_from_right));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_to_left));
        flipper.showNext();
        flipper.removeViewAt(0);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = ev.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                float xDiff = touchStartX - ev.getRawX();
                // A swipe counts once the finger travels more than 80 raw pixels: moving left
                // gives a positive difference and the next page, moving right the previous page.
                // Returning true takes the gesture from the cells, and the framework then sends
                // the rest of it to onTouchEvent, so one swipe flips only once.
                if (xDiff > 80) {
                    flipNext(true);
                    return true;
                } else if (xDiff < -80) {
                    flipPrevious(true);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onItemClick(BaseAdapter adapter, BaseViewHolder holder, View view) {
        CalendarDay calendarData = this.adapter.getItem(holder.getAdapterPosition());
        if (calendarData != null) {
            // Reselecting the current day does nothing, so the listener hears only real changes;
            // selectedDay is updated as well, so later month loads follow the clicked cell and its
            // neighbouring-month flag.
            if (!this.adapter.isSelected(calendarData)) {
                this.adapter.setSelectedDay(calendarData);
                selectedDay = calendarData;
                if (listener != null) listener.onDateSelected(calendarData);
            }
        }
    }

    public void setAllData(Map<String, List<DrivingData>> drivingLists) {
        this.drivingData = drivingLists;
        adapter.notifyDataSetChanged();
        // Reports the current selection again so the listener can react to the data that just
        // arrived.
        if (listener != null) listener.onDateSelected(adapter.getSelectedDay());
    }

    @Override
    public List<DrivingData> getDrivingData(Date date) {
        // A null map or a date with no entry yields null, which the adapter shows as blank cell
        // text.
        return drivingData != null ? drivingData.get(DateUtils.formatDate(date, DateTimeType.YEAR_MONTH_DAY.getPattern())) : null;
    }

    public void setOnCalendarDataListener(OnCalendarDataListener listener) {
        this.listener = listener;
    }

    public interface OnCalendarDataListener {
        void onDateSelected(CalendarDay calendarData);
        void onMonthChanged(CalendarDay mCalendarData);
    }
}
