/*
 * Loads an activity list in the background: the first Integer argument is turned into a string and
 * sent with the stored page-info listener to MarketApi.getActivities. A DownloadException leaves
 * the list null, is logged with its stack trace and is kept in the inherited result field.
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

import java.util.List;

/**
 * 加载活动列表
 *
 */
public final class ActivityListTask extends ContextAsyncTask {
	private PageInfoListener repository;
	
    public ActivityListTask(final TaskListener listener, final Context context, PageInfoListener repository) {
        super(listener, context);
        this.repository = repository;
    }

    private List loadActivityList(Integer... params) {
        super.doInBackground(params);
        
        List resList = null;
        try {
       		// Only params[0] is read; a null first element would throw on toString before the
       		// request is sent.
       		resList = MarketApi.getInstance(context).getActivities(params[0].toString(), repository);
        } catch (final DownloadException e) {
            result = e;
            String info = IoUtils.getStackTraceString(e);
            Logger.error("ActivityListTask", "" + info);
        }

        return resList;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final Object doInBackground(Object[] params) {
        return loadActivityList((Integer[]) params);
    }
}
