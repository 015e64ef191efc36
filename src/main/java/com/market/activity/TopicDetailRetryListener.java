package com.market.activity;

import com.market.view.ErrorView;

final class TopicDetailRetryListener implements ErrorView.OnTryListener {

    private TopicDetailActivity activity;

    TopicDetailRetryListener(TopicDetailActivity topicDetailActivity) {
        activity = topicDetailActivity;
    }

    @Override
    public final void retry() {

        // Goes back to page 1 and clears the error views before rebuilding, so loading restarts
        // cleanly.
        activity.page = 1;
        activity.errorContainer.removeAllViews();
        activity.initViews();
        activity.loadMore();
    }
}
