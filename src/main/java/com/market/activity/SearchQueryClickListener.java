/*
 * Reruns a search with the current input text on click. For a non-blank keyword it stores it,
 * cancels the page and result tasks, resets paging, loads results and logs the search; blank input
 * does nothing.
 */
package com.market.activity;

import android.view.View;

import com.logsdk.stats.StatisticsLogger;
import com.market.base.config.util.StringUtils;

final class SearchQueryClickListener implements View.OnClickListener {

    private SearchActivity activity;

    SearchQueryClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String keyword = activity.searchInput.getText().toString();
        // Unlike the search button, this does not switch mode or save history.
        if (!StringUtils.isBlank(keyword)) {
            activity.keyword = keyword;
            activity.cancelPageTask();
            activity.cancelResultTask();

            // 重置待加载的页码和当前已加载的页面
            activity.resetPaging();

            // 加载搜索结果
            activity.loadResults();

            // 日志分析
            StatisticsLogger.logSearch(activity, activity.fromModule, keyword, "08000");
        }
    }
}
