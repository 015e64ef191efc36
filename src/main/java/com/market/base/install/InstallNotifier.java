/*
 * Shows the status-bar notifications for one download's installation under one id derived from the
 * download task, so the installed notice replaces the installing one. It also holds the
 * AppDownloadTask and NotificationManager that InstallCallbackAdapter reads directly, and
 * createCallback builds the adapter that links the two.
 */
package com.market.base.install;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.market.base.model.DownloadTask;
import com.market.base.task.AppDownloadTask;
import com.market.base.util.ResourceFinder;

public final class InstallNotifier {
    private Context context;
    AppDownloadTask listener = null;
    NotificationManager notificationManager;
    int notificationId;
    private ResourceFinder resources = null;
    private String appName = null;

    public InstallNotifier(Context context, DownloadTask downloadTask, AppDownloadTask listener) {
        this.context = context;
        this.listener = listener;
        notificationManager = ((NotificationManager) this.context.getSystemService("notification"));
        try {
            // Task id 7 gives notification id 100007; if reading the id throws, a random id from 0
            // to 999 is used instead.
            notificationId = downloadTask.id + 100000;
        } catch (Exception e) {
            notificationId = (int) (1000.0D * Math.random());
        }
        appName = downloadTask.title;
        resources = ResourceFinder.getInstance(context);
    }

    /**
     * The empty Intent gives the installing notice no activity to open.
     */
    public final void showInstalling() {
        int textId = this.resources.getStringId("pi_installing");
        Notification notification = new Notification(android.R.drawable.stat_sys_download_done, "\"" + this.appName + "\"" + this.context.getString(textId), System.currentTimeMillis());
        Intent intent = new Intent();
        PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0, intent, 134217728);
        notification.flags = 16;
        notification.setLatestEventInfo(this.context, this.appName, this.context.getString(textId), pendingIntent);
        notification.contentIntent = pendingIntent;
        // Cancelling first makes notify post a fresh notification instead of updating one already
        // shown under this id.
        this.notificationManager.cancel(this.notificationId);
        this.notificationManager.notify(this.notificationId, notification);
    }

    /**
     * Tapping opens the installed app when it has a launch intent; otherwise an empty Intent is
     * used.
     */
    public final void showInstalled(String packageName) {
        int textId = this.resources.getStringId("pi_installed_ok");
        Notification notification = new Notification(android.R.drawable.stat_sys_download_done, "\"" + this.appName + "\"" + this.context.getString(textId), System.currentTimeMillis());
        Intent intent = this.context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent();
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0, intent, 134217728);
        notification.flags = 16;
        notification.setLatestEventInfo(this.context, this.appName, this.context.getString(textId), pendingIntent);
        notification.contentIntent = pendingIntent;
        this.notificationManager.cancel(this.notificationId);
        this.notificationManager.notify(this.notificationId, notification);
    }

    public final InstallCallback createCallback() {
        return new InstallCallbackAdapter(this);
    }
}
