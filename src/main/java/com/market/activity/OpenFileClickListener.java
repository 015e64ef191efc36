/*
 * On click, installs the APK file held by the download task's activity by passing its path to
 * ApkUtils.installApk.
 */
package com.market.activity;

import android.view.View;

import com.common.apk.ApkUtils;

final class OpenFileClickListener implements View.OnClickListener {

    private ApkDownloadTask owner;

    OpenFileClickListener(ApkDownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String path = owner.activity.apkFile.getPath();
        ApkUtils.installApk(owner.activity, path);
    }
}
