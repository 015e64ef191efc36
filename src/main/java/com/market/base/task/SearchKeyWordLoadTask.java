/*
 * Loads a grid page for a key string in the background through MarketApi.getGridPage, passing the
 * stored page-info listener. It returns the list, or null after logging a DownloadException with
 * its stack trace and storing it in the inherited result field.
 */
package com.market.base.task;

import android.content.Context;

import com.logging.Logger;
import com.market.base.api.MarketApi;
import com.market.base.api.PageInfoListener;
import com.market.base.task2.ContextAsyncTask;
import com.market.base.task2.TaskListener;
import com.market.base.error.DownloadException;
import com.market.base.util.IoUtils;

import java.util.ArrayList;

public final class SearchKeyWordLoadTask
    extends ContextAsyncTask {
	/**
	 * Passed to getGridPage unchanged; this task calls nothing on it directly.
	 */
	private PageInfoListener repository;

    public SearchKeyWordLoadTask(final TaskListener listener, final Context context, PageInfoListener repository) {
        super(listener, context);
        this.repository = repository;
    }

    private ArrayList searchKeyWords(String... params) {
        super.doInBackground(params);

        ArrayList listData = null;

        try {
            // 获取推荐关键字
        	String key = params[0];
        	// Only params[0] is used, so execute needs at least one string.
        	listData = MarketApi.getInstance(context).getGridPage(key,repository);
        } catch (final DownloadException e) {
            result = e;
            String info = IoUtils.getStackTraceString(e);
            Logger.error("SearchKeyWordLoadTask", "" + info);
        }

        return listData;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final void setListener(final TaskListener listener) {
        super.setListener(listener);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return searchKeyWords((String[]) params);
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
    }
}
