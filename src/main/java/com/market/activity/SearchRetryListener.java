/*
 * Retry handler for the search error view. It clears and hides the error container, then repeats
 * the action chosen at construction.
 */
package com.market.activity;

import android.view.View;

import com.market.view.ErrorView;

final class SearchRetryListener implements ErrorView.OnTryListener {

    private SearchActivity activity;

    /**
     * Action 1 cancels the page task and reloads the page. Action 2 resets paging and reloads
     * results. Any other value only clears the error.
     */
    private int action;

    SearchRetryListener(SearchActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void retry() {

        activity.errorContainer.removeAllViews();
        activity.errorContainer.setVisibility(View.GONE);

        switch (action) {
            case 1:
                activity.cancelPageTask();
                activity.loadPage();
                break;

            case 2:
                activity.resetPaging();
                activity.loadResults();
                break;

            default:
                break;
        }

    }

}
