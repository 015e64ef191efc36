package com.market.adapter;

import android.view.View;

import com.market.base.data.model.AppItem2;

/**
 * Starts the download at the item's list position and refreshes the adapter. It does no network
 * check.
 */
final class ItemClickListener implements View.OnClickListener {
    private InstallMustAdapter adapter = null;
    private AppItem2 item = null;
    private int position = 0;
    
    ItemClickListener(InstallMustAdapter adapter, AppItem2 item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }
    
    @Override
    public final void onClick(View v) {
        adapter.downloadManager.enqueueResource(item, adapter.source, position);
        adapter.notifyDataSetChanged();
    }
}
