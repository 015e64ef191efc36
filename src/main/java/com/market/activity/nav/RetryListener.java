/*
 * Error-view retry action: resets HomeActivity to page 1, clears the error container, rebuilds the
 * views and loads the first page again.
 */
package com.market.activity.nav;

import com.market.view.ErrorView.OnTryListener;

final class RetryListener implements OnTryListener {

		private HomeActivity activity;

		RetryListener(HomeActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void retry() {
			activity.pageIndex = 1;
			activity.errorContainer.removeAllViews();
			activity.initViews();
			activity.loadNextPage();
		}

	}
