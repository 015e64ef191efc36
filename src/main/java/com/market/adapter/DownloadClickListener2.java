/*
 * Handles a click on an app row's download button by reading the install status again at click
 * time and acting on it. Codes 6, 3 and 8 enqueue the item with its source and position and switch
 * the row to a downloading look. All three need a network connection, and 6 and 8 also need
 * allowed to be true; otherwise a toast is shown. Code 6 also shows a one-time bottom dialog
 * tracked by the first_download_tip flag, or the floating icon on later starts. Code 1 passes the
 * stored download record to UiHelper.handleDownloadedApp, code 5 launches the installed package,
 * and any other code does nothing.
 */
package com.market.adapter;

import android.content.Context;
import android.view.View;

import com.market.R;
import com.market.holder.ItemViewHolder;
import com.market.base.model.DownloadTask;
import com.market.base.data.model.AppItem2;
import com.market.base.download.DatabaseProvider;
import com.market.base.download.DownloadQueueManager;
import com.market.navigation.AppInstallStatus;
import com.market.navigation.UiHelper;
import com.prefs.PreferenceStore;
import com.common.apk.ApkUtils;
import com.common.net.NetworkUtils;

final class DownloadClickListener2 implements View.OnClickListener {
    /**
     * Row views captured when the listener was bound; the status text and badge updates after
     * enqueueing are written to them.
     */
    private ItemViewHolder holder;
    private Context context;
    private DownloadQueueManager downloadManager;
    private int position;
    private String source;
    /**
     * Set by the binder from isAdidValid; when false, codes 6 and 8 only show invalid_adid_toast.
     */
    private boolean allowed;
    private AppItem2 item;

    DownloadClickListener2(Context context, AppItem2 item, boolean allowed,
            DownloadQueueManager downloadManager, String source, int position,
            ItemViewHolder itemViewHolder) {
        this.context = context;
        this.item = item;
        this.allowed = allowed;
        this.downloadManager = downloadManager;
        this.source = source;
        this.position = position;
        this.holder = itemViewHolder;
    }

    @Override
    public void onClick(View v) {
        int status = AppInstallStatus.getInstallStatus(context, item.packageName, item.versionCode);
        if (status == 6) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                if (allowed) {
                    this.downloadManager.enqueueResource(item, this.source, this.position);
                    // The record is read after enqueueing, and with no record the text falls back
                    // to app_download. Example: progress 15 shows "15%".
                    DownloadTask sdi = downloadManager.getRecord(item.downloadKey);
                    if (null != sdi) {
                        holder.status.setText(sdi.progress + "%");
                    } else {
                        holder.status.setText(R.string.app_download);
                    }
                    holder.badge.setImageResource(R.drawable.pause_normal);
                    // The flag lives in the secondary database and defaults to false. The first
                    // successful start shows the bottom dialog, then writes true and commits it;
                    // every later start shows the floating icon instead.
                    PreferenceStore pref = DatabaseProvider.getSecondaryDatabase(context);
                    boolean first_download = pref.getBoolean("first_download_tip", false);
                    if (!first_download) {
                        UiHelper.showBottomDialog(context, source);
                        pref.putBoolean("first_download_tip", true);
                        pref.commit();
                        return;
                    } else {
                        UiHelper.showFloatingIcon(context, source);
                        return;
                    }
                } else {
                    UiHelper.showToastResource(context, R.string.invalid_adid_toast);
                    return;
                }
            } else {
                UiHelper.showToastResource(context, R.string.network_error_toast);
                return;
            }
        } else if (status == 1) {
            DownloadTask pause_Task = downloadManager.getRecord(item.downloadKey);
            UiHelper.handleDownloadedApp(context, pause_Task);
            return;
        } else if (status == 5) {
            ApkUtils.launch(context, item.packageName);
            return;
        } else if (status == 3) {
            // Unlike codes 6 and 8, this branch does not check allowed before enqueueing.
            if (NetworkUtils.isNetworkAvailable(context)) {
                this.downloadManager.enqueueResource(item, source, position);
                DownloadTask sdi = downloadManager.getRecord(item.downloadKey);
                if (null != sdi) {
                    holder.status.setText(sdi.progress + "%");
                } else {
                    holder.status.setText(R.string.app_download);
                }
                holder.badge.setImageResource(R.drawable.pause_normal);
            } else {
                UiHelper.showToastResource(context, R.string.network_error_toast);
            }
            return;
        } else if (status == 8) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                if (allowed) {
                    this.downloadManager.enqueueResource(item, source, position);
                    DownloadTask sdi = downloadManager.getRecord(item.downloadKey);
                    if (null != sdi) {
                        holder.status.setText(sdi.progress + "%");
                    } else {
                        holder.status.setText(R.string.app_download);
                    }
                    holder.badge.setImageResource(R.drawable.pause_normal);
                } else {
                    UiHelper.showToastResource(context, R.string.invalid_adid_toast);
                }
            } else {
                UiHelper.showToastResource(context, R.string.network_error_toast);
            }
            return;
        }
    }
}
