package com.market.adapter;

import android.view.View;

import com.common.net.NetworkUtils;
import com.market.R;
import com.market.base.data.model.AppInfo;
import com.market.navigation.UiHelper;

/**
 * Starts the download only when the network is connected; otherwise it shows an error toast. The
 * row is marked queued at once, then the adapter refreshes all rows.
 */
final class InstallClickListener implements View.OnClickListener {
    private AppInfo item = null;
    private UpdateListAdapter adapter = null;
    private UpdateItemHolder holder = null;

    InstallClickListener(UpdateListAdapter adapter, AppInfo item, UpdateItemHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        if (!NetworkUtils.isNetworkConnected(adapter.context)) {
            UiHelper.showToastResource(adapter.context, R.string.app_network_error_txt);
        } else {
            adapter.downloadTaskManager.startDownload(item, adapter.source);
            
            holder.stateText.setText(R.string.download_queued_txt);
            holder.stateIcon.setImageResource(R.drawable.queued);
            
            adapter.notifyDataSetChanged();
        }
    }
}
