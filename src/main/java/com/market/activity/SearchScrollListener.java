/*
 * Both callbacks of this scroll listener are empty, so attaching it to the search list changes
 * nothing about scrolling.
 */
package com.market.activity;

import android.widget.AbsListView;

@SuppressWarnings("unused")
final class SearchScrollListener implements AbsListView.OnScrollListener {

    private SearchActivity activity;
    
    SearchScrollListener(SearchActivity activity) {
        this.activity = activity;
    } 
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        
    }    
      
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
