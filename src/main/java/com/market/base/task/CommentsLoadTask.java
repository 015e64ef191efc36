/*
 * Loads a list of comments in the background through MarketApi.getCommentList, passing the two
 * string parameters and the PageInfoListener given at construction. A DownloadException is logged
 * and stored in result, and the task then returns null.
 */
package com.market.base.task;

import android.content.Context;

import com.logging.Logger;
import com.market.base.api.MarketApi;
import com.market.base.api.PageInfoListener;
import com.market.base.error.DownloadException;
import com.market.base.task2.ContextAsyncTask;
import com.market.base.task2.TaskListener;
import com.market.base.util.IoUtils;

import java.util.ArrayList;

public final class CommentsLoadTask extends ContextAsyncTask {

    private PageInfoListener filter;

    public CommentsLoadTask(TaskListener listener, Context context, PageInfoListener pageInfoListener) {
        super(listener, context);
        filter = pageInfoListener;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * params needs at least two entries; a shorter array throws ArrayIndexOutOfBoundsException.
     */
    private ArrayList loadComments(String[] params) {
        super.doInBackground(params);
        ArrayList commentList = null;
        try {
            commentList = MarketApi.getInstance(context).getCommentList(params[0], params[1], filter);
            return commentList;
        } catch (DownloadException e) {
            // Storing the exception in result records the failure for the base class; the method
            // then returns null.
            result = e;
            String str = "" + IoUtils.getStackTraceString(e);
            Logger.error("CommentsLoadTask", str);
        }
        return commentList;
    }

    @Override
    public final void onCancelled() {
        super.onCancelled();
    }

    @Override
    public final Object doInBackground(Object[] params) {
        return loadComments((String[]) params);
    }
}
