/*
 * Keeps the APK manager screen in step with package broadcasts. For an added package it strips the
 * "package:" prefix, e.g. "package:com.example.app" becomes "com.example.app", passes the name to
 * AppInfoManager.removeInstalled and removes it from the host's adapter. For a removed package it
 * stores the stripped name in AppInfoManager.selectedName, passes it to removeUpdated and calls
 * the adapter's moveToUninstalled. Adapter calls are skipped while the host's list or adapter is
 * null.
 */
package com.market.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.market.base.config.util.StringUtils;
import com.market.base.notify.AppInfoManager;

/**
 * 应用安装、卸载广播接收器
 */
public class ManageApkActivity$InstallOrUnistallPackageReceiver extends BroadcastReceiver {

	public ManageApkActivity$InstallOrUnistallPackageReceiver(ManageApkActivity activity) { 
			hostActivity = activity;
	}

	private ManageApkActivity hostActivity;

	/* (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 * 处理应用安装和卸载广播
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			String str = StringUtils.removePrefix(intent.getDataString(),
					"package:");
			AppInfoManager.removeInstalled(hostActivity, str);
			if (this.hostActivity.listView != null) {
				if (this.hostActivity.adapter != null) {
					hostActivity.adapter.removePackage(str);
				}
			}
		}
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
			AppInfoManager.selectedName = intent.getDataString();
			AppInfoManager.selectedName = StringUtils.removePrefix(
					AppInfoManager.selectedName, "package:");
			AppInfoManager.removeUpdated(this.hostActivity, AppInfoManager.selectedName);
			if (this.hostActivity.listView != null) {
				if (this.hostActivity.adapter != null) {
					hostActivity.adapter
							.moveToUninstalled(AppInfoManager.selectedName);
				}
			}
		}
	}
}
