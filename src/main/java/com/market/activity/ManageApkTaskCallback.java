/*
 * Passes APK scan events to the manage page. Scan start greys the summary text and locks the list.
 * Each progress update posts its first file to the page's handler as message 1. The end of the
 * task posts message 10.
 */
package com.market.activity;

import android.os.Message;

import com.common.model.ApkInfo;
import com.market.R;
import com.market.base.task2.TaskListener;
import com.market.base.error.DownloadException;

public final class ManageApkTaskCallback extends TaskListener {
    private ManageApkActivity activity;

    public ManageApkTaskCallback(ManageApkActivity manageApkActivity) {
        activity = manageApkActivity;
    }

    @Override
    public final void beforeDoingTask() {
        if (activity.summaryView != null) {
            activity.summaryView.setTextColor(activity.getResources().getColor(R.color.color_999999));
        }
        activity.updateListState(false);
    }

    @Override
    public final void doingProgress(Object[] aobj) {
        ApkInfo files[] = (ApkInfo[]) aobj;
        super.doingProgress(files);
        // Only the first element of the progress array is used, and an empty array or null first
        // element posts nothing.
        if (files.length > 0) {
            ApkInfo file = files[0];
            if (file != null) {
                Message message = new Message();
                message.what = 1;
                message.obj = file;
                activity.handler.sendMessage(message);
            }
        }
    }

    @Override
    public final void endTask(Object obj, DownloadException e1) {
        // Message 10 is posted whether or not the task failed, and the result object is not used.
        Message message = new Message();
        message.what = 10;
        activity.handler.sendMessage(message);
    }
}
