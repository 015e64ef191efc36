/*
 * Walks a directory tree for .apk files, parses each match with ApkUtils and reports every parsed
 * ApkInfo through publishProgress, while posting path updates to a Handler. doInBackground checks
 * the top-level entries of the path in args[0] itself, then hands each entry to collectApkFiles,
 * which recurses into subdirectories and posts a what=2 message for every visited path. After each
 * top-level entry a what=3 message carries that entry's path. Listeners get the results as
 * progress updates, and doInBackground returns null.
 */
package com.market.base.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.common.model.ApkInfo;
import com.common.apk.ApkUtils;
import com.market.base.task2.ContextAsyncTask;
import com.market.base.task2.TaskListener;
import com.market.base.config.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 加载SDcard apk软件包
 * 
 */
public final class ApkFileScanTask extends ContextAsyncTask {
	/**
	 * Receives what=2 messages from collectApkFiles and what=3 messages from doInBackground; it
	 * must be non-null or the first sendMessage throws.
	 */
	private Handler messageHandler;

	public ApkFileScanTask(final TaskListener listener, final Context context,
			Handler handler) {
		super(listener, context);
		messageHandler = handler;
	}

	private List collectApkFiles(String path, String fileEndStr,
			boolean isRecursion, List localList) {
		File localFile = new File(path);
		File[] arrayOfFile = localFile.listFiles();
		Message message = null;
		if (arrayOfFile != null) {
			int i = arrayOfFile.length;
			for (int j = 0; j < i; j++) {
				File f = arrayOfFile[j];
				String strFileName = f.getPath();
				// 发送搜索的文件夹
				message = new Message();
				message.what = 2;
				message.obj = strFileName;
				messageHandler.sendMessage(message);

				// The suffix test takes the substring starting at path length minus suffix length,
				// e.g. for "a/b.apk" and ".apk" it compares from index 3, which yields ".apk".
				if ((f.isFile())
						&& (StringUtils.substringFrom(strFileName,
								-fileEndStr.length() + f.getPath().length())
								.equals(fileEndStr))){
					final ApkInfo apkInfo = ApkUtils.parseApkInfo(context, strFileName);
					if (apkInfo != null) {
						publishProgress(new ApkInfo[]{apkInfo});
					}

					// 若不是递归 返回相应List
					if (!isRecursion){// 返回
						// With isRecursion false the walk stops at the first matching file in this
						// directory and skips the remaining entries.
						return localList;
					}
					continue;
				}
				// Directories whose path contains "/." are not descended into, so hidden folders
				// whose name starts with a dot are skipped.
				if ((f.isDirectory()) && (!strFileName.contains("/."))) {
					// 若是文件夹 遍历其内部的apk包
					collectApkFiles(strFileName, fileEndStr, isRecursion,
							localList);
				}
			}
		}
		return localList;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onPreExecute() {
		super.onPreExecute();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public final Object doInBackground(Object[] params) {
		String[] args = (String[]) params;
		super.doInBackground(args);
		
		String localApkStr = args[0];
		ArrayList resList = new ArrayList();

		File localFile = new File(localApkStr);
		File[] arrayOfFile = localFile.listFiles();
		Message message = null;

		if (arrayOfFile != null) {
			int i = arrayOfFile.length;
			for (int j = 0; j < i; j++) {
				File f = arrayOfFile[j];
				// 如果是文件
				String strFileName = f.getPath();
				// Top-level .apk files are parsed here; collectApkFiles is still called on them
				// below, but listFiles returns null for a plain file, so nothing more happens for
				// it.
				if ((f.isFile())
						&& (strFileName.substring(
								-".apk".length() + strFileName.length())
								.equals(".apk"))) {
					final ApkInfo apkInfo = ApkUtils.parseApkInfo(context, strFileName);
					if (apkInfo != null) {
						publishProgress(new ApkInfo[]{apkInfo});
					}
				}
				//扫描否文件夹		
				collectApkFiles(strFileName, ".apk", true, resList);
				// Sent only after the entry and any recursive walk beneath it are done, so the
				// handler sees one what=3 message per top-level entry in listing order.
				message = new Message();
				message.what = 3;
				message.obj = strFileName;
				messageHandler.sendMessage(message);

			}
		}
		return null;
	}

	@Override
	public final void onCancelled() {
		super.onCancelled();
	}
}
