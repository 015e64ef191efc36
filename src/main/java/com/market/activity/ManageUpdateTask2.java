package com.market.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.market.base.model.DownloadTask;
import com.market.base.data.model.AppInfo;
import com.market.base.database.DownloadDatabase;
import com.market.base.notify.AppInfoManager;
import com.market.base.notify.UpdateNotification;
import com.market.base.download.DownloadQueueManager;
import com.market.base.download.DownloadRecordBuilder;

import java.util.Iterator;

/**
 * Ignores the selected updates: records each non-ignored one as an ignored upgrade in the
 * background, then refreshes the notification and list on the UI thread.
 */
final class ManageUpdateTask2 extends AsyncTask {
	private ManageUpdateActivity activity;

	ManageUpdateTask2(ManageUpdateActivity manageupdateactivity) {
		activity = manageupdateactivity;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		// With a null or empty selection nothing is written, but onPostExecute still runs.
		if (activity.adapter.getSelectedItems() == null
				|| activity.adapter.getSelectedItems().size() == 0)
			return null;
		DownloadDatabase downloaddatabase = DownloadDatabase
				.getInstance(activity);
		Iterator iterator = activity.adapter.getSelectedItems().iterator();
		while (iterator.hasNext()) {
			AppInfo appinfo1 = (AppInfo) iterator.next();
			// Ignored apps are skipped and stay in AppInfoManager.
			if (!appinfo1.ignored) {
				DownloadTask downloadtask = DownloadRecordBuilder
						.buildRecord(activity, appinfo1,
								activity.moduleCode);
				downloadtask.ignoreUpgrade = true;
				activity.getBaseContext();
				downloaddatabase.upsertDownload(downloadtask);
				// Drops the queued task of this package and version, and removes the app from the
				// update set, so onPostExecute sees the reduced count.
				DownloadQueueManager.getInstance(activity)
						.removeTask(appinfo1.packageName, appinfo1.versionCode);
				AppInfoManager.removeByPackage(appinfo1.packageName);
			}
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		// Shows or cancels the notification based on the updates left after the loop.
		if (AppInfoManager.getUpdateApps() != null
				&& !AppInfoManager.getUpdateApps().isEmpty())
			UpdateNotification.showUpdateNotification(activity);
		else
			UpdateNotification.cancelUpdateNotification(activity);
		// The manager tab's count and the badge are refreshed by their action_update_number receivers.
		activity.sendBroadcast(new Intent("action_update_number"));
		DownloadQueueManager.getInstance(activity).scheduleNext();
		activity.dialog.dismiss();
		activity.adapter.reloadItems();
		activity.updateButtons();
		if (activity.adapter.isEmpty())
			activity.updateEmptyState();
	}

	@Override
	protected final void onPreExecute() {
		ManageUpdateActivity.showLoadingDialog(activity, activity);
	}
}
