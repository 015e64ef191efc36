// Stands in for the outside utility com.common.format.SizeFormatter: sizes as one decimal plus
// a B/K/M/G unit.
package com.common.format;

import java.util.Locale;

public class SizeFormatter {

    /** e.g. 0 gives "0.0B", 1536 gives "1.5K"; negative sizes count as 0. */
    public static String format(long bytes) {
        double value = Math.max(bytes, 0);
        String unit = "B";
        for (String next : new String[] {"K", "M", "G"}) {
            if (value < 1024) break;
            value /= 1024;
            unit = next;
        }
        return String.format(Locale.US, "%.1f", value) + unit;
    }

    /** Text form of a name: trimmed, "" for null. */
    public static String format(String text) {
        return text == null ? "" : text.trim();
    }
}
