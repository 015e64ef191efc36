/*
 * On click, enqueues the item with the owner's source and the row position and always shows the
 * floating icon. On the first download ever, it also shows the bottom dialog and stores true under
 * first_download_tip in the secondary database, so the dialog appears once. No network or status
 * check is made before enqueueing, and it ends with notifyDataSetChanged so the owner rebinds its
 * rows.
 */
package com.market.adapter;

import android.view.View;

import com.market.base.data.model.AppItem2;
import com.market.base.download.DatabaseProvider;
import com.market.navigation.UiHelper;
import com.prefs.PreferenceStore;

final class DownloadStartListener implements View.OnClickListener {
    private InstallMustAdapter owner;
    private int position;
    private AppItem2 item;

    DownloadStartListener(InstallMustAdapter owner, AppItem2 item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.owner.downloadManager.enqueueResource(this.item, this.owner.source, this.position);
        UiHelper.showFloatingIcon(this.owner.context, owner.source);
        PreferenceStore pref = DatabaseProvider.getSecondaryDatabase(this.owner.context);
        boolean firstDownload = pref.getBoolean("first_download_tip", false);
        if (!firstDownload) {
            UiHelper.showBottomDialog(this.owner.context, owner.source);
            pref.putBoolean("first_download_tip", true);
            pref.commit();
        }
        this.owner.notifyDataSetChanged();
    }
}
