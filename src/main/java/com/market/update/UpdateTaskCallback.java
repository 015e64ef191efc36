/*
 * Handles the result of an update check. It stores new market and cloud domains, then passes the
 * offered update either to MarketUpdater.checkUpdate or to a silent-install broadcast. showToast
 * separates a user-started check, which gets toasts and the normal prompt, from an automatic one.
 */
package com.market.update;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.logging.Logger;
import com.market.base.api.MarketApi;
import com.market.base.task2.TaskListener;
import com.market.base.data.model.AppDetail;
import com.market.base.error.DownloadException;
import com.market.base.install.ApkInstaller;
import com.market.base.download.DatabaseProvider;
import com.market.base.update.receiver.UpdateMarketReceiver;
import com.market.base.update.service.UpdateMarketService;
import com.market.navigation.UiHelper;
import com.prefs.PreferenceStore;

import java.net.MalformedURLException;
import java.net.URL;

final class UpdateTaskCallback extends TaskListener {
    private boolean showToast;
    private Activity activity;

    UpdateTaskCallback(boolean sToast, Activity activity) {
        showToast = sToast;
        this.activity = activity;
    }

    @Override
    public final void beforeDoingTask() {
        if (showToast)
            UiHelper.showToastResource(activity, 2131230770);
    }

    @Override
    public final void endTask(
            Object result, DownloadException exception) {
        AppDetail detail = (AppDetail) result;
        // Error code 4 stops all further handling. Other errors fall through, and with a null
        // result they end in the final toast when showToast is set.
        if (exception!=null && 4 == exception.errorCode) {
            if (showToast)
                UiHelper.showToastResource(activity, 2131230739);
        } else {
            if (detail!=null) {
                PreferenceStore prefTier1 = DatabaseProvider.getTertiaryDatabase(activity);
                if (detail.marketDomain != null && !TextUtils.isEmpty(detail.marketDomain.trim())) {
                    try {
                        // The URL is built only to check the string; a malformed domain throws
                        // before anything is stored. After a market domain is saved, MarketApi's
                        // cache is cleared for it.
                        new URL(detail.marketDomain);
                        prefTier1.putString("com.market.domain", detail.marketDomain);
                        prefTier1.commit();
                        MarketApi.getInstance(activity).clearCache(detail.marketDomain);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
                if (detail.cloudDomain != null
                        && !TextUtils.isEmpty(detail.cloudDomain.trim())) {
                    try {
                        new URL(detail.cloudDomain);
                        prefTier1.putString("com.cloud.domain", detail.cloudDomain);
                        prefTier1.commit();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (detail!=null && detail.downloadUrl != null && !TextUtils.isEmpty(detail.downloadUrl)) {
                //检测是否可以静默安装
                ApkInstaller installer = new ApkInstaller(activity, null);
                if (showToast) {//如果是手动，则按原来的逻辑
                    MarketUpdater.checkUpdate(activity, detail, showToast);
                }else{//如果是自动，这里稍作修改
                    // The flag comes from LoginConfigSaver and counts as on when it was never
                    // stored, so without a saved config the choice rests on installer.canInstall.
                    boolean silentUpgrade = DatabaseProvider.getTertiaryDatabase(activity).getBoolean("silent_upgrade_key", true);
                    if (installer.canInstall() && silentUpgrade) {//系统匹配，可以静默安装
                        Logger.info("MarketUpdater.onPostExecute() ----", detail.downloadUrl + "");
                        // The download URL and version name go to UpdateMarketReceiver by
                        // broadcast instead of opening the update screen.
                        Intent intent = new Intent(activity, UpdateMarketReceiver.class);
                        intent.putExtra(UpdateMarketService.EXTRA_URL, detail.downloadUrl);
                        intent.putExtra(UpdateMarketService.EXTRA_VERSION_NAME, detail.versionName);
                        activity.sendBroadcast(intent);
                    } else {//系统不允许静默安装或不允许静默升级，按默认逻辑
                        Logger.info("MarketUpdater.onPostExecute() ----","upgrade default...");
                        MarketUpdater.checkUpdate(activity, detail, showToast);
                    }
                }
            } else if (showToast)
                UiHelper.showToastResource(activity, 2131230769);
        }
    }
}
