/*
 * Reads the "com.market.appid" value through AppIdReader on its own thread, then passes it with
 * the context to AppInitializer.initialize.
 */
package com.market.base.util;

import android.content.Context;

import com.common.meta.AppIdReader;
import com.app.AppInitializer;

final class AppIdInitThread extends Thread {
    private Context context;

    AppIdInitThread(final Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        final String appId = AppIdReader.readValue(context, "com.market.appid");
        AppInitializer.initialize(context, appId);
    }
}
