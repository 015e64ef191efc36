/*
 * Fetches one activity's detail in the background through MarketApi, passing two string arguments
 * plus the stored sort type and page-info listener. On a DownloadException the exception is logged
 * with its stack trace and kept in the inherited result field, and null is returned in place of a
 * detail.
 */
package com.market.base.task;

import android.content.Context;

import com.logging.Logger;
import com.market.base.api.MarketApi;
import com.market.base.api.PageInfoListener;
import com.market.base.task2.ContextAsyncTask;
import com.market.base.task2.TaskListener;
import com.market.base.error.DownloadException;
import com.market.base.data.model.ActivityDetail;
import com.market.base.util.IoUtils;

/**
 * 加载活动详情
 *
 */
public final class ActivityDetailTask
    extends ContextAsyncTask {
    private int sortType = 1;
	private PageInfoListener repository;

    public ActivityDetailTask(final TaskListener listener, final Context context,
    						  PageInfoListener repository, final int sortType) {
        super(listener, context);

        this.sortType = sortType;
        this.repository = repository;
    }

    private ActivityDetail loadActivityDetail(String... params) {
        super.doInBackground(params);

        ActivityDetail activityDetail = null;

        try {
            // params[0] and params[1] are both read, so execute must be given at least two strings
            // or this indexing throws before any request is made.
            activityDetail = MarketApi.getInstance(context).getActivityDetail(params[0], params[1], repository, sortType);
        } catch (final DownloadException e) {
            result = e;
            String info = IoUtils.getStackTraceString(e);
            Logger.error("ActivityDetailTask", "" + info);
        }

        return activityDetail;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        return loadActivityDetail((String[]) params);
    }
}
