/*
 * Applies scan events to ManageApkActivity on the handler's thread, chosen by message.what. A
 * value of 1 adds an ApkInfo row to the adapter and 2 shows the name being scanned. A value of 3
 * also records the scanned name in packageList and moves the progress bar, and 10 ends the scan by
 * updating list state and summary and greying the summary text. Other what values are ignored.
 */
package com.market.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.model.ApkInfo;
import com.market.R;
import com.market.base.config.util.StringUtils;

final class ManageApkHandler extends Handler
{
    private ManageApkActivity activity;
    
    ManageApkHandler(final ManageApkActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            case 1: {
                final ApkInfo apkInfo = (ApkInfo)message.obj;
                // A missing adapter or a null ApkInfo drops the message.
                if (this.activity.adapter != null && apkInfo != null) {
                    this.activity.adapter.addApp(apkInfo);
                    return;
                }
                break;
            }
            case 2: {
                if (message.obj != null) {
                    final String name = (String)message.obj;
                    // Null or blank names are ignored.
                    if (StringUtils.isBlank(name)) {
                        break;
                    }
                    // The summary view is looked up inside listView on each message and stored on
                    // the activity. When it isn't found, summaryView becomes null and the text
                    // stays unchanged.
                    this.activity.summaryView = (TextView)this.activity.listView.findViewById(R.id.scan_progress_name);
                    if (this.activity.summaryView != null) {
                        this.activity.summaryView.setText((CharSequence)String.format(this.activity.getString(R.string.text_now_scan), name));
                        return;
                    }
                    break;
                }
                break;
            }
            case 3: {
                if (message.obj != null) {
                    final String scannedName = (String)message.obj;
                    if (StringUtils.isBlank(scannedName)) {
                        break;
                    }
                    this.activity.summaryView = (TextView)this.activity.listView.findViewById(R.id.scan_progress_name);
                    this.activity.progressBar = (ProgressBar)this.activity.listView.findViewById(R.id.scan_progress_bar);
                    // The name is added before the progress is computed, so it counts toward the
                    // bar.
                    this.activity.packageList.add(scannedName);
                    if (this.activity.summaryView != null) {
                        this.activity.summaryView.setText((CharSequence)String.format(this.activity.getString(R.string.text_now_scan), scannedName));
                    }
                    if (this.activity.progressBar != null) {
                        // Percentage by integer division: 3 names out of 8 files gives 300 / 8 =
                        // 37. fileCount must be non-zero before these messages arrive, because
                        // integer division by zero throws.
                        this.activity.progressBar.setProgress(this.activity.packageList.size() * 100 / this.activity.fileCount);
                        return;
                    }
                    break;
                }
                break;
            }
            case 10: {
                this.activity.updateListState(true);
                this.activity.updateSummary();
                this.activity.summaryView.setTextColor(this.activity.getResources().getColor(R.color.gray_bg));
                break;
            }
        }
    }
}
