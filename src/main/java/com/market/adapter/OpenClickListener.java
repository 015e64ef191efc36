package com.market.adapter;

import android.view.View;

import com.common.apk.ApkUtils;
import com.market.base.data.model.AppItem2;

/**
 * Launches the installed app by its package name through ApkUtils.
 */
final class OpenClickListener implements View.OnClickListener {
    private InstallMustAdapter adapter = null;
    private AppItem2 item = null;
    
    OpenClickListener(InstallMustAdapter adapter, AppItem2 item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        ApkUtils.launch(adapter.context, item.packageName);
    }
}
