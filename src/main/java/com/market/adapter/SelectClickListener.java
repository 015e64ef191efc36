package com.market.adapter;

import android.view.View;

import com.market.base.data.model.AppItem2;

final class SelectClickListener implements View.OnClickListener {
    private InstallMustAdapter adapter = null;
    private AppItem2 item = null;
    private int position = 0;
    
    SelectClickListener(InstallMustAdapter adapter, AppItem2 item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }
    
    @Override
    public final void onClick(View v) {
        // Marked selected before the download starts, so the following refresh shows the item as
        // selected.
        this.item.selected = true;
        adapter.downloadManager.enqueueResource(item, adapter.source, position);
        adapter.notifyDataSetChanged();
    }
}
