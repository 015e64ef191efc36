/*
 * Stores the total page count reported for a topic in the activity's maxPage.
 */
package com.market.activity;

import com.market.base.api.PageInfoListener;

final class TopicDetailPageListener implements PageInfoListener {

    private TopicDetailActivity activity;

    TopicDetailPageListener(TopicDetailActivity topicDetailActivity) {
        activity = topicDetailActivity;
    }

    @Override
    public final void fetchPageInfo(int i) {
        activity.maxPage = i;
    }
}
