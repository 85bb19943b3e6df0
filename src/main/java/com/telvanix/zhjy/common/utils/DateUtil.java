/*
 * Supplies the current time as an epoch-millisecond string for file names, and as fixed-pattern
 * local date-time text.
 */
package com.telvanix.zhjy.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class DateUtil {

    /** 当前时间毫秒数 */
    public static String getSystemTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** 当前时间，如 2017-05-20 08:30:00 */
    public static String formatNowDateTime() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe; HH
        // gives 24-hour time.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
