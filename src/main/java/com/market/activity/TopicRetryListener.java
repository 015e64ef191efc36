/*
 * On retry, clears the activity's container, rebuilds its views and reloads the topics, in that
 * order.
 */
package com.market.activity;

import com.market.view.ErrorView;

final class TopicRetryListener implements ErrorView.OnTryListener {
	private TopicActivity activity;
	TopicRetryListener(TopicActivity topicactivity) {
		activity = topicactivity;
	}

	@Override
	public final void retry() {
		activity.container.removeAllViews();
		activity.initViews();
		activity.loadTopics();
	}
}
