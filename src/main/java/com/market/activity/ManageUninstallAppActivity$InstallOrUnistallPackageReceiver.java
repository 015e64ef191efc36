/*
 * Keeps the uninstall screen in step with package broadcasts. For an added package, the name is
 * stripped of "package:", passed to AppInfoManager.removeInstalled, and the app list is reloaded.
 * For a removed package, the name is stored in AppInfoManager.selectedName and passed to
 * removeUpdated, its adapter entry is refreshed, and the buttons and empty view are updated.
 */
package com.market.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.market.base.config.util.StringUtils;
import com.market.base.notify.AppInfoManager;

public class ManageUninstallAppActivity$InstallOrUnistallPackageReceiver extends BroadcastReceiver {
	private ManageUninstallAppActivity activity;

	public ManageUninstallAppActivity$InstallOrUnistallPackageReceiver (ManageUninstallAppActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			String packageName = intent.getDataString();
			packageName = StringUtils.removePrefix(packageName, "package:");
			AppInfoManager.removeInstalled(activity, packageName);
			// The app list is reloaded only once the list and adapter exist; loadApps itself skips
			// a load already running.
			if(activity.listView != null && activity.adapter != null) {
				activity.loadApps();
			}
		}
		// A separate test rather than an else, but an intent has one action, so at most one branch
		// runs.
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
			AppInfoManager.selectedName = intent.getDataString();
			AppInfoManager.selectedName=StringUtils.removePrefix(AppInfoManager.selectedName, "package:");
			AppInfoManager.removeUpdated(activity, AppInfoManager.selectedName);

			if (activity.adapter != null) {
				activity.adapter.refreshPackageInfo(AppInfoManager.selectedName);
			}
			activity.updateButtons();

			if(activity.adapter.isEmpty())
			{
				activity.updateEmptyView();
			}
		}
	}
}
