/*
 * Date value for calendar cells, with a 1-based month, a weekday slot left at -1 until set, and
 * flags marking cells borrowed from the neighbouring months.
 */
package com.syrevan.snail.widget.calendar;

/** 日历数据
 *
 */
public class CalendarDay {
    // 年
    public int year;
    // 月
    public int month;
    // 日
    public int day;
    //周
    public int week = -1;
    // 是否为下个月的日期
    public boolean isNextMonthDay = false;
    // 是否为上个月的日期
    public boolean isLastMonthDay = false;

    public CalendarDay() {
    }

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public boolean isSameDay(CalendarDay day) {
        // Compares year, month and day only, so week and the neighbouring-month flags never affect
        // whether two days match.
        return day.day == this.day && day.month == this.month && day.year == this.year;
    }

    @Override
    public String toString() {
        return "CalendarData{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", week=" + week +
                ", isNextMonthDay=" + isNextMonthDay +
                ", isLastMonthDay=" + isLastMonthDay +
                '}';
    }
}
