/*
 * Retry action for the three-argument showError; it behaves exactly like FirstRetryListener,
 * showing the page again before reloading the data.
 */
package com.market.fragment;

import com.market.view.ErrorView.OnTryListener;

final class SecondRetryListener implements OnTryListener {
    private BaseListFragment owner;

    SecondRetryListener(BaseListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void retry() {
        this.owner.showPage();
        this.owner.loadData();
    }
}
