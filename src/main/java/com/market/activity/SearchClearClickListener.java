package com.market.activity;

import android.view.View;

/**
 * Clears the search text and returns the screen to mode 0.
 */
final class SearchClearClickListener implements View.OnClickListener {

    private SearchActivity activity;

    SearchClearClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.searchInput.setText("");
        if (activity.historyItems.size() > 0) {
            activity.historyItems.clear();
        }
        
        // 切换模式
        activity.mode = 0;
        activity.switchMode();
    }

}
