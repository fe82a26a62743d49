/*
 * Formats millisecond timestamps as fixed date/time patterns or as relative phrases. Each call
 * builds a new SimpleDateFormat with Locale.CHINA in the default time zone, so no formatter
 * instance is shared between threads.
 */
package com.example.xhc.zijidedian.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** 年-月-日, 例如 2018-08-16 */
    public static String formatDate(long time) {
        return format("yyyy-MM-dd", time);
    }

    /** 年-月-日 时:分 */
    public static String formatDateTime(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /** 时:分 */
    public static String formatTime(long time) {
        return format("HH:mm", time);
    }

    /** 月-日 */
    public static String formatMonthDay(long time) {
        return format("MM-dd", time);
    }

    /**
     * 毫秒时间戳转成"刚刚 / N分钟前 / N小时前 / N天前", 超过一周显示日期;
     * 不是数字的时间原样显示
     */
    public static String formatRelativeTime(String time) {
        long millis;
        try {
            millis = Long.parseLong(time.trim());
        } catch (Exception e) {
            // Non-numeric input is returned unchanged; for null, the failing trim is caught and
            // null comes back.
            return time;
        }
        // Example: a stamp 90 minutes old gives diff 5,400,000 ms, which is past HOUR; 5,400,000 /
        // 3,600,000 = 1 gives 1小时前. A future stamp gives a negative diff and shows 刚刚.
        long diff = System.currentTimeMillis() - millis;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        return formatDate(millis);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
