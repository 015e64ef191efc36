/*
 * Runs a search from a tapped suggestion. It switches to mode 1 and hides the keyboard, then reads
 * the FilterTag at the tapped position. Next it puts the tag's name in the input, cancels running
 * tasks, resets paging, loads results, logs the search and records the keyword in history if it is
 * absent.
 */
package com.market.activity;

import android.view.View;
import android.widget.AdapterView;

import com.logsdk.stats.StatisticsLogger;
import com.market.base.config.util.StringUtils;
import com.market.base.data.model.FilterTag;

public final class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {

    private SearchActivity activity;

    public SearchHistoryItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The mode switch and keyboard hiding happen before the item is checked, so a null tag or
        // blank name still leaves the screen in mode 1.
        activity.mode = 1;
        activity.switchMode();
        activity.hideKeyboard();

        FilterTag tag = (FilterTag) activity.suggestionList.getAdapter().getItem(position);
        if (tag == null) {
            return;
        }

        String keyword = tag.name;

        // When isBlank reports the keyword, the click ends without starting a search.
        if (StringUtils.isBlank(keyword)) {
            return;
        }
        activity.keyword = keyword;
        activity.searchInput.setText(keyword);
        // Places the cursor after the keyword's last character.
        activity.searchInput.setSelection(keyword.length());
        activity.cancelPageTask();
        activity.cancelResultTask();

        // 重置待加载的页码和当前已加载的页面
        activity.resetPaging();

        // 加载搜索结果
        activity.loadResults();

        // 日志分析
        StatisticsLogger.logSearch(activity, activity.fromModule, keyword, "08000");

        // 将搜索关键字保存到数据库
        if (!activity.historyDb.hasFancyWord(keyword)) {
            activity.historyDb.insertFancyWord(keyword);
        }
    }

}
