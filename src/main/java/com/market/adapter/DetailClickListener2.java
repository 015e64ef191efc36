/*
 * On click, looks up the owner's download record for the item's downloadKey and hands it, with the
 * owner's context, to UiHelper.handleDownloadedApp. The record is fetched at click time, so it
 * reflects the download state at that moment.
 */
package com.market.adapter;

import android.view.View;

import com.market.base.model.DownloadTask;
import com.market.base.data.model.AppItem2;
import com.market.navigation.UiHelper;

final class DetailClickListener2 implements View.OnClickListener {
    private InstallMustAdapter owner;
    private AppItem2 item;

    DetailClickListener2(InstallMustAdapter owner, AppItem2 item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        DownloadTask pause_Task = this.owner.downloadManager.getRecord(item.downloadKey);
        UiHelper.handleDownloadedApp(this.owner.context, pause_Task);
    }
}
