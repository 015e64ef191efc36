/*
 * Fetches a list in the background by passing three string arguments and the stored page-info
 * listener to MarketApi.getGuessLikeList. If that throws a DownloadException, the exception is
 * logged with its stack trace and kept in the inherited result field, and null is returned.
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

/**
 * 可能喜欢
 *
 */
public final class GuessLikeTask extends ContextAsyncTask {
    private PageInfoListener repository;
	
	/**
	 * Unlike the sibling tasks, context comes first here and the listener last.
	 */
	public GuessLikeTask(final Context context, PageInfoListener repository, final TaskListener listener) {
        super(listener, context);
        
        this.repository = repository;
    }

    private ArrayList loadGuessLike(String... params) {
        super.doInBackground(params);
        
        ArrayList guessLikeList = null;

        try {
            // execute must supply at least three strings or this indexing throws.
            guessLikeList = MarketApi.getInstance(context).getGuessLikeList(params[0], params[1], params[2], repository);
        } catch (final DownloadException e) {
            result = e;
            String info = IoUtils.getStackTraceString(e);
            Logger.error("GuessLikeTask", "" + info);
        }

        return guessLikeList;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final Object doInBackground(Object[] params) {
        return loadGuessLike((String[]) params);
    }

    @Override
    public final void onCancelled() {
        super.onCancelled();
    }
}
