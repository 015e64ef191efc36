/*
 * Handles the result of loading an activity's detail page. It shows a placeholder before the task
 * and hides it on completion. On error it reports the error code to the page. On success it fills
 * blank fields of the returned detail from the entry the page was opened with, then stores and
 * shows it. A detail with no apps also gets error 7.
 */
package com.market.activity;

import android.view.View;

import com.logsdk.stats.StatisticsLogger;
import com.market.base.task2.TaskListener;
import com.market.base.error.DownloadException;
import com.market.base.data.model.ActivityDetail;

/**
 * 活动详情的任务监听器
 */
final class ActivityDetailTaskCallback extends TaskListener {

    private ActivityDetailActivity activity;

    ActivityDetailTaskCallback(ActivityDetailActivity detailPage) {
        activity = detailPage;
    }

    @Override
    public final void beforeDoingTask() {
        activity.placeholder.setVisibility(View.VISIBLE);
    }

    @Override
    public final void endTask(Object obj, DownloadException e) {
        ActivityDetail ad = (ActivityDetail) obj;
        activity.placeholder.setVisibility(View.GONE);
        if (e != null) {

            // On failure with more than one page, loading is set to true. Success clears it.
            if (activity.fetch > 1) {
                activity.loading = true;
            }

            // hasDetail() is passed so the page can choose how to show the error depending on
            // whether a detail is already displayed.
            activity.showError(e.errorCode, activity.hasDetail());
        } else {

            activity.loading = false;
            if ( ad != null ) {
                // 添加应用详情列表页
                StatisticsLogger.log(activity, activity.moduleCode ,activity.activityId,
                        ad.cmsId, 2);
                // Each of the five fields is taken from the entry summary only when the returned
                // value is null or empty, so non-empty values from the server win.
                if(activity.activity != null){
                  //新协议内容为空则取入口
                  if (ad.name == null || "".equals(ad.name)){
                      ad.name = activity.activity.name;
                  }

                  if (ad.description == null || "".equals(ad.description)){
                      ad.description = activity.activity.description;
                  }

                  if (ad.iconUrl == null || "".equals(ad.iconUrl)){
                      ad.iconUrl = activity.activity.iconUrl;
                  }

                  if (ad.cmsId == null || "".equals(ad.cmsId)){
                      ad.cmsId = activity.activity.cmsId;
                  }

                  if (ad.imageUrl == null || "".equals(ad.imageUrl)){
                      ad.imageUrl = activity.activity.imageUrl;
                  }
                  }
                    // The detail is stored and shown even when no entry summary exists.
                    activity.detail = ad;
                    activity.showDetail();

                }

            // This check runs after showDetail, so a detail with a null or empty app list is shown
            // and error 7 is raised for it as well.
            if (ad == null || ad.apps == null
                    || ad.apps.isEmpty()) {
                activity.showError(
                        7, activity.hasDetail());
            }
        }
    }
}
