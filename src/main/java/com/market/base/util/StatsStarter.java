/*
 * Starts statistics by launching AppIdInitThread in the background, then initialising
 * StatisticsLogger and logging a STARTUP event. reportEvent logs an action with "2" first and
 * value2 before value1.
 */
package com.market.base.util;

import android.content.Context;

import com.logsdk.constants.ErrorCodes;
import com.logsdk.stats.StatisticsLogger;

/**
 * statistics 工具
 *
 * 说明：负责记录用户行为
 */

public final class StatsStarter {
    public static void initStats(final Context context) {
        new AppIdInitThread(context).start();
        StatisticsLogger.init(context);
        StatisticsLogger.logEvent(context, ErrorCodes.STARTUP, 0L, 0L, "", "");
    }

    public static void reportEvent(final Context context, final String value1, final String value2) {
        StatisticsLogger.logAction(context, "2", value2, value1);
    }
}
