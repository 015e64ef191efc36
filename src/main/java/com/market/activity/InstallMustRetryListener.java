/*
 * Retry handler for the install-must error view. It clears the container, rebuilds the views, then
 * reloads data, in that order so the reload fills freshly built views.
 */
package com.market.activity;

import com.market.view.ErrorView;

final class InstallMustRetryListener implements ErrorView.OnTryListener {

    private InstallMustActivity activity;

    InstallMustRetryListener(InstallMustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void retry() {
        activity.containerView.removeAllViews();
        activity.initViews();
        activity.loadData();
    }

}
