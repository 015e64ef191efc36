/*
 * Downloads the whitelist text through the market API in the background step and returns it as the
 * task result.
 */
package com.market.base.task;

import android.content.Context;

import com.logging.Logger;
import com.market.base.api.MarketApi;
import com.market.base.task2.ContextAsyncTask;
import com.market.base.task2.TaskListener;
import com.market.base.error.DownloadException;
import com.market.base.util.IoUtils;

/**
 * ProKiller白名单Task.
 */
public final class ProKillerWhiteListTask extends ContextAsyncTask {

    public ProKillerWhiteListTask(TaskListener listener, Context context) {
        super(listener, context);
    }

    private String loadWhiteList(Void... params) {
        super.doInBackground(params);

        // This default is returned if the download fails, so failure is reported only through
        // result, which receives the logged exception.
        String content = "";
        try {
            MarketApi marketApi = MarketApi.getInstance(context);
            content = marketApi.getWhitelist();
        } catch (DownloadException e) {
            result = e;
            Logger.error("GetProKillerWhiteListTask", "" + IoUtils.getStackTraceString(e));
        }
        return content;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return loadWhiteList((Void[]) params);
    }

}
