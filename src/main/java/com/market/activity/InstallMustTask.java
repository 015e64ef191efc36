/*
 * Drives the install-must list load. A footer placeholder is shown while loading and removed at
 * the end. The result then either fills the adapter and enables select-all, or triggers an error
 * display.
 */
package com.market.activity;

import java.util.ArrayList;

import android.view.View;

import com.market.base.task2.TaskListener;
import com.market.base.data.model.AppItem2;
import com.market.base.error.DownloadException;

final class InstallMustTask extends TaskListener {

	private InstallMustActivity activity;
	
	InstallMustTask(InstallMustActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void beforeDoingTask() {
		activity.listView.addFooterView(activity.emptyView);
		activity.emptyView.setVisibility(View.VISIBLE);
	}
	
	@SuppressWarnings("unchecked")
    @Override
    public void endTask(Object data, DownloadException e) {
		ArrayList<AppItem2> list = (ArrayList<AppItem2>) data;
		activity.listView.removeFooterView(activity.emptyView);
		// showError is told whether the adapter already holds items when the error occurs.
		boolean showToast = false;
		if (activity.adapter != null && !activity.adapter.isEmpty()) {
			showToast = true;
		}
		if (e != null) {
		    activity.showError(e.errorCode, showToast);
		} else {
			boolean isNoData = (list == null || list.isEmpty());
			if (!isNoData) {
				activity.selectAllView.setEnabled(true);
				activity.adapter.setItems(list);
			} else {
			    // A null or empty list with no exception is reported as error code 7.
			    activity.showError(7, showToast);
			}
		}
	}
	
}
