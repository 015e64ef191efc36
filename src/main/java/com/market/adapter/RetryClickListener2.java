/*
 * Restarts an item's download from a row button. With a network connection, it switches the row's
 * button text to app_download and its icon to pause_normal, enqueues the item under the owner's
 * key, and asks the owner to rebind its rows. Without a connection, it only shows the network
 * error toast and leaves the row unchanged.
 */
package com.market.adapter;

import android.view.View;

import com.market.R;
import com.market.base.data.model.AppInfo;
import com.market.navigation.UiHelper;
import com.common.net.NetworkUtils;

final class RetryClickListener2 implements View.OnClickListener {
    private UpdateListAdapter owner;
    private AppInfo item;
    private ListItemHolder2 holder;

    RetryClickListener2(UpdateListAdapter owner,
            ListItemHolder2 holder, AppInfo item) {
        this.owner = owner;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(this.owner.context)) {
            holder.buttonText.setText(R.string.app_download);
            holder.buttonIcon.setImageResource(R.drawable.pause_normal);
            this.owner.downloadManager.enqueueResource(this.item, this.owner.key);
            this.owner.notifyDataSetChanged();
        } else {
            UiHelper.showToastResource(this.owner.context, R.string.network_error_toast);
        }
    }

}
