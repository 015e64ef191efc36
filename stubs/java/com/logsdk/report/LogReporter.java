// Stands in for the statistics SDK's reporter (com.logsdk): the record is only written to the log.
package com.logsdk.report;

import android.content.Context;
import android.util.Log;

import com.logsdk.model.LogRecord;

public class LogReporter {
    public static void report(Context context, LogRecord record, Object position) {
        Log.d("LogReporter", record.eventType + " " + record.moduleCode + " " + record.packageName + " " + position);
    }
}
