/*
 * Loads the login page as HomeData through MarketApi in the background. When both the page and a
 * PageInfoListener are present, it passes totalPages to that listener, so setListener must be
 * called before the task runs. A DownloadException is logged, stored in result, and yields null.
 */
package com.market.base.task;

import android.content.Context;

import com.logging.Logger;
import com.market.base.api.MarketApi;
import com.market.base.api.PageInfoListener;
import com.market.base.error.DownloadException;
import com.market.base.data.model.HomeData;
import com.market.base.task2.ContextAsyncTask;
import com.market.base.task2.TaskListener;
import com.market.base.util.IoUtils;

public final class LoginDataTask extends ContextAsyncTask {

    private PageInfoListener pageInfoListener=null;

    public LoginDataTask(TaskListener listener, Context context) {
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

    public final void setListener(PageInfoListener pageInfoListener) {
        this.pageInfoListener = pageInfoListener;
    }

    private HomeData loadLogin(Void[] params) {
        HomeData homeData = null;
        super.doInBackground(params);
        try {
            MarketApi marketApi = MarketApi.getInstance(context);
            homeData = marketApi.getLoginPage();
            // fetchPageInfo is called inside doInBackground, before the result is returned.
            if ((homeData != null) && (pageInfoListener != null))
                pageInfoListener.fetchPageInfo(homeData.totalPages);
        } catch (DownloadException e) {
            result = e;
            String str = "" + IoUtils.getStackTraceString(e);
            Logger.error("LoginDataTask", str);
            // The null assignment makes the failure return explicit, even if getLoginPage had
            // partly run.
            homeData = null;
        }
        return homeData;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        return loadLogin((Void[]) params);
    }
}
