package com.market.activity;

import com.market.view.ErrorView;

final class ActivityAppRetryListener implements ErrorView.OnTryListener {
	private ActivityAppActivity activity;
	ActivityAppRetryListener(ActivityAppActivity activityappactivity) {
		activity = activityappactivity;
	}

	@Override
	public final void retry() {
		// The page goes back to 1 first, then the views are cleared and rebuilt before data reloads.
		activity.currentPage = 1;
		activity.container.removeAllViews();
		activity.initViews();
		activity.loadData();
	}
}
