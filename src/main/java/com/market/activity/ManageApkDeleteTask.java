/*
 * Deletes the APK files selected in the manage page's adapter on a background thread. onPreExecute
 * locks editing and shows a progress dialog. doInBackground deletes each file and removes its
 * download task, and records the entries whose file was deleted. onPostExecute removes just those
 * entries from the list, refreshes the page state and unlocks editing.
 */
package com.market.activity;

import android.os.AsyncTask;

import com.common.model.ApkInfo;
import com.market.base.download.DownloadQueueManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ManageApkDeleteTask extends AsyncTask {

    private List deletedList;
    private ManageApkActivity activity;

    ManageApkDeleteTask(ManageApkActivity manageApkActivity) {
        deletedList = new ArrayList();
        activity = manageApkActivity;
    }

    @Override
    protected final Object doInBackground(Object[] aobj) {
        DownloadQueueManager manager = DownloadQueueManager
                .getInstance(activity);
        for (Iterator iterator = activity.adapter.getSelectedApps().iterator(); iterator
                .hasNext();) {
            ApkInfo localFile = (ApkInfo) iterator.next();
            String filePath = localFile.filePath;
            // Only files whose delete returned true go into deletedList. A file that could not be
            // deleted stays in the list on screen.
            boolean flag = new File(filePath).delete();
            if(flag){
                deletedList.add(localFile);
            }
            // The download task is removed for every selected entry, whether or not its file was
            // deleted.
            manager.removeTask(localFile.packageName, localFile.taskId);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        activity.progressDialog.dismiss();
        activity.adapter.removeApps(deletedList);
        activity.updateSummary();
        activity.updateButtonState();
        activity.updateEmptyState();
        activity.adapter.setEditable(true);
    }

    @Override
    protected final void onPreExecute() {
        // Editing is switched off here and turned back on only in onPostExecute, so it stays off
        // while the background pass reads the selection.
        activity.adapter.setEditable(false);
        // 弹出删除下载包进度条
        activity.showProgressDialog(activity);
    }
}
