/*
 * Sends three string arguments to MarketApi.reportCount in the background and always returns null.
 * The only outcome callers can observe is the inherited result field, which holds the
 * DownloadException when the call fails.
 */
package com.market.base.task;

import android.content.Context;

import com.logging.Logger;
import com.market.base.api.MarketApi;
import com.market.base.task2.ContextAsyncTask;
import com.market.base.task2.TaskListener;
import com.market.base.error.DownloadException;
import com.market.base.util.IoUtils;

public final class CommentPostTask
    extends ContextAsyncTask {

    public CommentPostTask(final TaskListener listener, final Context context) {
        super(listener, context);
    }

    private Void postComment(String... params) {
        super.doInBackground(params);

        try {
            // Needs at least three parameters; fewer makes this indexing throw before any request
            // is sent.
            MarketApi.getInstance(context).reportCount(params[0], params[1], params[2]);
        } catch (final DownloadException e) {
            result = e;
            String info = IoUtils.getStackTraceString(e);
            Logger.error("CommentPostTask", "" + info);
        }

        return null;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final Object doInBackground(Object[] params) {
        return postComment((String[]) params);
    }

    @Override
    public final void onCancelled() {
        super.onCancelled();
    }
}
