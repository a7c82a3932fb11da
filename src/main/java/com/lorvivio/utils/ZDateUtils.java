package com.lorvivio.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Time texts in the "yyyy-MM-dd HH:mm:ss" form used by the transfer screens.
 */
public class ZDateUtils {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * The current time.
     */
    public static String getTimeString() {
        return new SimpleDateFormat(FORMAT).format(new Date());
    }

    /**
     * An explorer timestamp in epoch seconds, e.g. 1600000000 gives "2020-09-13 12:26:40" in UTC.
     */
    public static String getTimeLocal(long timestamp) {
        return new SimpleDateFormat(FORMAT).format(new Date(timestamp * 1000));
    }
}
