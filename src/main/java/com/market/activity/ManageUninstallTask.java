/*
 * Loads the uninstall list. Loading state is set to false before the task. Afterwards the result
 * goes to the adapter, the buttons are refreshed and loading state is set to true.
 */
package com.market.activity;

import java.util.List;

import com.market.base.task2.TaskListener;
import com.market.base.error.DownloadException;

public final class ManageUninstallTask extends TaskListener {

	private ManageUninstallAppActivity activity;
	
	public ManageUninstallTask(ManageUninstallAppActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void beforeDoingTask() {
		ManageUninstallAppActivity.updateLoadingState(activity, false);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void endTask(Object data, DownloadException e) {
		// The exception is not checked; whatever data arrives, including null, is handed to the
		// adapter.
		List localList = (List) data;
		
		if (activity.adapter != null) {
			activity.adapter.setItems(localList);
		}
		activity.updateButtons();
		ManageUninstallAppActivity.updateLoadingState(activity, true);
	}
	
}
