// Stands in for the statistics SDK's session (com.logsdk): begin/end are only logged.
package com.logsdk.stats;

import android.content.Context;
import android.util.Log;

public class LogSession {
    public static void begin(Context context) {
        Log.d("LogSession", "begin");
    }

    public static void end() {
        Log.d("LogSession", "end");
    }
}
