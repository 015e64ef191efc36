package com.market.activity;

import com.market.view.ErrorView;

final class TopicDetailRetryListener implements ErrorView.OnTryListener {

    private TopicDetailActivity activity;

    TopicDetailRetryListener(TopicDetailActivity topicDetailActivity) {
        activity = topicDetailActivity;
    }

    @Override
    public final void retry() {

        // Resets the state and clears the error views before rebuilding, so loading restarts
        // cleanly.
        TopicDetailActivity.resetTopicState(activity);
        activity.errorContainer.removeAllViews();
        activity.initViews();
        activity.loadMore();
    }
}
