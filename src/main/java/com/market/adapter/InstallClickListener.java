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
        if (!NetworkUtils.isNetworkAvailable(adapter.context)) {
            UiHelper.showToastResource(adapter.context, R.string.app_network_error_txt);
        } else {
            adapter.downloadManager.enqueueResource(item, adapter.key);
            
            holder.buttonText.setText(R.string.download_queued_txt);
            holder.buttonIcon.setImageResource(R.drawable.queued);
            
            adapter.notifyDataSetChanged();
        }
    }
}
