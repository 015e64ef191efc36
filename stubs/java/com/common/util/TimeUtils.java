// Stands in for the outside utility com.common.util.TimeUtils: date formatting and parsing.
package com.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static String currentTime() {
        return formatDate(new Date());
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }

    /** Epoch millis from "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" or plain millis; 0 when unreadable. */
    public static long parseTime(String text) {
        for (String pattern : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(text.trim()).getTime();
            } catch (Exception e) {
            }
        }
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0L;
        }
    }
}
