/*
 * Connects a list's scroll state to ItemListAdapter2's image loading. Touch scrolling or a fling
 * pauses the adapter's visiblePreloader. Returning to idle calls refreshVisibleImages, which
 * narrows loading to the visible rows and resumes it.
 */
package com.market.adapter;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {
    private ItemListAdapter2 adapter;

    ListScrollListener(ItemListAdapter2 adapter) {
        this.adapter = adapter;
    }

    /**
     * Left empty; loading reacts only to scroll state changes, not to each scroll step.
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                this.adapter.refreshVisibleImages();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                this.adapter.visiblePreloader.pause();
                break;
        }
    }
}
