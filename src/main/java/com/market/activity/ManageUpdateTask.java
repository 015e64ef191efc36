/*
 * Ends the load for the update screen. It warns about no network when offline with nothing loaded,
 * asks the adapter to reload its items, then marks loading finished.
 */
package com.market.activity;

import com.market.R;

import java.util.List;

import com.market.base.task2.TaskListener;
import com.market.base.data.model.AppItem2;
import com.market.base.error.DownloadException;
import com.market.navigation.UiHelper;
import com.common.net.NetworkUtils;

public final class ManageUpdateTask extends TaskListener {

    private ManageUpdateActivity activity;

    public ManageUpdateTask(ManageUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeDoingTask() {
        // setLoadingFinished(false) before the load and setLoadingFinished(true) after it bracket
        // every run.
        ManageUpdateActivity.setLoadingFinished(activity, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void endTask(Object data, DownloadException e) {
        
        List<AppItem2> appItems = (List<AppItem2>) data;
        // The toast needs both conditions. With a network available, or with any items returned,
        // no warning is shown; the exception is not consulted.
        if (!NetworkUtils.isNetworkAvailable(activity) && (appItems == null || appItems.isEmpty())) {
            UiHelper.showToastResource(activity, R.string.api_exception_no_network);
        }

        if (activity.adapter != null) {
            // reloadItems takes no argument, so the returned list itself is not passed to the
            // adapter here.
            activity.adapter.reloadItems();
        }
        ManageUpdateActivity.setLoadingFinished(activity, true);
    }

}
