/*
 * Loads the install resource list from MarketApi in the background; on DownloadException it logs
 * the stack trace, stores the exception in result and returns null. The constructor takes context
 * first and listener second, the reverse of the base constructor.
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

public final class InstallMustTask extends ContextAsyncTask {

    public InstallMustTask(Context context, TaskListener listener) {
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
     * params go only to the base doInBackground; the request itself uses none.
     */
    private ArrayList installMustLoad(Void[] params) {
        ArrayList resourceList = null;
        super.doInBackground(params);
        try {
            MarketApi marketApi = MarketApi.getInstance(context);
            resourceList = marketApi.getInstallResourceList();
        } catch (DownloadException e) {
            result = e;
            String str = "" + IoUtils.getStackTraceString(e);
            Logger.error("InstallMustTask", str);
        }
        return (resourceList);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        return installMustLoad((Void[]) params);
    }
}
