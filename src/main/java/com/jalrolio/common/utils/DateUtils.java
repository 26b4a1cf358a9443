/*
 * Date helpers working in the device's time zone and default locale.
 */
package com.jalrolio.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Today's 00:00 in the device's time zone, in milliseconds.
     */
    public static long getTodayStartTimeStamp() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static String format2YMDHM(long millis) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe; the
        // output is year-month-day, then hour:minute on a 24-hour clock.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
