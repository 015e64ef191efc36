/*
 * Entry points for the market's self-update. createCallback builds the listener used after an
 * update check. checkUpdate downloads the APK first on Wi-Fi and otherwise shows the update screen
 * at once. Both paths apply the same forced-update and ignored-version rules as
 * ApkDownloadTask.onPostExecute.
 */
package com.market.update;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.common.net.NetworkUtils;
import com.market.base.task2.TaskListener;
import com.market.base.config.util.StringUtils;
import com.market.base.data.model.AppDetail;
import com.market.base.download.DatabaseProvider;

public final class MarketUpdater {

    public static TaskListener createCallback(Activity activity,
                                               boolean showToast) {
        return new UpdateTaskCallback(showToast, activity);
    }

    public static void checkUpdate(Activity activity, AppDetail detail,
                                          boolean showToast) {
        if (activity == null || detail.downloadUrl == null
                || TextUtils.isEmpty(detail.downloadUrl)){
            return;
        }

        // On Wi-Fi the prompt waits until ApkDownloadTask finishes; doInBackground ignores the
        // empty array.
        if (NetworkUtils.isWifiConnected(activity)) {
            new ApkDownloadTask(detail, activity, showToast).execute(new AppDetail[0]);
        } else {

            Intent intent = new Intent(activity, com.market.activity.MarketUpdateInfoActivity.class);
            intent.putExtra("market_version", detail.versionName);
            intent.putExtra("market_change_log", detail.changeLog);
            intent.putExtra("market_url", detail.downloadUrl);
            boolean isForceUpdate = "2".equals(detail.updateType);
            intent.putExtra("is_force_update", isForceUpdate);

            String ignoredVersion = DatabaseProvider.getTertiaryDatabase(activity)
                    .getString("ignore.market.version.name", null);
            if (isForceUpdate)
                activity.startActivity(intent);
            else if (StringUtils.isNotBlank(ignoredVersion)) {
                // Unlike the Wi-Fi path, this compares the full version name and shows no toast
                // when the version is ignored.
                if (detail.versionName == null
                        || ApkDownloadTask.compareVersions(ignoredVersion, detail.versionName) < 0)
                    activity.startActivity(intent);
            } else{
                activity.startActivity(intent);
            }
        }

    }
}
