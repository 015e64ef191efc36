// Stands in for the outside start-up library com.app.AppInitializer: initialize only logs; the
// last update time is kept in preferences.
package com.app;

import android.content.Context;
import android.util.Log;

public class AppInitializer {
    private static final String PREFS = "app_initializer";

    public static void initialize(Context context, String appId) {
        Log.d("AppInitializer", "initialize " + appId);
    }

    public static String getUpdateTime(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("update_time", null);
    }

    public static void saveUpdateTime(Context context, String millis) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("update_time", millis).apply();
    }
}
