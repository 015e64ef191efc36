/*
 * Broadcast receiver that starts UpdateMarketService for every broadcast it gets, passing on the
 * update url and version name extras when they are present. For either of the two
 * connectivity-change actions it also checks the active network. When that network is connected
 * Wi-Fi and the auto_wifi_download_key setting is on, it resumes all queued downloads.
 */
package com.market.base.update.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.prefs.PreferenceStore;
import com.logging.Logger;
import com.market.base.config.util.StringUtils;
import com.market.base.download.DatabaseProvider;
import com.market.base.download.DownloadQueueManager;
import com.market.base.update.service.UpdateMarketService;

public class UpdateMarketReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PreferenceStore secondaryPreferenceStore = DatabaseProvider.getSecondaryDatabase(context);
        String action = intent.getAction();
        Intent serviceIntent = new Intent(context, UpdateMarketService.class);
        String url = intent.getStringExtra(UpdateMarketService.EXTRA_URL);
        String versionName = intent.getStringExtra(UpdateMarketService.EXTRA_VERSION_NAME);
        Logger.debug("UpdateMarketReceiver.onReceive() ", "" + url);
        if (url != null)
            serviceIntent.putExtra(UpdateMarketService.EXTRA_URL, url);
        if (versionName != null)
            serviceIntent.putExtra(UpdateMarketService.EXTRA_VERSION_NAME, versionName);
        // The service is started for every action, before the connectivity check; the service
        // itself decides whether to download anything.
        context.startService(serviceIntent);
        if (!StringUtils.isEmpty(action)
                && (action.equals("android.net.conn.CONNECTIVITY_CHANGE") || action
                .equals("com.uucun.android.net.conn.CONNECTIVITY_CHANGE"))) {

            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if ((info != null) && (info.isConnected())) {
                // The default is false, so unless the setting is stored as true, queued downloads
                // stay paused even on Wi-Fi.
                boolean autoDownload = secondaryPreferenceStore.getBoolean("auto_wifi_download_key", false);
                if ((info.getType() == ConnectivityManager.TYPE_WIFI) && autoDownload) {
                    DownloadQueueManager.getInstance(context).resumeAll();
                }
            }
        }
    }
}
