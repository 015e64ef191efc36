/*
 * Fetches one app's details in the background through MarketApi.fetchMarketInfo, using the first
 * string parameter and a false flag. On completion it hands the result to the base class and, if
 * the result is not null, reports a detail view with its statInfo to StatisticsLogger.
 */
package com.market.base.task;

import android.content.Context;

import com.logsdk.stats.StatisticsLogger;
import com.market.base.api.MarketApi;
import com.market.base.data.model.AppDetail;
import com.market.base.task2.ContextAsyncTask;
import com.market.base.task2.TaskListener;

public final class DetailLoadTask extends ContextAsyncTask {
    public DetailLoadTask(TaskListener listener, Context context) {
        super(listener, context);
    }

    @Override
    public final void onCancelled() {
        super.onCancelled();
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final void onPostExecute(Object resultObject) {
        AppDetail appDetail = (AppDetail) resultObject;
        // The base class gets the result first; the statistics call follows only for a non-null
        // detail.
        super.onPostExecute(appDetail);
        if (appDetail != null)
            StatisticsLogger.reportDetailView(this.context, appDetail.statInfo);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        boolean flag = false;
        AppDetail appDetail = null;
        String[] args = (String[]) params;
        super.doInBackground(args);
        MarketApi marketApi = MarketApi.getInstance(context);
        // No DownloadException is caught here, unlike the sibling loaders, so result is not set by
        // this method.
        appDetail = marketApi.fetchMarketInfo(args[0], flag);
        return (appDetail);
    }
}
