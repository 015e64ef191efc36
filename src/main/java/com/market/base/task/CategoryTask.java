/*
 * Fetches the category list from the market API in the task's background step and keeps any
 * download failure in the inherited result field.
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

/**
 * 分类Task.
 */
public final class CategoryTask extends ContextAsyncTask {
    public CategoryTask(TaskListener listener, Context context) {
        super(listener, context);
    }

    @SuppressWarnings({"unchecked"})
    private ArrayList loadCategories(String... params) {
        super.doInBackground(params);

        ArrayList categoryList = null;
        try {
            MarketApi marketApi = MarketApi.getInstance(context);
            // Requires at least one string argument; only the first is passed to getTagList, and
            // any extra arguments are ignored.
            categoryList = marketApi.getTagList(params[0]);
        } catch (DownloadException e) {
            // On a download failure the exception is stored in result, the stack trace is logged
            // and null is returned.
            result = e;
            Logger.error("CategoryV3Task", "" + IoUtils.getStackTraceString(e));
        }
        return categoryList;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final Object doInBackground(Object... params) {
        return loadCategories((String[]) params);
    }

    @Override
    public final void onCancelled() {
        super.onCancelled();
    }
}
