/*
 * Handles the search screen's cancel button. When its label equals the search tab string, it
 * closes the activity. Otherwise it hides the keyboard and, for a non-blank keyword, switches to
 * mode 1, cancels running tasks, resets paging, loads results, logs the search and saves the
 * keyword to history.
 */
package com.market.activity;

import com.market.R;

import android.view.View;

import com.logsdk.stats.StatisticsLogger;
import com.market.base.config.util.StringUtils;

final class SearchButtonClickListener implements View.OnClickListener {

    private SearchActivity activity;
    
    SearchButtonClickListener(SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // The button's current label decides the action, so whatever sets that label controls
        // whether a click exits or searches.
        if (activity.cancelButton.getText().toString().equals(activity.getResources().getString(R.string.fragment_tab_search))) {
            activity.finish();
        } else {
            activity.hideKeyboard();
            String keyword = activity.searchInput.getText().toString();
            // When isBlank reports the input, nothing is searched and the mode stays; only the
            // keyboard is hidden.
            if (!StringUtils.isBlank(keyword)) {
                activity.mode = 1;
                activity.switchMode();
                activity.keyword = keyword;
                activity.cancelPageTask();
                
                // 取消推荐词任务
                activity.cancelResultTask();

                // 重置待加载的页码和当前已加载的页面
                activity.resetPaging();

                // 加载搜索结果
                activity.loadResults();
              
                // 日志分析
                StatisticsLogger.logSearch(activity, activity.fromModule, keyword, "08000");
                
                // 将搜索记录保存到本地数据库
                if (!activity.historyDb.hasFancyWord(keyword.trim())) {
                    // The trimmed keyword is stored, while the search and the log above use the
                    // untrimmed text. So " abc " is searched with its spaces but saved as "abc".
                    activity.historyDb.insertFancyWord(keyword.trim());
                }
            }
        }
    }
}
