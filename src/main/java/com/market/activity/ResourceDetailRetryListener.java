/*
 * Retry handler for the resource detail error view. It clears the content layout when that exists,
 * then rebuilds the views and reloads data.
 */
package com.market.activity;

import com.market.view.ErrorView;

final class ResourceDetailRetryListener implements ErrorView.OnTryListener {

    private ResourceDetailActivity activity;

    ResourceDetailRetryListener(ResourceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void retry() {
        if (activity.contentLayout != null) {
            activity.contentLayout.removeAllViews();
        }
        activity.initViews();
        activity.loadData();
    }

}
