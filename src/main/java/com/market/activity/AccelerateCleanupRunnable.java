/*
 * Kills running background processes and services, then hands cached files to a delete task. For
 * each RunningAppProcessInfo in AppInfoManager's installedList it kills the process three ways,
 * then stops the first service in updateList that shares its pid. Afterwards it parses the last
 * entry of downloadList into the activity's lastSize and starts a FileDeleteTask over that list. A
 * second later it posts message 3 to the activity's handler, and AccelerateHandler builds the
 * result screen from there.
 */
package com.market.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Message;

import com.market.base.task.FileDeleteTask;
import com.market.base.notify.AppInfoManager;
import com.market.base.util.ProcessKiller;
import com.market.adapter.CacheTask;

import java.util.ArrayList;

final class AccelerateCleanupRunnable implements Runnable {
    private ManagePhoneAccelerateActivity activity;

    AccelerateCleanupRunnable(ManagePhoneAccelerateActivity acceleratePage) {
        activity = acceleratePage;
    }

    @Override
    public final void run() {
        // 后台清理
        for (int i = 0; i < AppInfoManager.getInstance().installedList.size(); i++) {
            // installedList entries are cast to RunningAppProcessInfo and updateList entries to
            // RunningServiceInfo, so each list must hold only that type or the cast throws
            // ClassCastException.
            activity.activityManager.killBackgroundProcesses(((ActivityManager.RunningAppProcessInfo) AppInfoManager
                    .getInstance().installedList.get(i)).processName);
            ProcessKiller.killProcess(activity.activityManager,
                    ((ActivityManager.RunningAppProcessInfo) AppInfoManager.getInstance().installedList.get(i)).processName);
            ProcessKiller.forceStopProcess(activity.activityManager,
                    ((ActivityManager.RunningAppProcessInfo) AppInfoManager.getInstance().installedList.get(i)).processName);
            // 清理服务
            for (int j = 0; j < AppInfoManager.getInstance().updateList.size(); j++) {
                // A service belongs to the current process when the pids are equal; its package is
                // then killed by the same three calls and the service is stopped by its component
                // name.
                if (((ActivityManager.RunningAppProcessInfo) AppInfoManager.getInstance().installedList.get(i)).pid == ((ActivityManager.RunningServiceInfo) AppInfoManager
                        .getInstance().updateList.get(j)).pid) {
                    activity.activityManager
                            .killBackgroundProcesses(((ActivityManager.RunningServiceInfo) AppInfoManager.getInstance().updateList
                                    .get(j)).service.getPackageName());
                    ProcessKiller.killProcess(activity.activityManager,
                            ((ActivityManager.RunningServiceInfo) AppInfoManager.getInstance().updateList.get(j)).service
                                    .getPackageName());
                    ProcessKiller.forceStopProcess(activity.activityManager,
                            ((ActivityManager.RunningServiceInfo) AppInfoManager.getInstance().updateList.get(j)).service
                                    .getPackageName());
                    Intent intent = new Intent();
                    intent.setComponent(((ActivityManager.RunningServiceInfo) AppInfoManager.getInstance().updateList
                            .get(j)).service);
                    try {
                        activity.stopService(intent);
                        // The break runs whether stopService succeeds or throws, so at most one
                        // matching service is stopped for each process.
                        break;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        break;
                    }
                }
            }
        }
        // The size check keeps an empty downloadList from indexing -1; the last entry must be a
        // decimal string, or Long.valueOf throws NumberFormatException.
        if (AppInfoManager.getInstance().downloadList.size() > 0) {
            activity.lastSize = Long.valueOf((String) AppInfoManager.getInstance().downloadList
                    .get(AppInfoManager.getInstance().downloadList.size() - 1));
        }
        // The whole downloadList, with that last size entry still in it, goes to the delete task
        // as its single argument.
        FileDeleteTask fdTask = new FileDeleteTask(new CacheTask(1, activity),
                activity);
        fdTask.execute(new ArrayList[]{AppInfoManager.getInstance().downloadList});
        // Message 3 waits one second and then drives the score and result screen in
        // AccelerateHandler.
        Message msg = new Message();
        msg.what = 3;
        activity.handler.sendMessageDelayed(msg, 1000L);
    }
}
