package com.market.adapter;

import android.view.View;

/**
 * Forwards the click to the detail adapter's header action.
 */
final class DialogClickListener implements View.OnClickListener {
    private DetailListAdapter page = null;

    DialogClickListener(DetailListAdapter page) {
        this.page = page;
    }
    
    @Override
    public final void onClick(View v) {
        DetailListAdapter.handleAction(this.page);
    }
}
