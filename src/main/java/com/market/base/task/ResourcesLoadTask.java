/*
 * Loads one home page in the background through MarketApi.getHomePage, using the first Integer
 * parameter as the page id and the PageInfoListener given at construction. A DownloadException is
 * logged and stored in result, and the task returns null.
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

public final class ResourcesLoadTask extends ContextAsyncTask {
    private PageInfoListener filter;

    public ResourcesLoadTask(Context context, TaskListener listener,
                             PageInfoListener pageInfoListener) {
        super(listener, context);
        this.filter = pageInfoListener;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    private HomeData loadResource(
            Integer[] params) {
        HomeData homeData = null;
        super.doInBackground(params);
        // When the base call has already left result non-null, no request is made and null is
        // returned; the sibling loaders make their request regardless.
        if (this.result == null)
            try {
                // The Integer becomes its decimal string, e.g. 3 gives "3"; a null entry gives
                // "null".
                String pageId = "" + params[0];
                MarketApi marketApi = MarketApi.getInstance(context);
                homeData = marketApi.getHomePage(pageId, this.filter);
            } catch (DownloadException e) {
                this.result = e;
                String str = "" + IoUtils.getStackTraceString(e);
                Logger.error("ResourcesLoadTask", str);
            }
        return (homeData);
    }

    @Override
    public final void onCancelled() {
        super.onCancelled();
    }

    @Override
    public final Object doInBackground(Object[] params) {
        return loadResource((Integer[]) params);
    }
}
