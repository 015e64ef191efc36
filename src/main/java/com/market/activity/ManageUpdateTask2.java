package com.market.activity;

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
 * Records every non-ignored update in the adapter as a download in the background, then refreshes
 * the notification and list on the UI thread.
 */
final class ManageUpdateTask2 extends AsyncTask {
	private ManageUpdateActivity activity;

	ManageUpdateTask2(ManageUpdateActivity manageupdateactivity) {
		activity = manageupdateactivity;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		// With a null or empty update list nothing is written, but onPostExecute still runs.
		if (activity.adapter.getUpdateList() == null
				|| activity.adapter.getUpdateList().size() == 0)
			return null;
		DownloadDatabase downloaddatabase = DownloadDatabase
				.getInstance(activity);
		Iterator iterator = activity.adapter.getUpdateList().iterator();
		while (iterator.hasNext()) {
			AppInfo appinfo1 = (AppInfo) iterator.next();
			// Ignored apps are skipped and stay in AppInfoManager.
			if (!appinfo1.ignored) {
				DownloadTask downloadtask = DownloadRecordBuilder
						.buildRecord(activity, appinfo1,
								activity.moduleCode);
				downloadtask.isUpdate = true;
				activity.getBaseContext();
				downloaddatabase.upsertDownload(downloadtask);
				// Drops the queued task matching resource id and URL, and removes the app from the
				// update set, so onPostExecute sees the reduced count.
				DownloadQueueManager.getInstance(activity)
						.removeTask(appinfo1.resourceId, appinfo1.downloadUrl);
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
		DownloadQueueManager.getInstance(activity).scheduleNext();
		activity.dialog.dismiss();
		activity.adapter.refreshList();
		activity.updateButtons();
		if (activity.adapter.isEmpty())
			activity.updateEmptyState();
	}

	@Override
	protected final void onPreExecute() {
		ManageUpdateActivity.access$800(activity,
				activity);
	}
}
