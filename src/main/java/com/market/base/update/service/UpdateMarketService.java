/*
 * Started service that runs a self-update of this app. onStartCommand starts a single
 * DownloadApkThread when none is running and the installer can install. It skips this when no url
 * was given and fewer than twelve hours have passed since the last check. The thread calls
 * checkUpdate, installIfNeed and installApk back on this service and shares its package-private
 * download fields. downloadThread doubles as the busy flag and is cleared by the thread, by the
 * install callback, or by installApk on several paths. The time of the last check is kept both in
 * the "update" preference store and through AppInitializer, and isMoreThanDelayTime reconciles the
 * two.
 */
package com.market.base.update.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.text.TextUtils;

import com.common.text.TextUtils2;
import com.common.apk.ApkUtils;
import com.prefs.PreferenceStore;
import com.app.AppInitializer;
import com.logging.Logger;
import com.market.base.api.MarketApi;
import com.market.base.install.ApkInstaller;
import com.market.base.data.model.AppDetail;
import com.market.base.download.DatabaseProvider;
import com.market.base.util.MarketUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

public class UpdateMarketService extends Service {

    public static String EXTRA_URL = "update_url";
    public static String EXTRA_VERSION_NAME = "update_version_name";
    private static String PREF_NAME = "update";
    private static String TIME_KEY = "update_time";
    /**
     * Resume offset for the next Range request. The thread sets it from the existing file's length
     * and resets it to 0 when the server does not honour the range.
     */
    long downloadedBytes = 0L;
    String apkFileName = null;
    String marketUrl = null;
    File apkFile = null;
    private ApkInstaller installer = null;
    /**
     * Non-null while an update run is active; onStartCommand will not start another run until it
     * is cleared.
     */
    DownloadApkThread downloadThread = null;

    final AppDetail checkUpdate() {
        Context context = getApplicationContext();
        // The check time is recorded before the request, so a failed request still counts toward
        // the twelve-hour delay.
        PreferenceStore preferenceStore = new PreferenceStore(context, PREF_NAME);
        preferenceStore.putLong(TIME_KEY, System.currentTimeMillis());
        preferenceStore.commit();
        AppInitializer.saveUpdateTime(context, String.valueOf(System.currentTimeMillis()));

        PreferenceStore tertiaryPreferenceStore = DatabaseProvider.getTertiaryDatabase(this);
        String cmsVersion = tertiaryPreferenceStore.getString("cms_version", "0");
        // The second argument is true when marketUrl is empty, that is, when the start intent
        // carried no url.
        AppDetail appDetail = MarketApi.getInstance(getApplicationContext()).fetchMarketInfo(cmsVersion,
                TextUtils2.isEmpty(marketUrl));
        if (appDetail != null) {
            // Each returned domain is stored only if it parses as a URL; a malformed one is logged
            // and the old value is kept. A new market domain also clears the API cache for that
            // domain.
            if ((appDetail.marketDomain != null) && (!TextUtils.isEmpty(appDetail.marketDomain.trim()))) {
                try {
                    new URL(appDetail.marketDomain);
                    tertiaryPreferenceStore.putString("com.market.domain", appDetail.marketDomain);
                    tertiaryPreferenceStore.commit();
                    MarketApi.getInstance(getApplicationContext()).clearCache(appDetail.marketDomain);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
            // The cloud domain follows the same rule but clears no cache.
            if ((appDetail.cloudDomain != null) && (!TextUtils.isEmpty(appDetail.cloudDomain.trim()))) {
                try {
                    new URL(appDetail.cloudDomain);
                    tertiaryPreferenceStore.putString("com.cloud.domain", appDetail.cloudDomain);
                    tertiaryPreferenceStore.commit();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        }
        return appDetail;
    }

    private boolean hasOwnSignature(String path, String packageName) {
        // Accepts the apk only if its package name equals this app's and its signature array
        // equals the installed app's, element by element in order. An unreadable or unsigned
        // archive is rejected.
        if (!getPackageName().equals(packageName))
            return false;
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        if ((archive == null) || (archive.signatures == null) || (archive.signatures.length == 0))
            return false;
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    final void installApk(String path, String packageName) {
        if (this.installer != null) {
            if (!hasOwnSignature(path, packageName)) {
                Logger.debug("UpdateMarketService.install()", "package or signature mismatch: " + packageName);
                downloadThread = null;
                return;
            }
            Logger.debug("UpdateMarketService.install() ", "path: " + path);
            // Silent install happens only when the installer allows it and ApkUtils.isRunning
            // reports false for this package. Otherwise the file stays on disk and the busy flag
            // is released.
            boolean isInForeground = ApkUtils.isRunning(getApplicationContext(), getPackageName());
            Logger.debug("UpdateMarketService.install()", "isRunning:" + isInForeground);
            if ((this.installer.canInstall()) && (!isInForeground)) {
                Logger.debug("UpdateMarketService.install()", "install slient");
                // The result comes back through DownloadCallback, which clears downloadThread.
                this.installer.install(path, packageName, null, null, null);
            } else {
                Logger.debug("UpdateMarketService.install()", "no permission....");
                downloadThread = null;// 下次更新时可进行下载更新
            }
        }
    }

    // True when at least twelve hours have passed since the last update check.
    static boolean isMoreThanDelayTime(Context context) {
        PreferenceStore preferenceStore = new PreferenceStore(context, PREF_NAME);
        // The time is looked up in order: the stored long, then AppInitializer's string value,
        // then the current time. A time found only through AppInitializer is copied into the
        // preference store. If neither source has one (a missing or unparsable string leaves 0),
        // the current time is saved in both places and true is returned, so the very first check
        // is always allowed.
        long time = preferenceStore.getLong(TIME_KEY);
        if (time == 0L) {
            try {
                time = Long.valueOf(AppInitializer.getUpdateTime(context));
            } catch (NumberFormatException e) {
            }
            if (time == 0L) {
                time = System.currentTimeMillis();
                preferenceStore.putLong(TIME_KEY, time);
                preferenceStore.commit();
                AppInitializer.saveUpdateTime(context, String.valueOf(time));
                return true;
            }
            preferenceStore.putLong(TIME_KEY, time);
            preferenceStore.commit();
        }
        Logger.debug("UpdateMarketService.isMoreThanDelayTime() ", (System.currentTimeMillis() - time) + "");
        // 43200000 ms is 12 hours; a check made 11 hours ago gives false, and one made 12 or more
        // hours ago gives true.
        return (System.currentTimeMillis() - time) >= 43200000L;
    }

    // Installs an already downloaded apk if it is newer; returns whether a valid apk was found.
    final boolean installIfNeed() {
        Logger.debug("UpdateMarketService.DownloadApkThread.run() ", "path:" + this.apkFile.getAbsolutePath());
        boolean isValidApk;
        // Any valid apk counts as found even when it is not newer, so the thread will not download
        // it again; an older or equal version only clears downloadThread.
        if (MarketUtils.isValidDownloadedFile(getApplicationContext(), this.apkFile)) {
            int currentCode = ApkUtils.getVersionCode(getApplicationContext(), getPackageName());
            int newCode = ApkInstaller.versionCodeOf(getApplicationContext(), this.apkFile.getAbsolutePath());
            Logger.debug("UpdateMarketService.DownloadApkThread.run()", " newCode:" + newCode + " currentCode:" + currentCode);
            if (newCode > currentCode) {
                String path = this.apkFile.getAbsolutePath();
                installApk(path, ApkInstaller.packageNameOf(getApplicationContext(), path));
            } else if (newCode <= currentCode) {
                Logger.debug("UpdateMarketService.DownloadApkThread.run()", "equals version code");
                downloadThread = null;
            }
            isValidApk = true;
        } else {
            isValidApk = false;
        }
        return isValidApk;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.installer = new ApkInstaller(getApplicationContext(), new DownloadCallback(this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start while a run is active, or while installing is not possible, just stops the
        // service.
        if ((this.downloadThread == null) && (installer.canInstall())) {
            this.marketUrl = intent.getStringExtra(EXTRA_URL);
            // An explicit url in the intent bypasses the twelve-hour delay; without one, a run
            // goes ahead only once the delay has passed.
            if ((TextUtils.isEmpty(this.marketUrl))
                    && (!isMoreThanDelayTime(getApplicationContext()))) {
                Logger.debug("UpdateService:DownloadApkThread", "time more than,print not detcted");
                stopSelf();
            } else {
                downloadThread = new DownloadApkThread(this);
                downloadThread.start();
            }
        } else {
            stopSelf();
        }
        // START_REDELIVER_INTENT has the system restart the service with the same intent if the
        // process is killed before stopSelf.
        return START_REDELIVER_INTENT;
    }
}
