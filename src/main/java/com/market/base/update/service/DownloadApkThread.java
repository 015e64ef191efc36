/*
 * Background worker for UpdateMarketService. It fetches update info, installs an apk already on
 * disk if that is possible, and otherwise downloads the apk with an HTTP Range resume and passes
 * it to the service's install step. It reads and writes the service's package-private fields
 * (marketUrl, apkFileName, apkFile, downloadedBytes, downloadThread) directly. Every exit path
 * ends with stopSelf. Clearing downloadThread lets a later start command on the same service
 * instance begin a new thread.
 */
package com.market.base.update.service;

import android.content.Context;
import android.text.TextUtils;

import com.logging.Logger;
import com.market.base.data.model.AppDetail;
import com.market.base.install.ApkInstaller;
import com.market.base.download.DatabaseProvider;
import com.market.base.net.ProxyResolver;
import com.market.base.util.IoUtils;
import com.market.base.util.MarketUtils;
import com.market.base.util.UrlCacheKey;
import com.prefs.PreferenceStore;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public final class DownloadApkThread extends Thread {
    private UpdateMarketService service;

    public DownloadApkThread(UpdateMarketService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        InputStream inputStream;
        PreferenceStore thirdPreferenceStore = DatabaseProvider.getTertiaryDatabase(this.service.getApplicationContext());
        // The default is true, so silent upgrade is allowed unless the stored setting turns it
        // off.
        if (!thirdPreferenceStore.getBoolean("silent_upgrade_key", true)) {
            Logger.debug("UpdateService:DownloadApkThread:run", "do not update slient,setting by cms");
            this.service.downloadThread = null;
            this.service.stopSelf();
            return;
        }
        // checkUpdate makes the network request and records the check time; null means no update
        // info, so the service simply stops.
        AppDetail appDetail = this.service.checkUpdate();
        if (appDetail == null) {
            this.service.downloadThread = null;
            this.service.stopSelf();
        } else {
            this.service.marketUrl = appDetail.downloadUrl;
            Logger.debug("UpdateService:DownloadApkThread:run", new StringBuilder("marketUpdateUrl:").append(this.service.marketUrl).toString());
            if ((this.service.marketUrl == null) || (TextUtils.isEmpty(this.service.marketUrl.trim()))) {
                this.service.downloadThread = null;
                Logger.debug("UpdateService:DownloadApkThread:run", "no market download url ,return");
                this.service.stopSelf();
                return;
            }
            // The file name comes from the url's cache key, so a new url gets a new file while the
            // same url keeps resuming the same partial file.
            this.service.apkFileName = UrlCacheKey.buildCacheKey(this.service.marketUrl) + "service.apk";
            this.service.apkFile = MarketUtils.getDownloadFile(this.service.getApplicationContext(), this.service.apkFileName);
            Logger.debug("UpdateService:DownloadApkThread:run", new StringBuilder("download apk file :").append(this.service.apkFile.getPath()).toString());
            // A valid apk already on disk is handled by installIfNeed, which installs it only if
            // it is newer, and no download happens.
            boolean isValidApk = this.service.installIfNeed();
            if (isValidApk) {
                this.service.stopSelf();
                return;
            } else if ((MarketUtils.isValidDownloadedFile(this.service.getApplicationContext(), this.service.apkFile))
                    && (!UpdateMarketService.isMoreThanDelayTime(this.service.getApplicationContext()))) {
                Logger.debug("UpdateService:DownloadApkThread", "time more than,print not detcted");
                this.service.stopSelf();
                return;
            } else {
                Proxy proxy = ProxyResolver.getUrlConnectionProxy(this.service.getApplicationContext());
                inputStream = null;
                OutputStream os = null;
                try {
                    // The length of an existing file becomes the resume offset; for example,
                    // 300000 bytes on disk sends "bytes=300000-". For a new file the offset keeps
                    // the service's current value, which is 0 on a fresh instance.
                    if (this.service.apkFile.exists()) {
                        this.service.downloadedBytes = this.service.apkFile.length();
                    } else {
                        this.service.apkFile.createNewFile();
                    }
                    URL url = new URL(this.service.marketUrl);
                    HttpURLConnection connection;
                    if (proxy == null) {
                        connection = (HttpURLConnection) url.openConnection();
                    } else {
                        connection = (HttpURLConnection) url.openConnection(proxy);
                    }
                    // Resume the download after the bytes already on disk
                    connection.setRequestProperty("Range", "bytes=" + this.service.downloadedBytes + "-");
                    int responseCode = connection.getResponseCode();
                    // Only 206 Partial Content means the server honoured the range, so new bytes
                    // are appended only in that case.
                    boolean append = responseCode == HttpURLConnection.HTTP_PARTIAL;
                    if (!append) {
                        // Server sent the whole file or refused the range: start over from zero
                        this.service.downloadedBytes = 0;
                        // A 416 response means the server rejected the offset, so the local file
                        // is deleted. getInputStream then throws on the error status, so this run
                        // ends and the next one starts from zero.
                        if (responseCode == 416) {
                            this.service.apkFile.delete();
                        }
                    }
                    inputStream = connection.getInputStream();

                    byte[] bytes = new byte[8192];
                    // Without mounted external storage the apk is written to app-private storage
                    // through openFileOutput in world-readable mode, adding MODE_APPEND when
                    // appending.
                    if (IoUtils.isExternalStorageMounted()) {
                        os = new FileOutputStream(this.service.apkFile, append);
                    } else {
                        os = this.service.getApplicationContext().openFileOutput(this.service.apkFileName, append ? Context.MODE_WORLD_READABLE | Context.MODE_APPEND : Context.MODE_WORLD_READABLE);
                    }
                    int length;
                    // Each chunk is written as soon as it is read, so an interrupted run leaves
                    // the received prefix on disk as the offset for the next Range request.
                    while ((length = inputStream.read(bytes)) != -1) {
                        os.write(bytes, 0, length);
                        os.flush();
                    }
                    os.close();
                } catch (IOException e) {
                    Logger.debug("UpdateMarketService", "" + IoUtils.getStackTraceString(e));
                } finally {
                    IoUtils.closeQuietly((Closeable) inputStream);
                    IoUtils.closeQuietly(os);
                }
                // Only a file that passes validation goes to installApk, which also checks the
                // package name and signature.
                if (MarketUtils.isValidDownloadedFile(this.service.getApplicationContext(), this.service.apkFile)) {
                    String path = this.service.apkFile.getAbsolutePath();
                    this.service.installApk(path, ApkInstaller.packageNameOf(this.service.getApplicationContext(), path));
                } else {
                    this.service.downloadThread = null;
                }
                this.service.stopSelf();
            }
        }
    }
}
