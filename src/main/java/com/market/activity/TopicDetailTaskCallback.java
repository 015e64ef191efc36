/*
 * Handles each page load of a topic's detail list. It adds a loading footer before the task and
 * removes it when the task ends. On success it shows the topic's title and description and appends
 * its items, then moves to the next page. Failures, and results with no items, go to the page's
 * error display, and maxPage decides whether isLoading is set.
 */
package com.market.activity;

import android.view.View;

import com.logsdk.stats.StatisticsLogger;
import com.market.R;
import com.market.base.task2.TaskListener;
import com.market.base.config.util.StringUtils;
import com.market.base.error.DownloadException;
import com.market.base.data.model.TopicDetail;

/**
 * 专题详情的任务回调监听器
 */
final class TopicDetailTaskCallback extends TaskListener {

    private TopicDetailActivity activity;

    TopicDetailTaskCallback(TopicDetailActivity topicDetailActivity) {
        activity = topicDetailActivity;
    }

    @Override
    public final void beforeDoingTask() {
        activity.listView.setVisibility(View.VISIBLE);

        activity.listView.addFooterView(activity.loadingView);
    }

    @Override
    public final void endTask(Object obj, DownloadException e) {
        TopicDetail ad = (TopicDetail) obj;
        // The footer is removed before the branch, so it goes away on both failure and success.
        activity.listView.removeFooterView(activity.loadingView);
        if (e != null) {

            activity.showError(e.errorCode, activity.hasData());
            // maxPage comes from TopicDetailPageListener; on a one-page topic isLoading is left as
            // it was.
            if (activity.maxPage > 1) {
                activity.isLoading = true;
            }

        } else {
            activity.isLoading = false;
            if (ad != null) {
                // The visit is logged with type 1 and an empty cms id.
                StatisticsLogger.log(activity, activity.moduleCode ,activity.topicId,
                        "", 1);   // 添加专题列表页

                activity.listView.setFooterDividersEnabled(true);

                activity.description = ad.description;
                activity.title = ad.title;
                if (StringUtils.isEmpty(activity.description))
                    activity.descView.setVisibility(View.GONE);
                else {
                    // The topic header is shown only when there is a description, and an empty
                    // description hides the text view.
                    activity.findViewById(R.id.topic_head).setVisibility(View.VISIBLE);
                    activity.descView.setVisibility(View.VISIBLE);
                    activity.descView.setText(activity.description);
                    // Descriptions over 75 characters are cut to the first 75 and the expand
                    // button is shown, e.g. 120 characters show 75.
                    if (activity.description.length() > 75) {
                        activity.descView.setMaxLines(3);
                        activity.descView.setText(activity.description.substring(0, 75));
                        activity.expandButton.setVisibility(View.VISIBLE);
                    } else {
                        activity.descView.setText(activity.description);
                        activity.expandButton.setVisibility(View.GONE);
                    }
                }
                activity.titleView.setText(activity.title);
                if (ad.items != null) {
                    activity.adapter.addItems(ad.items);
                }
            }

            // No items gives error 7. If the adapter is also null or empty, page goes back to 1 and
            // is not advanced.
            if (ad == null || ad.items == null || ad.items.isEmpty()) {
                activity.showError(7,
                        activity.hasData());
                if (activity.adapter == null || activity.adapter.isEmpty()) {
                    activity.page = 1;
                    return;
                }
            }
            // The page number advances after each successful load except the reset case above,
            // including a load with no items while the adapter already has some.
            activity.page++;
        }
    }
}
