/*
 * Shows a footer on the topic list while topics load. On completion it removes the footer and
 * either replaces the adapter's items with the result or reports a failure, passing whether topics
 * are already shown. A successful result replaces the items rather than appending them, so there
 * is no page counter here.
 */
package com.market.activity;

import android.view.View;

import java.util.ArrayList;

import com.market.base.error.DownloadException;
import com.market.base.task2.TaskListener;

final class TopicTaskCallback extends TaskListener {
	private TopicActivity activity;
	TopicTaskCallback(TopicActivity topicactivity) {
		activity = topicactivity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void beforeDoingTask() {
		activity.topicList.addFooterView(activity.footerView);
		activity.footerView.setVisibility(View.VISIBLE);
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void endTask(Object obj, DownloadException downloadexception) {
		ArrayList arraylist = (ArrayList) obj;
		activity.topicList.removeFooterView(activity.footerView);
		boolean flag;
		if (activity.topicAdapter != null && !activity.topicAdapter.isEmpty())
			flag = true;
		else
			flag = false;
		// A null or empty result with no exception is reported as error code 7.
		if (downloadexception != null)
			activity.showFailure(downloadexception.errorCode, flag);
		else if (arraylist != null && !arraylist.isEmpty())
			activity.topicAdapter.setItems(arraylist);
		else
			activity.showFailure(7, flag);
	}
}
