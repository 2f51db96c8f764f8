package com.dalrofen.www.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the screens and the server write them: "yyyy-MM-dd".
 */
public class DateUtil {

    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * Calendar days from start to end, ignoring the time of day; negative when end is earlier.
     * For example 2024-01-01 to 2025-01-01 gives 366.
     */
    public static int daysBetween(Calendar start, Calendar end) {
        return (int) ((dayStartUtc(end) - dayStartUtc(start)) / (24L * 60 * 60 * 1000));
    }

    public static String format(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    public static String formatCalendar(Calendar calendar) {
        return format(calendar, DATE_PATTERN);
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(date);
    }

    /**
     * The weekday of a "yyyy-MM-dd" date, e.g. "星期一"; "" when the text is no such date.
     */
    public static String getWeekday(String date) {
        Calendar calendar = parseDate(date);
        if (calendar == null) {
            return "";
        }
        return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY];
    }

    /**
     * Reads the "yyyy-MM-dd" at the start of text (a time may follow, as in "2020-05-01 00:00:00");
     * null when there is none.
     */
    public static Calendar parseDate(String text) {
        if (text == null || text.trim().length() < DATE_PATTERN.length()) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);
        format.setLenient(false);
        try {
            Date date = format.parse(text.trim().substring(0, DATE_PATTERN.length()));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    private static long dayStartUtc(Calendar calendar) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis();
    }
}
