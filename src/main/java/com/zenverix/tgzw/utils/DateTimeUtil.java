package com.zenverix.tgzw.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts of the chat list, the chat rows and the clock-in screens.
 */
public class DateTimeUtil {
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * Chat time label: today "HH:mm", yesterday "昨天", within the last week the weekday, this year
     * "M月d日", older "yyyy年M月d日". With mustIncludeTime every label but today's ends with " HH:mm".
     */
    public static String getTimeStringAutoShort2(Date srcDate, boolean mustIncludeTime) {
        if (srcDate == null) return "";
        String time = format(srcDate, "HH:mm");
        Calendar src = Calendar.getInstance();
        src.setTime(srcDate);
        Calendar today = startOfToday();
        long dayDiff = Math.round((today.getTimeInMillis() - startOfDay(src).getTimeInMillis()) / (24.0 * 60 * 60 * 1000));
        String day;
        if (dayDiff <= 0) {
            return time;
        } else if (dayDiff == 1) {
            day = "昨天";
        } else if (dayDiff < 7) {
            day = WEEK_DAYS[src.get(Calendar.DAY_OF_WEEK) - 1];
        } else if (src.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            day = format(srcDate, "M月d日");
        } else {
            day = format(srcDate, "yyyy年M月d日");
        }
        return mustIncludeTime ? day + " " + time : day;
    }

    /**
     * Seconds between the two dates, whichever comes first.
     */
    public static long between(Date date1, Date date2) {
        return Math.abs(date1.getTime() - date2.getTime()) / 1000;
    }

    /**
     * True while the date lies less than two hours before now.
     */
    public static boolean is2Hour(Date date) {
        return System.currentTimeMillis() - date.getTime() < 2L * 60 * 60 * 1000;
    }

    /**
     * The day of the given millis as "yyyy-MM-dd".
     */
    public static String longToMonth(long millis) {
        return format(new Date(millis), "yyyy-MM-dd");
    }

    public static String longToTime(long millis) {
        return format(new Date(millis), "HH:mm");
    }

    public static String longToAllDate(long millis) {
        return format(new Date(millis), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * True when now lies in [start, end).
     */
    public static boolean yearMonthBetween(long now, long start, long end) {
        return now >= start && now < end;
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Calendar startOfToday() {
        return startOfDay(Calendar.getInstance());
    }

    private static Calendar startOfDay(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }
}
