/*
 * Sends a count report through MarketApi.reportCount in the background, using the first three
 * string parameters, and returns null every time. A DownloadException is logged under the tag
 * ReportPostTask and stored in result, which is the only place a failure shows up.
 */
package com.market.base.task;

import android.content.Context;

import com.logging.Logger;
import com.market.base.api.MarketApi;
import com.market.base.error.DownloadException;
import com.market.base.task2.ContextAsyncTask;
import com.market.base.task2.TaskListener;
import com.market.base.util.IoUtils;

public final class ReportTask extends ContextAsyncTask {


    public ReportTask(Context context, TaskListener listener) {
        super(listener, context);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * params needs at least three entries; a shorter array throws ArrayIndexOutOfBoundsException.
     */
    private Void doReport(String[] params) {
        super.doInBackground(params);
        try {
            MarketApi.getInstance(context).reportCount(params[0], params[1],
                    params[2]);
        } catch (DownloadException e) {
            result = e;
            String str = "" + IoUtils.getStackTraceString(e);
            Logger.error("ReportPostTask", str);
        }
        return (null);
    }

    @Override
    public final void onCancelled() {
        super.onCancelled();
    }

    @Override
    public final Object doInBackground(Object[] params) {
        return doReport((String[]) params);
    }
}
