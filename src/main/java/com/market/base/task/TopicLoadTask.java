/*
 * Loads the topic list through MarketApi in the background and takes no parameters. On
 * DownloadException it logs the stack trace under TopicLoadTask, keeps the exception in result and
 * returns null.
 */
package com.market.base.task;

import android.content.Context;

import com.logging.Logger;
import com.market.base.api.MarketApi;
import com.market.base.error.DownloadException;
import com.market.base.task2.ContextAsyncTask;
import com.market.base.task2.TaskListener;
import com.market.base.util.IoUtils;

import java.util.ArrayList;

public final class TopicLoadTask extends ContextAsyncTask {
    public TopicLoadTask(Context context, TaskListener listener) {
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

    /**
     * params go only to the base doInBackground; the request uses none.
     */
    private ArrayList loadTopics(Void[] params) {
        ArrayList topicList = null;
        super.doInBackground(params);
        try {
            MarketApi marketApi = MarketApi.getInstance(this.context);
            topicList = marketApi.getTopicList();
        } catch (DownloadException e) {
            result = e;
            String str = "" + IoUtils.getStackTraceString(e);
            Logger.error("TopicLoadTask", str);
        }
        return (topicList);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        return loadTopics((Void[]) params);
    }
}
