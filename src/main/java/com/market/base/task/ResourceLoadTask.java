/*
 * Loads the home data for one named resource page through the market API in the background step,
 * passing along the page listener supplied at construction.
 */
package com.market.base.task;

import android.content.Context;

import com.logging.Logger;
import com.market.base.api.MarketApi;
import com.market.base.api.PageInfoListener;
import com.market.base.task2.ContextAsyncTask;
import com.market.base.task2.TaskListener;
import com.market.base.data.model.HomeData;
import com.market.base.error.DownloadException;
import com.market.base.util.IoUtils;

/**
 * 资源内容加载Task.
 */
public final class ResourceLoadTask extends ContextAsyncTask {
    /**
     * Handed unchanged to getThemePage, together with resourceName, on every load.
     */
    private PageInfoListener loader;
    private String resourceName;

    public ResourceLoadTask(Context context, TaskListener listener, PageInfoListener loader, String resourceName) {
        super(listener, context);
        this.loader = loader;
        this.resourceName = resourceName;
    }

    private HomeData loadResources(Integer... params) {
        super.doInBackground(params);

        HomeData homeData = null;
        try {
            // The first integer argument is turned into a string, so 3 becomes "3", and becomes
            // the first argument to getThemePage; calling with no arguments throws.
            homeData = MarketApi.getInstance(context).getThemePage("" + params[0], resourceName, loader);
        } catch (DownloadException e) {
            result = e;
            // On failure result holds the exception and null is returned.
            Logger.error("ResourcesLoadTask", "" + IoUtils.getStackTraceString(e));
        }

        return homeData;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final Object doInBackground(Object... params) {
        return loadResources((Integer[]) params);
    }

    @Override
    public final void onCancelled() {
        super.onCancelled();
    }
}
