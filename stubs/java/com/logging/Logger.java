// Stands in for the outside logging library com.logging.Logger: android.util.Log behind a debug flag.
package com.logging;

import android.util.Log;

public class Logger {
    private static boolean debug;

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void debug(String tag, String msg) {
        if (debug) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (debug) Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (debug) Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        if (debug) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    /** Seconds from startMillis to now, e.g. "0.25". */
    public static String elapsed(long startMillis) {
        return String.valueOf((System.currentTimeMillis() - startMillis) / 1000.0);
    }
}
