package com.market.activity;

import com.market.view.ErrorView;

final class ActivityDetailRetryListener implements ErrorView.OnTryListener {

    private ActivityDetailActivity activity;

    ActivityDetailRetryListener(ActivityDetailActivity detailPage) {
        activity = detailPage;
    }

    @Override
    public final void retry() {

        // The state is reset and the container cleared before views are rebuilt, so a retry starts
        // the page over.
        ActivityDetailActivity.resetDetailState(activity);
        activity.container.removeAllViews();
        activity.initViews();
        activity.loadData();
    }
}
