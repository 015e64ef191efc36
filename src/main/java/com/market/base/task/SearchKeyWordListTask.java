/*
 * Fetches the hot-keyword list for params[0] through MarketApi.getHotKeywords in the background
 * and returns it, or null on failure. A DownloadException is logged with its stack trace under the
 * tag "SearchKeyWordLoadTask", the same tag the sibling task uses, and stored in the inherited
 * result field.
 */
package com.market.base.task;

import android.content.Context;

import com.logging.Logger;
import com.market.base.api.MarketApi;
import com.market.base.task2.ContextAsyncTask;
import com.market.base.task2.TaskListener;
import com.market.base.error.DownloadException;
import com.market.base.util.IoUtils;

import java.util.ArrayList;

public final class SearchKeyWordListTask
    extends ContextAsyncTask {
    public SearchKeyWordListTask(final TaskListener listener, final Context context) {
        super(listener, context);
    }

    private ArrayList loadSuggestions(String... params) {
        super.doInBackground(params);

        // Stays null when the request fails, so callers can tell errors apart from empty data only
        // through result.
        ArrayList listData = null;

        try {
            // 联想词
            listData = MarketApi.getInstance(context).getHotKeywords(params[0]);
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
        return loadSuggestions((String[]) params);
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
    }
}
