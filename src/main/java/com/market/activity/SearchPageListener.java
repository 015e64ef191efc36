/*
 * Records the page count reported through PageInfoListener as the search activity's lastPage.
 */
package com.market.activity;

import com.market.base.api.PageInfoListener;

final class SearchPageListener implements PageInfoListener {

    private SearchActivity activity;

    SearchPageListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void fetchPageInfo(int pageCount) {
        activity.lastPage = pageCount;
    }

}
