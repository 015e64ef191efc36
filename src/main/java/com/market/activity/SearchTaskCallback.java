/*
 * Handles the lifecycle of a paged search task for SearchActivity. beforeDoingTask hides the
 * no-results hint and adds the loading footer once. endTask removes that footer, then on error
 * shows either the full error view or a toast, and on success advances pageIndex and appends the
 * returned items to searchResultAdapter.
 */
package com.market.activity;

import java.util.List;

import com.market.R;
import com.market.base.data.model.SearchResult;
import com.market.base.error.DownloadException;
import com.market.base.task2.TaskListener;
import com.market.navigation.UiHelper;

public final class SearchTaskCallback extends TaskListener
{
    private SearchActivity activity;
    
    public SearchTaskCallback(final SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void beforeDoingTask() {
        // The no-results hint is hidden only while the adapter is still empty.
        if (this.activity.searchResultAdapter.isEmpty()) {
            this.activity.listHintLayout.setVisibility(8);
        }
        // Checking the footer count keeps repeated page loads from stacking several footers.
        if (this.activity.resultList.getFooterViewsCount() == 0) {
            this.activity.resultList.addFooterView(this.activity.footerView);
        }
    }
    
    @Override
    public final void endTask(final Object o, final DownloadException ex) {
        final SearchResult searchResult = (SearchResult)o;
        this.activity.resultList.removeFooterView(this.activity.footerView);
        if (ex != null) {
            // When the error hits a page past the first, loadingMore is set to true. An error-free
            // result sets it back to false.
            if (this.activity.lastPage > 1) {
                this.activity.loadingMore = true;
            }
            // With nothing listed, the full error view for this errorCode replaces the list.
            // Otherwise the rows stay and only a network toast is shown.
            if (this.activity.resultList == null || this.activity.resultList.getAdapter().isEmpty()) {
                this.activity.showError(ex.errorCode, 2);
                return;
            }
            UiHelper.showToastResource(this.activity.getApplicationContext(), R.string.toast_network_not_available);
        }
        else {
            this.activity.loadingMore = false;
            // pageIndex advances on every error-free result, including a null result or an empty
            // item list.
            ++this.activity.pageIndex;
            // A null result shows the loading layout and hides the hint, resize and no-results
            // layouts.
            if (searchResult == null) {
                this.activity.loadingLayout.setVisibility(0);
                this.activity.hintLayout.setVisibility(8);
                this.activity.resizeLayout.setVisibility(8);
                this.activity.listHintLayout.setVisibility(8);
                return;
            }
            final List items = searchResult.items;
            // With a null item list, nothing else changes beyond pageIndex and loadingMore.
            if (items != null) {
                // totalPages 0 shows the "no results" hint in place of the hot words. Any other count
                // hides it.
                if (searchResult.totalPages == 0) {
                    this.activity.hintLayout.setVisibility(8);
                    if (this.activity.listHintLayout.getVisibility() != 0) {
                        this.activity.listHintLayout.setVisibility(0);
                    }
                }
                else if (this.activity.listHintLayout.getVisibility() == 0) {
                    this.activity.listHintLayout.setVisibility(8);
                }
                // A non-empty page hides the hints, appends the rows and switches mode.
                if (items != null && !items.isEmpty()) {
                    this.activity.hintLayout.setVisibility(8);
                    this.activity.loadingLayout.setVisibility(8);
                    this.activity.searchResultAdapter.addItems(items);
                    this.activity.errorContainer.setVisibility(8);
                    this.activity.switchMode();
                }
            }
        }
    }
}
