/*
 * Keeps the update-management screen in step with package installs and removals. For each added or
 * removed package it strips the "package:" prefix from the intent data and drops that package from
 * the matching AppInfoManager list. When the activity's list and adapter are bound, it then
 * reloads the adapter, refreshes the bottom buttons and shows the empty state if nothing is left.
 */
package com.market.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.market.base.config.util.StringUtils;
import com.market.base.notify.AppInfoManager;

public class ManageUpdateActivity$InstallOrUnistallPackageReceiver extends BroadcastReceiver {

	/**
	 * The owning activity. Its package-visible list, adapter and refresh methods are used
	 * directly, so this receiver must stay in the same package as that activity.
	 */
	private ManageUpdateActivity activity;
	
	public ManageUpdateActivity$InstallOrUnistallPackageReceiver(
			ManageUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
			String packageName = StringUtils.removePrefix(intent.getDataString(), "package:");
			AppInfoManager.removeInstalled(activity, packageName);
			// The refresh is skipped while the list or adapter is not bound, but the
			// AppInfoManager change above still takes effect.
			if(activity.listView != null && activity.adapter != null) {
				activity.adapter.reloadItems();
				activity.updateButtons();
				if(activity.adapter.isEmpty()) {
					activity.updateEmptyState();
				}
			}
		}
		if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
			AppInfoManager.selectedName = StringUtils.removePrefix(AppInfoManager.selectedName = intent.getDataString(),
					"package:");
			AppInfoManager.removeUpdated(activity, AppInfoManager.selectedName);
			if(activity.listView != null && activity.adapter != null) {
				activity.adapter.reloadItems();
				activity.updateButtons();
				if(activity.adapter.isEmpty()) {
					activity.updateEmptyState();
				}
			}
		}
	}

}
