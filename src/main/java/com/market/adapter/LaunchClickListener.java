package com.market.adapter;

import android.view.View;

import com.common.apk.ApkUtils;
import com.market.base.data.model.AppInfo;

/**
 * Launches the installed app by its package name through ApkUtils.
 */
final class LaunchClickListener implements View.OnClickListener {
    private AppInfo item = null;
    private UpdateListAdapter adapter = null;
    
    LaunchClickListener(UpdateListAdapter adapter, AppInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        ApkUtils.launch(adapter.context, item.packageName);
    }
}
