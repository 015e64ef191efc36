package com.market.adapter;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import com.logsdk.stats.StatisticsLogger;
import com.market.base.model.AppDownloadItem;
import com.market.base.task.FileDeleteTask;
import com.common.apk.ApkUtils;

import java.util.ArrayList;

/**
 * Action for the item at a fixed index in an AppDownloadAdapter list.
 */
final class ActionClickListener implements View.OnClickListener {
	private AppDownloadAdapter parent;
	private int index;

	ActionClickListener(AppDownloadAdapter parent, int index) {
		this.parent = parent;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		// The index is checked against the current size because the list may shrink after this
		// listener was attached.
		if (parent.items.size() > this.index) {
			StatisticsLogger
					.onEvent(parent.context3, parent.subtitle, parent.label);

			// Type 1 (an installed app) uninstalls the first package name, so packageNames must be
			// non-empty. Otherwise it sends message 4 and deletes the item's files. On a result of
			// 0, CacheTask then posts message 5.
			if (((AppDownloadItem) parent.items.get(this.index)).type == 1) {
				ApkUtils.uninstall((Activity) parent.context3,
						(String) ((AppDownloadItem) parent.items.get(index)).packageNames
								.get(0));
			} 
			else {
				Message msg = new Message();
				msg.what = 4;
				parent.handler.sendMessage(msg);

				CacheTask cacheTask = new CacheTask(
						(String) ((AppDownloadItem) parent.items.get(index)).packageNames
								.get(0), parent.context3,
						parent.handler);
				FileDeleteTask task = new FileDeleteTask(
						cacheTask, parent.context3);
				task.useExternalStorage();
				task.execute(new ArrayList[] { ((AppDownloadItem) parent.items
						.get(index)).paths });
			}
		}
	}
}
