/*
 * Removes the selected downloads from the queue on a background thread while a progress dialog is
 * shown. Afterwards it drops them from the adapter, refreshes the buttons and empty state, and
 * closes the dialog. Each task is removed by package name and version code.
 */
package com.market.activity;

import android.os.AsyncTask;

import com.market.base.download.DownloadQueueManager;
import com.market.base.model.DownloadTask;

import java.util.List;

final class ManageDownloadTask extends AsyncTask {

    private ManageDownloadActivity activity;

    ManageDownloadTask(ManageDownloadActivity manageDownloadActivity) {
        activity = manageDownloadActivity;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        DownloadQueueManager manager = DownloadQueueManager.getInstance(activity);
        for (DownloadTask task : (List<DownloadTask>) activity.adapter.getSelectedItems()) {
            manager.removeTask(task.packageName, task.versionCode);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        activity.adapter.removeSelected();
        activity.updateButtons();
        // The queue is told to schedule its next task after the removals, and this happens before
        // the dialog is closed.
        DownloadQueueManager.getInstance(activity).scheduleNext();
        activity.updateEmptyState();
        activity.dialog.dismiss();
    }

    @Override
    protected final void onPreExecute() {
        ManageDownloadActivity.showProgressDialog(activity, activity);
    }

}
