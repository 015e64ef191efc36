/*
 * Finishes a scan. From the scanner's apkInfos it keeps the packages
 * TopActivityTracker.shouldPrompt accepts, sorts them by app name into searchList and turns each
 * into a type-1 AppDownloadItem with its icon. The JunkScanTask's file items are sorted by size,
 * largest first, appended to recommendList and copied into categoryList. Their total size and the
 * searchList count become scores added to progress, two final counts are derived from it, scanning
 * is cleared and the scanner's handler gets the finish message.
 */
package com.market.base.task;

import android.content.pm.PackageManager;
import android.os.Message;
import android.util.Log;

import com.common.model.ApkInfo;
import com.market.base.task2.TaskListener;
import com.market.base.error.DownloadException;
import com.market.base.model.AppDownloadItem;
import com.market.base.notify.AppInfoManager;
import com.market.base.util.ProcessKiller;
import com.market.base.util.TopActivityTracker;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 扫描结果回调
 * 
 */
public final class ScanResultTask extends TaskListener {
	private ProcessScanner scanner;

	public ScanResultTask(ProcessScanner scanner) {
		this.scanner = scanner;
	}

	@Override
	public final void beforeDoingTask() {

	}

	@Override
	public final void endTask(Object result, DownloadException e) {
		ArrayList filesList = (ArrayList) result;

		// 将截选的软件添加到单例中
		AppInfoManager.getInstance().recommendList.clear();

		// recommendList was cleared above and is filled in two parts: first one item per
		// searchList entry, then the file items.
		AppInfoManager.getInstance().searchList.clear();
		for (int i = 0; i < scanner.apkInfos.size(); i++) {
			if (TopActivityTracker.shouldPrompt(scanner.appContext,
					((ApkInfo) scanner.apkInfos.get(i)).packageName)) {
				AppInfoManager.getInstance().searchList
						.add(scanner.apkInfos.get(i));
			}

		}
		// 排序
		Collections.sort(AppInfoManager.getInstance().searchList,
				new AppNameComparator(this));

		for (ApkInfo apkInfo : (ArrayList<ApkInfo>) AppInfoManager.getInstance().searchList) {
			AppDownloadItem downloadItem = new AppDownloadItem();
			downloadItem.name = apkInfo.label;
			downloadItem.type = 1;

			try {
				// A package that cannot be found leaves the item with a null icon instead of
				// stopping the loop.
				downloadItem.icon = scanner.packageManager
						.getApplicationIcon(apkInfo.packageName);
			} catch (PackageManager.NameNotFoundException e1) {
				downloadItem.icon=null;
				e1.printStackTrace();
			}
			downloadItem.packageNames.add(apkInfo.packageName);
			AppInfoManager.getInstance().recommendList.add(downloadItem);
		}

		// 对扫描的软件进行排序按相应大小进行排序
		for (int i = 0; i < filesList.size() - 1; i++)
			for (int j = 0; j < filesList.size() - i - 1; j++)
				if (((AppDownloadItem) filesList.get(j)).size < ((AppDownloadItem) filesList
						.get(j + 1)).size) {
					// Bubble sort by descending size that swaps field contents instead of list
					// slots, so each position keeps its object while the data moves; sizes [2, 5]
					// end as [5, 2].
					AppDownloadItem tempAppDownloadItem = new AppDownloadItem();
					copyAppInfo(tempAppDownloadItem,
							(AppDownloadItem) filesList.get(j));
					copyAppInfo((AppDownloadItem) filesList.get(j),
							(AppDownloadItem) filesList.get(j + 1));
					copyAppInfo((AppDownloadItem) filesList.get(j + 1),
							tempAppDownloadItem);
				}

		// Added after sorting, so recommendList holds apps first and then files with the largest
		// first.
		AppInfoManager.getInstance().recommendList.addAll(filesList);

		AppInfoManager.getInstance().categoryList.clear();
		AppInfoManager.getInstance().categoryList.addAll(filesList);
		// 每个应用所占内存
		float apkTotalSize = 0;
		for (int i = 0; i < filesList.size(); i++) {
			Log.d("jiasu", ((AppDownloadItem) filesList.get(i)).name);
			apkTotalSize += ((AppDownloadItem) filesList.get(i)).size;
		}

		// The summed sizes are divided by 1024 twice before being mapped to a step score.
		AppInfoManager.getInstance().updateCount = ProcessKiller.mapFloatToStep((apkTotalSize / 1024 / 1024));

		
		scanner.progress += AppInfoManager.getInstance().updateCount;										
									

		AppInfoManager.getInstance().installCount = ProcessKiller.mapIntToStep(AppInfoManager
				.getInstance().searchList.size());
		scanner.progress += AppInfoManager.getInstance().installCount;
		AppInfoManager.getInstance().categoryCount = scanner.progress;
		// With progress 50 this gives 50 * 256 / 100 - 128 = 0, and with 100 it gives 128.
		AppInfoManager.getInstance().recommendCount = AppInfoManager
				.getInstance().categoryCount * 256
				/ 100 - 128;
		// Cleared before the message is sent, which also lets a polling ScanWaitRunnable send its
		// own message.
		scanner.scanning = false;
		if (scanner.handler != null) {
			Message msg = new Message();
			msg.what = scanner.scanMessageWhat;
			scanner.handler.sendMessage(msg);
		}
	}

	/**
	 * 复制各项属性
	 */
	private static void copyAppInfo(AppDownloadItem dest, AppDownloadItem orig) {
		// Fields are assigned directly, so after a copy dest refers to the same packageNames list
		// and icon objects as orig.
		dest.name = orig.name;
		dest.type = orig.type;
		dest.icon = orig.icon;
		dest.packageNames = orig.packageNames;
		dest.category = orig.category;
		dest.size = orig.size;
	}
}
