/*
 * Retry action for the two-argument showError in BaseListFragment: it shows the page view again,
 * then reloads the data.
 */
package com.market.fragment;

import com.market.view.ErrorView.OnTryListener;

final class FirstRetryListener implements OnTryListener {
    private BaseListFragment owner;

    FirstRetryListener(BaseListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void retry() {
        this.owner.showPage();
        this.owner.loadData();
    }
}
