package com.market.adapter;

import android.widget.AbsListView;

/**
 * Pauses the preload while the list flings or follows a touch. It refreshes the preload once
 * scrolling stops. onScroll events are ignored.
 */
final class ScrollListener implements AbsListView.OnScrollListener {
    private InstallMustAdapter adapter = null;
    
    ScrollListener(InstallMustAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                this.adapter.preloader.pause();
                break;

            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                this.adapter.preloader.pause();
                break;

            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                this.adapter.refreshPreload();
                break;
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // do nothing
    }
}
