/*
 * Records, for each package, when it was last seen in the foreground, and decides whether a
 * package is due a prompt. Both public methods share one lazily created PreferenceStore keyed by
 * package name, holding epoch milliseconds.
 */
package com.market.base.util;

import android.app.ActivityManager;
import android.content.Context;

import com.prefs.PreferenceStore;

/**
 *
 * 说明：记录前台应用的时间 *
 */

public final class TopActivityTracker {
    private static PreferenceStore tracker = null;

    public static void recordCurrentApp(Context context) {
        // getTopPackageName throws if no running task is returned.
        final String pkgName = getTopPackageName(context);
        final long currentMillis = System.currentTimeMillis();

        if (tracker == null) {
            tracker = new PreferenceStore(context, "");
        }
        tracker.putLong(pkgName, currentMillis);
    }

    public static boolean shouldPrompt(Context context, final String pkgName) {
        boolean shouldPrompt = false;
        if (tracker == null) {
            tracker = new PreferenceStore(context, "");
        }
        final long now = System.currentTimeMillis();
        // The first time a package is seen, the current time is stored and false is returned, so
        // any prompt needs seven more days.
        if (!tracker.contains(pkgName)) {
            tracker.putLong(pkgName, now);
        } else {
            final long last = tracker.getLong(pkgName);
            // Counts whole elapsed days, truncated: 6 days 23 hours gives 6 and no prompt, while 7
            // days gives true. The stored time is not updated here.
            int delta = (int) ((now - last) / (1000 * 60 * 60 * 24));
            if (delta >= 7) {
                shouldPrompt = true;
            }
        }
        return shouldPrompt;
    }

    @SuppressWarnings("deprecation")
    public static String getTopPackageName(Context context) {
        ActivityManager.RunningTaskInfo topTaskInfo =
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(10).get(0);
        return topTaskInfo.topActivity.getPackageName();
    }
}
