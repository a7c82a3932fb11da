package com.lorvivio.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Time texts in the "yyyy-MM-dd HH:mm:ss" form used by the transfer screens, in UTC+8: the screens
 * show them with a "+0800" suffix.
 */
public class ZDateUtils {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * The current time.
     */
    public static String getTimeString() {
        return format().format(new Date());
    }

    /**
     * An explorer timestamp in epoch seconds, e.g. 1600000000 gives "2020-09-13 20:26:40".
     */
    public static String getTimeLocal(long timestamp) {
        return format().format(new Date(timestamp * 1000));
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return format;
    }
}
