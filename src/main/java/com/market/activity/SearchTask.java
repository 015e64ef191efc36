/*
 * Loads suggestion content for the search screen. While loading, the hint layout is hidden and the
 * content layout shown. On error it shows a toast if the result grid already has items, or
 * otherwise calls showError with a second argument of 1. On success it advances nextPage and fills
 * the header keywords and footer apps from the first list element.
 */
package com.market.activity;

import com.market.R;

import java.util.ArrayList;

import android.view.View;

import com.market.base.task2.TaskListener;
import com.market.base.data.model.GridData;
import com.market.base.error.DownloadException;
import com.market.navigation.UiHelper;

final class SearchTask extends TaskListener {

	private SearchActivity activity;

	SearchTask(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeDoingTask() {
		super.beforeDoingTask();
		activity.hintLayout.setVisibility(View.GONE);
		activity.contentLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void doingTask() {
		super.doingTask();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void endTask(Object data, DownloadException e) {
		ArrayList<GridData> dataList = (ArrayList<GridData>) data;
		activity.contentLayout.setVisibility(View.GONE);
		super.endTask(dataList, e);
		if (e != null) {
			/** 如果当前列表已经有数据且不为空，则显示网络失败提示，否则显示错误布局 */
			if (activity.resultGrid != null && !activity.resultGrid.getAdapter().isEmpty()) {
				UiHelper.showToastResource(activity.getApplicationContext(), R.string.api_exception_no_network);
			} else {
				activity.showError(e.errorCode, 1);
			}
		} else {
			// nextPage advances on every success, even when the list is empty and the method
			// returns early.
			activity.nextPage++;
			if (dataList == null || dataList.isEmpty() || dataList.size() == 0) {
				return;
			}
			// The loading layout is hidden and the hint layout shown only for non-empty data.
			activity.loadingLayout.setVisibility(View.GONE);
			activity.hintLayout.setVisibility(View.VISIBLE);
			// Only the first element of the list is read. Its keywords fill the header and its
			// topics fill the footer, each only when non-empty.
			if (dataList.get(0).keywords.size() > 0) {
				activity.headerLayout.setVisibility(View.VISIBLE);
				activity.resultAdapter.setItems(dataList.get(0).keywords);
			}
			if (dataList.get(0).apps.size() > 0) {
				activity.footerLayout.setVisibility(View.VISIBLE);
				activity.categoryAdapter.setItems(dataList.get(0).apps);
			}
		}
	}

	@Override
	public void onCancel() {
		super.onCancel();
		// Cancelling hides the content layout just as endTask does.
		activity.contentLayout.setVisibility(View.GONE);
	}
}
