package com.market;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.market.base.util.TopActivityTracker;

/**
 * Receives the usage alarm UUApplication sets (com.uucun.android.app.usage, every 10 s) and
 * records the app in front, which TopActivityTracker.shouldPrompt later reads.
 */
public class UsageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        TopActivityTracker.recordCurrentApp(context);
    }
}
