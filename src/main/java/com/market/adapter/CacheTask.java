/*
 * Handles the end of a background task by acting on a zero integer result according to a mode
 * fixed at construction: posting a message that carries a name to a handler, clearing the download
 * list held by AppInfoManager, or showing a toast. A nonzero result does nothing.
 */
package com.market.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.market.base.notify.AppInfoManager;
import com.market.base.error.DownloadException;
import com.market.base.task2.TaskListener;
import com.market.navigation.UiHelper;

public final class CacheTask extends TaskListener {
	private Context context;
	/**
	 * Defaults to -1, which matches no case in endTask; the three-argument constructor sets it to
	 * 0, the only mode that uses the handler.
	 */
	private int mode = -1;
	private String targetName = null;
	private Handler handler;

	public CacheTask(int mode, Context context) {
		this.targetName = null;
		this.mode = mode;
		this.context = context;
	}

	public CacheTask(String targetName, Context context, Handler handler) {
		this.targetName = targetName;
		this.mode = 0;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public final void endTask(Object result, DownloadException error) {
		if (((Integer) result).intValue() == 0) {
			switch (this.mode) {
			case 0: {
				Message message = new Message();
				message.what = 5;
				message.obj = this.targetName;
				this.handler.sendMessage(message);
				break;
			}
			case 1:
				AppInfoManager.getInstance().downloadList.clear();
				break;
			case 2:
				UiHelper.showToastResource(this.context, 2131231052);
				break;
			default:
				break;
			}
		}
	}
}
