package com.market.adapter;

import android.view.View;

import com.market.base.model.DownloadTask;
import com.market.base.data.model.AppInfo;
import com.market.navigation.UiHelper;

/**
 * Builds a download task from the item key and hands it to UiHelper. It does no network check.
 */
final class InfoClickListener implements View.OnClickListener {
    private AppInfo item = null;
    private UpdateListAdapter adapter = null;
    
    InfoClickListener(UpdateListAdapter adapter, AppInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        DownloadTask task = adapter.downloadManager.getRecord(item.downloadKey);
        UiHelper.handleDownloadedApp(adapter.context, task);
    }
}
