package com.market.adapter;

import android.view.View;

/**
 * Forwards the click to doFavor on the detail adapter.
 */
final class DialogClickListener implements View.OnClickListener {
    private DetailListAdapter page = null;

    DialogClickListener(DetailListAdapter page) {
        this.page = page;
    }
    
    @Override
    public final void onClick(View v) {
        this.page.doFavor();
    }
}
