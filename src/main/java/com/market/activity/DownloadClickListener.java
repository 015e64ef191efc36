/*
 * On each click, creates a new ApkDownloadTask, stores it in the activity's downloadTask field and
 * runs it with updateUrl as its only URL.
 */
package com.market.activity;

import android.view.View;

final class DownloadClickListener implements View.OnClickListener
{
    private MarketUpdateInfoActivity activity;
    
    DownloadClickListener(final MarketUpdateInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        (this.activity.downloadTask = new ApkDownloadTask(this.activity)).execute(new String[] { this.activity.updateUrl });
    }
}
