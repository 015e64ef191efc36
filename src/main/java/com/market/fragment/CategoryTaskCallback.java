/*
 * Drives the paged loading of RecommendListFragment. Before a task runs it adds the loading footer
 * to the list. Afterwards it removes the footer, then either appends the returned items to the
 * adapter or shows an error, and advances the page number.
 */
package com.market.fragment;

import com.market.base.error.DownloadException;
import com.market.base.data.model.HomeData;
import com.market.base.task2.TaskListener;

/**
 * @category 列表页面返回数据的回调类
 */
public final class CategoryTaskCallback extends TaskListener {
    private RecommendListFragment owner;

    public CategoryTaskCallback(RecommendListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void beforeDoingTask() {
        this.owner.listView.addFooterView(this.owner.loadingFooter);
    }

    @Override
    public final void endTask(Object result, DownloadException error) {
        HomeData homeData = (HomeData) result;
        this.owner.listView.removeFooterView(this.owner.loadingFooter);
        // Computed after the footer is removed; it decides whether showError only toasts or
        // replaces the page.
        final boolean hasData = this.owner.adapter != null && !this.owner.adapter.isEmpty();
        if (error != null) {
            // loadingMore is set only when more than one page is known.
            if (this.owner.pageCount > 1)
                this.owner.loadingMore = true;
            this.owner.showError(error.errorCode, hasData);
        } else {
            this.owner.loadingMore = false;
            if (homeData == null || homeData.items == null || homeData.items.isEmpty()) {
                this.owner.showError(7, hasData);
                // Nothing to show: back to page 1, returning without advancing page.
                if (!hasData) {
                    this.owner.page = 1;
                    return;
                }
            } else {
                this.owner.adapter.addItems(homeData.items);
            }
            // Reached after new items are appended, and also when the result was empty while
            // earlier rows exist, so the next request asks for the following page.
            this.owner.page++;
        }
    }
}
