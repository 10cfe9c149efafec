/*
 * Static date arithmetic that builds a month's grid: the month's days, padded in front with
 * previous-month days back to Sunday and behind with next-month days up to Saturday, then split
 * into seven-day pages. Month, day and weekday steps all wrap, and weekdays run from 0 for Sunday
 * to 6 for Saturday throughout. CalendarView passes a month to getCalendarGrid, pages the result
 * with paginate and finds a date's page with findPageIndex.
 */
package com.syrevan.snail.widget.calendar;

import android.content.Context;

import com.syrevan.snail.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 日历帮助文件
 *
 */
public class CalendarHelper {

    public static boolean isLeapYear(int year) {
        // Gregorian rule: a year divisible by 400 is leap, one divisible by 100 otherwise is not,
        // and one divisible by 4 otherwise is; so 400 and 8 are leap and 100 is not.
        if ((year % 100 == 0) && (year % 400 == 0)) return true;
        else if ((year % 100 != 0) && (year % 4 == 0)) return true;
        return false;
    }

    public static int getDaysInMonth(CalendarDay day) {
        // Reads only month and year; a month outside 1..12 falls through and returns 0.
        switch (day.month) {
            case 1: case 3: case 5: case 7: case 8: case 10: case 12:
                return 31;
            case 4: case 6: case 9: case 11:
                return 30;
            case 2:
                return isLeapYear(day.year) ? 29 : 28;
        }
        return 0;
    }

    public static CalendarDay getPreviousMonth(CalendarDay day) {
        CalendarDay calendarData = new CalendarDay();
        // The day is copied without being clamped to the new month's length, and week and flags
        // stay at their defaults; month 1 wraps to month 12 of the previous year.
        if (day.month == 1) {
            calendarData.month = 12;
            calendarData.year = day.year - 1;
        } else {
            calendarData.month = day.month - 1;
            calendarData.year = day.year;
        }
        calendarData.day = day.day;
        return calendarData;
    }

    public static CalendarDay getNextMonth(CalendarDay day) {
        CalendarDay calendarData = new CalendarDay();
        if (day.month == 12) {
            calendarData.month = 1;
            calendarData.year = day.year + 1;
        } else {
            calendarData.month = day.month + 1;
            calendarData.year = day.year;
        }
        calendarData.day = day.day;
        return calendarData;
    }

    public static CalendarDay getPreviousDay(CalendarDay day) {
        CalendarDay calendarData = new CalendarDay();
        // The week shifts back by one, which is meaningful only when the input week is 0..6; on
        // day 1 the result is the previous month's last day, such as day 29 of month 2 in a leap
        // year.
        calendarData.week = getPreviousWeekday(day.week);
        CalendarDay lastMonth = getPreviousMonth(day);
        if (day.day == 1) {
            calendarData.day = getDaysInMonth(lastMonth);
            calendarData.month = lastMonth.month;
            calendarData.year = lastMonth.year;
        } else {
            calendarData.day = day.day - 1;
            calendarData.month = day.month;
            calendarData.year = day.year;
        }
        return calendarData;
    }

    public static CalendarDay getNextDay(CalendarDay day) {
        CalendarDay calendarData = new CalendarDay();
        CalendarDay nextMonth = getNextMonth(day);
        calendarData.week = getNextWeekday(day.week);
        // On a month's last day, for example day 31 of month 12, the result rolls over to day 1 of
        // month 1 in the next year.
        if (day.day == getDaysInMonth(day)) {
            calendarData.day = 1;
            calendarData.month = nextMonth.month;
            calendarData.year = nextMonth.year;
        } else {
            calendarData.day = day.day + 1;
            calendarData.month = day.month;
            calendarData.year = day.year;
        }
        return calendarData;
    }

    public static int getPreviousWeekday(int weekday) {
        if (weekday == 0) return 6;
        else return weekday - 1;
    }

    public static int getNextWeekday(int weekday) {
        if (weekday == 6) return 0;
        else return weekday + 1;
    }

    public static Map<Integer, String> getWeekTitles(Context context) {
        Map<Integer, String> weekTitles = new LinkedHashMap<>();
        // Keys follow the 0 = Sunday numbering, which CalendarAdapter matches against cell
        // positions.
        weekTitles.put(0, context.getString(R.string.sunday));
        weekTitles.put(1, context.getString(R.string.monday));
        weekTitles.put(2, context.getString(R.string.tuesday));
        weekTitles.put(3, context.getString(R.string.wednesday));
        weekTitles.put(4, context.getString(R.string.thursday));
        weekTitles.put(5, context.getString(R.string.friday));
        weekTitles.put(6, context.getString(R.string.saturday));
        return weekTitles;
    }

    public static int getTrailingOffset(CalendarDay day) {
        // weekday (0 = Sunday) of the last day of the month
        return getPreviousWeekday(getFirstDayOffset(getNextMonth(day)));
    }

    public static int getFirstDayOffset(CalendarDay day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(day.year, day.month - 1, 1);
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one gives 0..6, which is
        // also the number of previous-month days needed before day 1.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public static int findPageIndex(Map<Integer, List<CalendarDay>> pages, CalendarDay day) {
        // Returns the iteration position of the first page holding a cell with the same day and
        // month; the year is not compared, and 0 is returned when nothing matches.
        int index = -1;
        for (Map.Entry<Integer, List<CalendarDay>> entry : pages.entrySet()) {
            index++;
            List<CalendarDay> pageDays = entry.getValue();
            for (int i = 0; i < pageDays.size(); i++) {
                if (pageDays.get(i).day == day.day && pageDays.get(i).month == day.month) {
                    return index;
                }
            }
        }
        return 0;
    }


    public static List<CalendarDay> getMonthDays(CalendarDay day) {
        List<CalendarDay> list = new ArrayList<>();
        int days = getDaysInMonth(day);
        for (int j = 0; j < days; j++) {
            list.add(new CalendarDay(day.year, day.month, j + 1));
        }
        return list;
    }

    /*
        产生一个月的日历网格数据
     */
    public static List<CalendarDay> getCalendarGrid(CalendarDay day) {
        // Example: a 30-day month whose day 1 is a Wednesday gets 3 leading cells and ends on
        // Thursday (4), so 2 trailing cells are added, giving 3 + 30 + 2 = 35 cells, exactly five
        // weeks.
        int numLast = getFirstDayOffset(day);
        int appendLast = getTrailingOffset(day);
        List<CalendarDay> calendarList = new ArrayList<>();
        calendarList.addAll(getMonthDays(day));
        for (int i = 0; i < numLast; i++) {
            // Each leading cell is derived from the current first element, so successive inserts
            // walk backward one day at a time.
            CalendarDay lastDay = getPreviousDay(calendarList.get(0));
            lastDay.isLastMonthDay = true;
            calendarList.add(0, lastDay);
        }
        // Adds 6 - appendLast cells so the last row ends on Saturday; a month ending on Saturday
        // gets none.
        for (int i = 0; i < 6 - appendLast; i++) {
            CalendarDay nextDay = getNextDay(calendarList.get(calendarList.size() - 1));
            nextDay.isNextMonthDay = true;
            calendarList.add(nextDay);
        }
        return calendarList;
    }

    // 分页7天一次
    public static Map<Integer, List<CalendarDay>> paginate(List<CalendarDay> list) {
        Map<Integer, List<CalendarDay>> pages = new LinkedHashMap<>();
        // Pages are keyed 0, 1, 2 and so on in order; a list whose size isn't a multiple of 7
        // loses its final partial week.
        int pageCount = list.size() / 7;
        for (int i = 0; i < pageCount; i++) {
            List<CalendarDay> pageList = new ArrayList<>();
            int index = 7 * i;
            for (int j = index; j < index + 7; j++) {
                pageList.add(list.get(j));
                pages.put(i, pageList);
            }
        }
        return pages;
    }
}
