/*
 * Receives the system's install result for one ApkInstaller and reports it outward. It deletes the
 * temporary copy, then broadcasts okAction or failAction with the package name and version code
 * stored on the installer, and calls the matching callback method. On failure it also reports the
 * error code and the matching download record to StatisticsLogger, then deletes that record from
 * DownloadDatabase.
 */
package com.market.base.install;

import android.content.Intent;
import android.content.pm.IPackageInstallObserver;

import com.logging.Logger;
import com.logsdk.stats.StatisticsLogger;
import com.market.base.database.DownloadDatabase;

final class InstallObserver extends IPackageInstallObserver.Stub {
    private ApkInstaller installer;

    InstallObserver(ApkInstaller installer) {
        this.installer = installer;
    }

    /**
     * Called by the system through binder, so it may run off the main thread, and the callbacks
     * run on that same thread.
     */
    public final void packageInstalled(String packageName, int resultCode) {
        Logger.debug("PackageInstallObserver", "package name is : " + packageName);
        // The copy is deleted first, whatever the result.
        this.installer.context.deleteFile(this.installer.tempFileName);
        Intent intent;
        // a result code of 1 means the package was installed
        if (resultCode != 1) {
            intent = new Intent(ApkInstaller.failAction);
            intent.putExtra("package_name", this.installer.packageName);
            intent.putExtra("version_code", this.installer.versionCode);
            intent.putExtra("error_code", resultCode);
            this.installer.context.sendBroadcast(intent);
            if (this.installer.callback != null) {
                this.installer.callback.onFailed(this.installer.packageName, this.installer.versionCode);
            }
            DownloadDatabase data = DownloadDatabase.getInstance(this.installer.context);
            // The download record is looked up here, before deleteDownload below removes it.
            StatisticsLogger.reportInstallFailure(this.installer.context, this.installer.packageName, resultCode + "", this.installer.channel, this.installer.source, data.findDownload(this.installer.packageName, this.installer.versionCode), this.installer.extra);
            data.deleteDownload(this.installer.packageName, this.installer.versionCode);
            return;
        }
        intent = new Intent(ApkInstaller.okAction);
        intent.putExtra("package_name", this.installer.packageName);
        intent.putExtra("version_code", this.installer.versionCode);
        this.installer.context.sendBroadcast(intent);
        if (this.installer.callback != null) {
            this.installer.callback.onInstalled(this.installer.packageName, this.installer.versionCode);
        }
    }
}
