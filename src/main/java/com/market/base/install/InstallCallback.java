/*
 * Receives install progress from ApkInstaller and InstallObserver; onFailed gets null and -1 when
 * the copy step fails.
 */
package com.market.base.install;

public abstract interface InstallCallback {
    public abstract void onInstalling(String packageName);

    public abstract void onInstalled(String packageName, int versionCode);

    public abstract void onFailed(String packageName, int versionCode);
}
