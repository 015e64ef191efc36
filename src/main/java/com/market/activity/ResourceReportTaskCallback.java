/*
 * Shows one of two toast messages when a report task ends: one string resource on failure and
 * another on success.
 */
package com.market.activity;

import com.market.base.error.DownloadException;
import com.market.base.task2.TaskListener;
import com.market.navigation.UiHelper;

final class ResourceReportTaskCallback extends TaskListener {
	private ResourceReportActivity activity;

	ResourceReportTaskCallback(
			ResourceReportActivity resourcereportactivity) {
		activity = resourcereportactivity;
	}

	@Override
	public final void endTask(Object obj, DownloadException downloadexception) {
		int i;
		// Any exception, whatever its error code, selects the failure message.
		if (downloadexception != null)
			i = 2131230940;
		else
			i = 2131230819;
		UiHelper.showToastResource(activity, i);
	}
}
