package com.market.adapter;

import android.view.View;

import com.common.net.NetworkUtils;
import com.market.R;
import com.market.base.data.model.AppInfo;
import com.market.navigation.UiHelper;

/**
 * Unlike the install and update listeners, this one marks the row queued before calling
 * enqueueResource. Without a network connection only an error toast is shown.
 */
final class RetryClickListener implements View.OnClickListener {
    private UpdateItemHolder holder = null;
    private AppInfo item = null;
    private UpdateListAdapter adapter = null;

    RetryClickListener(UpdateListAdapter adapter, UpdateItemHolder holder, AppInfo item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(adapter.context)) {
            UiHelper.showToastResource(adapter.context, R.string.app_network_error_txt);
        } else {
            holder.buttonText.setText(R.string.download_queued_txt);
            holder.buttonIcon.setImageResource(R.drawable.queued);
            
            adapter.downloadManager.enqueueResource(item, adapter.key);
            adapter.notifyDataSetChanged();
        }
    }
}
