/*
 * Turns message code 1 into onSuccess(null) and code 2 into onError(null) on AppDownloadTask's
 * static listener; other codes and a null listener are ignored.
 */
package com.market.base.task;

import android.os.Handler;
import android.os.Message;

final class CallbackHandler extends Handler {
    private AppDownloadTask callback;

    CallbackHandler(AppDownloadTask task) {
        this.callback = task;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1) {
            if (AppDownloadTask.listener != null)
                AppDownloadTask.listener.onSuccess(null);
        } else if ((message.what == 2) &&
                (AppDownloadTask.listener != null))
            AppDownloadTask.listener.onError(null);
    }
}
