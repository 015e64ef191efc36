/*
 * Holds the shared state of a device scan and starts one. startScan records the handler and finish
 * code, resets the AppInfoManager score fields, scores memory use, and fills
 * AppInfoManager.installedList and updateList with running processes and services that
 * ProcessKiller.isKillable accepts. It then loads rubbish items and launches an AppListTask with
 * an ApkScanCallback, while ScanCallback adds to progress and ScanResultTask adds its scores and
 * clears scanning at the end. A startScan call made while scanning is true starts no scan; a
 * ScanWaitRunnable thread waits and then sends the caller's message.
 */
package com.market.base.task;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.market.base.database.RubbishLoader;
import com.market.base.notify.AppInfoManager;
import com.market.base.util.ProcessKiller;

import java.util.ArrayList;
import java.util.List;

public final class ProcessScanner {
	private static ActivityManager activityManager;
	private static List runningProcesses;
	private static List runningServices;
	static PackageManager packageManager;
	static Context appContext;

	private static ProcessScanner instance;

	/**
	 * Each call replaces the static appContext even when the singleton already exists, so
	 * startScan uses whichever context was passed most recently.
	 */
	public static synchronized ProcessScanner getInstance(Context appContext) {
		ProcessScanner.appContext = appContext;
		if (instance == null) {
			instance = new ProcessScanner();
		}

		return instance;
	}

	JunkScanTask cacheSizeTask;
	Handler handler;
	/**
	 * Static, so the finish code from the latest startScan is the one ScanResultTask sends when
	 * the scan ends.
	 */
	static int scanMessageWhat = 3;
	ArrayList apkFiles = new ArrayList();
	List apkInfos = new ArrayList();
	CacheScanTask processTask;
	int progress;
	/**
	 * Set at the start of startScan and cleared in ScanResultTask.endTask; ScanWaitRunnable polls
	 * it.
	 */
	boolean scanning;

	public final synchronized void startScan(Handler mHandler, int scanFinishWhat) {

		// The waiting caller only gets its message after the running scan ends; no new scan is
		// started on its behalf.
		if (scanning) {// 正在扫描中时，等待之前的扫描完成
			new Thread(new ScanWaitRunnable(this, mHandler, scanFinishWhat))
					.start();
		} else {
			scanning = true;
			handler = mHandler;
			scanMessageWhat = scanFinishWhat;
			Log.d("begainScan", scanFinishWhat + "");
			progress = 0;

			// 清理各个扫描项所占进度值
			AppInfoManager.getInstance().categoryCount = 0;
			AppInfoManager.getInstance().recommendCount = 0;
			AppInfoManager.getInstance().rankingCount = 0;
			AppInfoManager.getInstance().searchCount = 0;
			AppInfoManager.getInstance().updateCount = 0;
			AppInfoManager.getInstance().installCount = 0;

			activityManager = (ActivityManager) appContext
					.getSystemService(Context.ACTIVITY_SERVICE);
			packageManager = appContext.getPackageManager();

			// 检测正在运行的进程,获得手机信息如可用内存大小，保存至MemoryInfo类对象中（which is obtained by getMemoryInfo（MemoryInfo））
			runningProcesses = activityManager.getRunningAppProcesses();

			// 获取可用内存和总内存
			ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
			activityManager.getMemoryInfo(memoryInfo);
			AppInfoManager.getInstance().lastInstallTime = memoryInfo.availMem;
			AppInfoManager.getInstance().lastCheckTime = ProcessKiller.getTotalMemory();
			// Memory use as a percentage is mapped to a score: with total 4000 and available 1000,
			// (4000 - 1000) * 100 / 4000 = 75 goes to mapIntToLevel. lastCheckTime holds total
			// memory and lastInstallTime available memory here.
			progress += ProcessKiller.mapIntToLevel((int) ((AppInfoManager.getInstance().lastCheckTime - AppInfoManager
					.getInstance().lastInstallTime) * 100 / AppInfoManager
					.getInstance().lastCheckTime));

			// 检测正在运行的service
			runningServices = activityManager.getRunningServices(100);
			// Both lists are cleared before refilling so a repeated scan does not keep earlier
			// entries; at most 100 services were requested above.
			AppInfoManager.getInstance().installedList.clear();
			for (int i = 0; i < runningProcesses.size(); i++) {

				if (ProcessKiller
						.isKillable(
								((ActivityManager.RunningAppProcessInfo) runningProcesses.get(i)).processName,
								((ActivityManager.RunningAppProcessInfo) runningProcesses
										.get(i)).uid, appContext)) {
					AppInfoManager.getInstance().installedList
							.add(runningProcesses.get(i));
				}

			}

			AppInfoManager.getInstance().updateList.clear();
			for (int i = 0; i < runningServices.size(); i++) {

				if (ProcessKiller
						.isKillable(
								((ActivityManager.RunningServiceInfo) runningServices.get(i)).service
										.getPackageName(),
								((ActivityManager.RunningServiceInfo) runningServices.get(i)).uid,
								appContext)) {
					AppInfoManager.getInstance().updateList
							.add(runningServices.get(i));
				}
			}

			RubbishLoader.loadRubbishItems(appContext);
			// 加载安装应用数据
			AppListTask appListTask = new AppListTask(new ApkScanCallback(this),
					appContext, 0);
			// startScan returns here with scanning still true; ScanResultTask.endTask is where it
			// is cleared.
			appListTask.execute(new Void[0]);

		}
	}

}
