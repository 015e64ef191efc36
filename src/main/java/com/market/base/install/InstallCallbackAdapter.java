/*
 * Connects install events to an InstallNotifier and its download task. onInstalling registers the
 * notifier under the package name in TaskRegistry. Both outcomes unregister it, remove the
 * package-plus-version key from DownloadQueueManager.sharedTasks and post a code to the task: 1
 * for installed, 2 for failed. Success shows the installed notification; failure cancels it.
 */
package com.market.base.install;

import com.market.base.download.DownloadQueueManager;
import com.market.base.task.AppDownloadTask;

final class InstallCallbackAdapter implements InstallCallback {
    private InstallNotifier notifier;

    InstallCallbackAdapter(InstallNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public final void onInstalling(String packageName) {
        TaskRegistry.register(packageName, this.notifier);
    }

    @Override
    public final void onInstalled(String packageName, int versionCode) {
        TaskRegistry.unregister(packageName);
        this.notifier.showInstalled(packageName);
        // The key is the package name with the version code appended, e.g. "com.example.app" and
        // 12 give "com.example.app12".
        DownloadQueueManager.sharedTasks.remove(packageName + versionCode);
        AppDownloadTask task = this.notifier.listener;
        String str = versionCode + "";
        task.sendProgressMessage(1);
    }

    @Override
    public final void onFailed(String packageName, int versionCode) {
        TaskRegistry.unregister(packageName);
        DownloadQueueManager.sharedTasks.remove(packageName + versionCode);
        this.notifier.notificationManager.cancel(this.notifier.notificationId);
        AppDownloadTask task = this.notifier.listener;
        String str = versionCode + "";
        task.sendProgressMessage(2);
    }
}
