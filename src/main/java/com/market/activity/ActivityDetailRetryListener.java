package com.market.activity;

import com.market.view.ErrorView;

final class ActivityDetailRetryListener implements ErrorView.OnTryListener {

    private ActivityDetailActivity activity;

    ActivityDetailRetryListener(ActivityDetailActivity detailPage) {
        activity = detailPage;
    }

    @Override
    public final void retry() {

        // The loading flag is reset and the container cleared before views are rebuilt, so a retry
        // starts the page over.
        activity.loading = false;
        activity.container.removeAllViews();
        activity.initViews();
        activity.loadData();
    }
}
