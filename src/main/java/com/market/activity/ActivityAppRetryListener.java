package com.market.activity;

import com.market.view.ErrorView;

final class ActivityAppRetryListener implements ErrorView.OnTryListener {
	private ActivityAppActivity activity;
	ActivityAppRetryListener(ActivityAppActivity activityappactivity) {
		activity = activityappactivity;
	}

	@Override
	public final void retry() {
		// access$1300 runs first, then the views are cleared and rebuilt before data reloads.
		ActivityAppActivity.access$1300(activity);
		activity.container.removeAllViews();
		activity.initViews();
		activity.loadData();
	}
}
