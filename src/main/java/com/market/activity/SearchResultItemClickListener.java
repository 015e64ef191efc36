/*
 * Opens the app detail page for a tapped search result, passing the item's fields plus a fixed
 * source code and the item's one-based position.
 */
package com.market.activity;

import android.view.View;
import android.widget.AdapterView;

import com.market.base.data.model.AppItem2;
import com.market.navigation.PageNavigator;

final class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    
    private SearchActivity activity;

    SearchResultItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (activity.searchResultAdapter != null) {
            AppItem2 app = activity.searchResultAdapter.getItem(position);
            if (app != null) {
                // position + 1 turns the list index into a one-based rank, so the first row
                // reports 1.
                PageNavigator.openAppDetail(activity.context, app.id, app.name, app.iconUrl, app.size, app.category, app.count,
                		"08100", position + 1);
            }
        }
    }

}
