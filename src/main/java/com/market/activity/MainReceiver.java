/*
 * Broadcast receiver that, on each received intent, shows the update notification and refreshes
 * the badge on the main activity group.
 */
package com.market.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.market.base.notify.UpdateNotification;

/**
 * 消息接收器，用于apk更新提醒
 */
final class MainReceiver extends BroadcastReceiver {

    private MainActivityGroup activityGroup;

    MainReceiver(MainActivityGroup activity) {
        this.activityGroup = activity;
    }

    /**
     * The intent's action and extras are not read, so every broadcast it receives triggers both
     * steps.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // 显示升级提醒
        UpdateNotification.showUpdateNotification(activityGroup);

        // 更新badge
        activityGroup.updateBadge();
    }

}
