/*
 * Static date helpers built on Calendar.getInstance, so every result follows the device's default
 * time zone and locale. Day and month boundaries are built as text from DateTimeType patterns plus
 * fixed time strings, then parsed back through parseDateWithFormat. That parser returns the
 * current time instead of failing, and formatDate returns an empty string on any error, so callers
 * never see formatting or parsing exceptions.
 */
package com.syrevan.snail.util;

import com.syrevan.snail.bean.DateTimeType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

/**
 * Date related utils
 */
public class DateUtils {
    /**
     * 明天的日期
     *
     * @return tomorrow date
     */
    public static Date getTomorrow() {
        // The current instant plus one calendar day, keeping the time of day.
        Calendar calendar = DateUtils.getCalendar();
        calendar.add(Calendar.DATE, 1);
        return calendar.getTime();
    }

    /**
     * date 的前一天
     *
     * @return the day before date, at the same time of day
     */
    public static Date getPreviousDay(Date date) {
        Calendar calendar = DateUtils.getCalendar();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, -1);
        return calendar.getTime();
    }

    /**
     * 判断 date1 是否在 date2 之后
     *
     * @return true if date1 is after date2
     */
    public static boolean isAfter(Date date1, Date date2) {
        Calendar calendar1 = DateUtils.getCalendar();
        calendar1.setTime(date1);
        Calendar calendar2 = DateUtils.getCalendar();
        calendar2.setTime(date2);
        // Calendar.after compares millisecond instants, so for equal dates both isAfter and
        // isBefore return false.
        return calendar1.after(calendar2);
    }

    /**
     * 判断 date1 是否在 date2 之前
     *
     * @return true if date1 is before date2
     */
    public static boolean isBefore(Date date1, Date date2) {
        Calendar calendar1 = DateUtils.getCalendar();
        calendar1.setTime(date1);
        Calendar calendar2 = DateUtils.getCalendar();
        calendar2.setTime(date2);
        return calendar1.before(calendar2);
    }

    /**
     * format date time
     *
     * @return formatted date string
     */
    public static String formatDateTime(Date date) {
        return formatDate(date, DateTimeType.ALL.getPattern());
    }

    /**
     * format date
     *
     * @param pattern date pattern
     * @return formatted date string
     */
    public static String formatDate(Date date, String pattern) {
        try {
            // A new SimpleDateFormat on each call means no formatter instance is shared between
            // threads. A null date or a bad pattern lands in the catch and gives an empty string.
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * 计算两个日期之间相差的天数
     *
     * @param date1 date1
     * @param date2 date2
     * @return 相差天数
     */
    public static long daysBetween(Date date1, Date date2) {
        Calendar cal1 = DateUtils.getCalendar();
        cal1.setTime(date1);

        Calendar cal2 = DateUtils.getCalendar();
        cal2.setTime(date2);
        // The difference is date2 minus date1, so it is negative when date1 is later.
        long timeMillisBetween = cal2.getTimeInMillis() - cal1.getTimeInMillis();
        // Integer division counts whole 24-hour spans, truncated toward zero. 36 hours gives 1,
        // minus 36 hours gives -1, and a 23-hour day across a clock change gives 0.
        return timeMillisBetween / (1000 * 3600 * 24);
    }

    public static Calendar getCalendar() {
        return Calendar.getInstance();
    }

    /**
     * 获取最小日期时间
     *
     * @return 固定的最小日期时间字符串
     */
    public static String getMinDateTime() {
        return "2000-01-01 00:00:00";
    }

    /**
     * 根据时区获取date为当天的最后一秒
     *
     * @param date 日期
     * @return date为当天的最后一秒
     */
    public static String getEndOfDay(Date date) {
        // Only the day part comes from date; the time is fixed text, meant to be parsed with the
        // ALL pattern.
        return formatDate(date, DateTimeType.YEAR_MONTH_DAY.getPattern()) + " 23:59:59";
    }

    public static Date getEndOfDayDate(Date date) {
        // If the ALL pattern does not match the built text, parseDateWithFormat returns the
        // current time instead.
        return parseDateWithFormat(getEndOfDay(date), DateTimeType.ALL.getPattern());
    }

    public static Date getEndOfDayFormatted(Date date, String pattern) {
        Date endOfDay = getEndOfDayDate(date);
        // Round-tripping through pattern drops any field the pattern lacks. With a date-only
        // pattern, the end of day collapses back to that day's midnight.
        endOfDay = parseDateWithFormat(formatDate(endOfDay, pattern), pattern);
        return endOfDay;
    }

    /**
     * 根据时区获取date为当天的第一秒
     *
     * @param date 日期
     * @return date为当天的第一秒
     */
    public static String getStartOfDay(Date date) {
        return formatDate(date, DateTimeType.YEAR_MONTH_DAY.getPattern()) + " 00:00:00";
    }

    public static Date getStartOfDayDate(Date date) {
        return parseDateWithFormat(getStartOfDay(date), DateTimeType.ALL.getPattern());
    }

    /**
     * 获取date所在月份的上个月最后一天的日期对象
     *
     * @param date 日期
     * @return 上个月最后一天的date
     */
    public static Date getLastDayOfMonth(Date date) {
        Calendar ca = getCalendar();
        ca.setTime(date);
        // Moving to the 1st and then back one day lands on the last day of the previous month,
        // whatever its length: a date in mid-March gives the last day of February. The time of day
        // is kept.
        ca.set(Calendar.DAY_OF_MONTH, 1);
        ca.add(Calendar.DAY_OF_MONTH, -1);
        return ca.getTime();
    }

    /**
     * 获取上个月份的第一天的日期对象
     *
     * @param date 日期
     * @return 第一天的date
     */
    public static Date getFirstDayOfLastMonth(Date date) {
        return getFirstDayOfMonthOffset(date, 1);
    }

    /**
     * 按offset生成第一天的日期对象
     *
     * @param date   日期
     * @param offset 日期偏移量
     * @return date offset到当月第一天的date
     */
    public static Date getFirstDayOfMonthOffset(Date date, int offset) {
        Calendar ca = getCalendar();
        ca.setTime(date);
        // offset counts months backwards, so 1 means the previous month and a negative offset
        // moves forward. Only the day field is reset; the time of day is kept.
        ca.add(Calendar.MONTH, -offset);
        ca.set(Calendar.DAY_OF_MONTH, 1);
        return ca.getTime();
    }

    /**
     * 获取date的月份的第一天的月份可视化信息+00:00:00.
     *
     * @param date 日期
     * @return 月份第一天的秒级日期可视化信息
     */
    public static String getMonthStartString(Date date) {
        // The result parses in getMonthStartDate only if the YEAR_MONTH output followed by this
        // suffix matches the ALL pattern.
        return formatDate(date, DateTimeType.YEAR_MONTH.getPattern()) + "-01 00:00:00";
    }

    public static Date getMonthStartDate(Date date) {
        return parseDateWithFormat(getMonthStartString(date), DateTimeType.ALL.getPattern());
    }

    public static Date getMonthStartFormatted(Date date, String pattern) {
        Date monthStart = getMonthStartDate(date);
        monthStart = parseDateWithFormat(formatDate(monthStart, pattern), pattern);
        return monthStart;
    }

    /**
     * 比较两个日期是否为同一天
     *
     * @param cal1 日期1
     * @param cal2 日期2
     * @return 两个日期是否为同一天
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        // Each calendar's fields are read in its own time zone, so one instant can fall on
        // different days for calendars in different zones.
        return (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH));
    }

    public static boolean isSameDayDates(Date d1, Date d2) {
        Calendar cal1 = getCalendar();
        cal1.setTime(d1);

        Calendar cal2 = getCalendar();
        cal2.setTime(d2);

        return DateUtils.isSameDay(cal1, cal2);
    }

    /**
     * 格式化文件播放或者总播放时间
     * 小于一小时显示00:00两个位,比如 07:34
     * 超过或等于一小时显示时:分:秒,比如1:09:10
     */
    public static String formatDuration(int timeMs) {
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        formatBuilder.setLength(0);
        // Milliseconds are truncated to whole seconds. 454000 ms gives 07:34, and 4150000 ms is
        // 4150 s = 1 h 9 min 10 s, shown as 1:09:10.
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * 按默认的日期格式解析日期，如果解析失败，返回当前时间
     *
     * @param dateString 输入的日期字符串
     * @return 转换为Date格式后的时间
     */
    public static Date parseDate(String dateString) {
        return parseDateWithFormat(dateString, DateTimeType.ALL.getPattern());
    }

    /**
     * 按给定的格式解析日期，如果解析失败，返回当前时间
     *
     * @param dateString 输入的日期字符串
     * @param pattern    日期格式
     * @return 转换为Date格式后的时间
     */
    public static Date parseDateWithFormat(String dateString, String pattern) {
        try {
            // Slashes become dashes first, so slash-separated input matches a dash-based pattern.
            // Any failure, including null input, returns now() rather than null.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(dateString.replaceAll("/", "-"));
        } catch (Exception e) {
            return now();
        }
    }

    public static String formatDateString(String dateString, String pattern) {
        return convertDateFormat(dateString, DateTimeType.ALL.getPattern(), pattern);
    }

    public static String convertDateFormat(String dateString, String sourcePattern, String targetPattern) {
        // An unparsable source gives the current time formatted in targetPattern, not an error.
        return formatDate(parseDateWithFormat(dateString, sourcePattern), targetPattern);
    }

    /**
     * 获取当前时间
     *
     * @return 当前时间
     */
    public static Date now() {
        return getCalendar().getTime();
    }
}
