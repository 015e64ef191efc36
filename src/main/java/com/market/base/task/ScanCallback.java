/*
 * Receives a list of strings whose last item is a byte count of reclaimable SD card space. It
 * copies the list into AppInfoManager.downloadList, turns that count into a level score stored in
 * searchCount and added to the scanner's progress, and then starts a JunkScanTask on the external
 * storage root with a ScanResultTask as its listener.
 */
package com.market.base.task;

import android.os.Environment;
import android.util.Log;

import com.market.base.task2.TaskListener;
import com.market.base.error.DownloadException;
import com.market.base.notify.AppInfoManager;
import com.market.base.util.ProcessKiller;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 扫描结果回调，统计可释放的sd卡空间后开始扫描安装包和垃圾文件
 * 
 */
public final class ScanCallback extends TaskListener {
	private ProcessScanner scanner;

	public ScanCallback(ProcessScanner scanner) {
		this.scanner = scanner;
	}

	@Override
	public final void beforeDoingTask() {
		AppInfoManager.getInstance().downloadList.clear();
	}

	@Override
	public final void endTask(Object result, DownloadException e) {
		ArrayList downloadList = (ArrayList) result;

		// 保存扫描结果到manager中
		AppInfoManager.getInstance().downloadList.clear();
		// endTask needs a non-null, non-empty list, because the last element is read below; e is
		// not checked.
		AppInfoManager.getInstance().downloadList.addAll(downloadList);

		for (int i = 0; i < downloadList.size(); i++) {
			Log.d("jiasu", (String) downloadList.get(i));
		}

		// 最后一项为可释放空间
		Log.d("jiasu", (String) downloadList.get(downloadList.size() - 1) + "M");// m为单位

		NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
		// 设置精确到小数点后2位
		numberFormat.setMaximumFractionDigits(2);
		float saoDiao = 1024 * 1024;// M为单位
		// Bytes are divided into megabytes and rounded to two decimals, e.g. "5767168" gives 5.5.
		// Locale.US grouping would format 2048 MB as "2,048", so commas are removed before parsing
		// back to a float.
		float sd = Float.valueOf(numberFormat.format(Long.valueOf(
				(String) downloadList.get(downloadList.size() - 1)) / saoDiao)
				.replace(",", ""));// 为sd可释放的空间
		// 设置等级
		AppInfoManager.getInstance().searchCount = ProcessKiller
				.mapFloatToLevel(sd);
		scanner.progress += AppInfoManager.getInstance().searchCount;
		// The scan carries on in a new task; this callback returns without waiting for it.
		scanner.cacheSizeTask = new JunkScanTask(new ScanResultTask(scanner),
				scanner.appContext, scanner.apkFiles,
				AppInfoManager.getInstance().rankingList);

		// 扫描安装包和垃圾文件
		String path = Environment.getExternalStorageDirectory().getPath();
		scanner.cacheSizeTask.execute(new String[]{path});
	}

}
