/*
 * Binds one app row's status text, badge image and click handling to the app's current install
 * status. The status code from AppInstallStatus picks the text and image, and the row container
 * always ends with a DownloadClickListener2 that checks the status again when clicked.
 */
package com.market.adapter;

import android.content.Context;
import android.view.View;

import com.market.R;
import com.market.holder.ItemViewHolder;
import com.market.base.model.DownloadTask;
import com.market.base.data.model.AppItem2;
import com.market.base.download.DownloadQueueManager;
import com.market.navigation.AppInstallStatus;

public class DownloadButtonBinder {

    /**
     * source, isAdidValid and position play no part in the display; they are only passed on to the
     * click listener.
     */
    public static void bindDownloadButton(Context context, AppItem2 item, ItemViewHolder holder, String source, boolean isAdidValid, int position) {

        DownloadQueueManager downloadQueueManager = DownloadQueueManager
                .getInstance(context);

        // The tags tie these views to the download: downloadKey "p12" gives "stvp12" and "sivp12".
        holder.status.setTag("stv" + item.downloadKey);
        holder.badge.setTag("siv" + item.downloadKey);
        int status = AppInstallStatus.getInstallStatus(context, item.packageName, item.versionCode);
        holder.container.setOnClickListener(null);
        // The badge is made visible before the switch because a recycled row may still be hidden
        // from an earlier bind under status 4.
        holder.badge.setVisibility(View.VISIBLE);
        // Codes not listed fall to default and keep the text and image from the view's previous
        // binding.
        switch (status) {
            case 7:
                holder.status.setText(R.string.install_doing);
                holder.badge.setImageResource(R.drawable.start_normal);
                break;
            case 3:
                holder.status.setText(R.string.app_retry);
                holder.badge.setImageResource(R.drawable.retry_normal);
                break;
            case 5:
                holder.status.setText(R.string.app_opened);
                holder.badge.setImageResource(R.drawable.download_bg_open);
                break;
            case 4:
                // Example: a record with progress 42 shows "42%"; with no record the row shows
                // "0%".
                DownloadTask sdi = downloadQueueManager.getRecord(item.downloadKey);
                if (null != sdi) {
                    holder.status.setText(sdi.progress + "%");
                } else {
                    holder.status.setText("0%");
                }
                holder.container.setOnClickListener(null);
                // Under this status only the percentage text is shown; the badge is hidden.
                holder.badge.setVisibility(View.GONE);
                break;
            case 6:
                holder.badge.setImageResource(R.drawable.download_bg_start);
                holder.status.setText(R.string.app_get);
                break;
            case 1:
                holder.status.setText(R.string.install);
                holder.badge.setImageResource(R.drawable.start_normal);
                break;
            case 8:
                holder.status.setText(R.string.app_update);
                holder.badge.setImageResource(R.drawable.download_bg_update);
                break;
            default:
                break;
        }
        // Set after the switch for every status, including 4, so every click is handled by the
        // listener's own status check.
        holder.container.setOnClickListener(new DownloadClickListener2(context, item, isAdidValid, downloadQueueManager, source, position, holder));
    }
}
