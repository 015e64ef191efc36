/*
 * Drives the paged list load of the activity. Before each task it shows a loading footer; when the
 * task ends it removes the footer, then either reports an error or appends the returned items and
 * advances the page counter. Whether the adapter already holds items decides how an error is
 * shown.
 */
package com.market.activity;

import android.view.View;

import java.util.List;

import com.market.base.error.DownloadException;
import com.market.base.task2.TaskListener;

final class ActivityAppTaskCallback extends TaskListener {
	private ActivityAppActivity activity;
	ActivityAppTaskCallback(ActivityAppActivity activityappactivity) {
		activity = activityappactivity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void beforeDoingTask() {
		activity.listView.addFooterView(activity.loadingView);
		activity.loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void endTask(Object obj, DownloadException downloadexception) {
		List list = (List) obj;
		activity.listView.removeFooterView(activity.loadingView);
		boolean flag;
		// flag is true only when the adapter exists and already shows items; showError receives it
		// so an empty list and a partly filled one can be handled differently.
		if (activity.adapter != null && !activity.adapter.isEmpty())
			flag = true;
		else
			flag = false;
		if (downloadexception != null) {
			// loadingMore is set on failure only when the activity knows of more than one page,
			// and is cleared on any success.
			if (activity.totalPages > 1)
				activity.loadingMore = true;
			activity.showError(downloadexception.errorCode, flag);
		} else {
			activity.loadingMore = false;
			if (list != null && !list.isEmpty())
				activity.adapter.addItems(list);
			else {
				activity.showError(7, flag);
				// With nothing shown, currentPage goes back to 1 and is not advanced.
				if (!flag) {
					activity.currentPage = 1;
					return;
				}
			}
			// Reached after items are appended, or after an empty result while items are already
			// shown; for example, currentPage 2 becomes 3.
			activity.currentPage = 1 + activity.currentPage;
		}
	}
}
