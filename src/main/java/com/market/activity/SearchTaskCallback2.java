/*
 * Merges search suggestions from a finished task into the page's history list and shows them. Each
 * suggestion string not already in historyItems is added as a type 1 FilterTag until the list
 * holds 10. If the search box is blank by then, the list is cleared instead. The adapter then gets
 * the list and the page switches mode.
 */
package com.market.activity;

import com.market.base.task2.TaskListener;
import com.market.base.config.util.StringUtils;
import com.market.base.error.DownloadException;
import com.market.base.data.model.FilterTag;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索相关的任务监听器 
 */
final class SearchTaskCallback2 extends TaskListener {

    private SearchActivity activity;

    SearchTaskCallback2(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public final void beforeDoingTask() {
        super.beforeDoingTask();
    }

    @Override
    public final void doingTask() {
        super.doingTask();
    }

    @Override
    public final void endTask(final Object obj, final DownloadException e) {
        super.endTask(obj, e);
        ArrayList<String> items = (ArrayList<String>) obj;
        // A null or empty result leaves the history list and the screen as they are.
        if (items != null && !items.isEmpty() && items.size() != 0) {
            for (int i = 0; i < items.size(); i++) {
                // A suggestion counts as a duplicate if any history name equals it.
                boolean found = false;
                for (FilterTag tag : (List<FilterTag>) activity.historyItems) {
                    // The check runs against the list as it grows, so a name repeated within the
                    // suggestions is added only once.
                    if (tag.name.equals(items.get(i).toString())) {
                        found = true;
                    }
                }
                if (!found) {
                    FilterTag tag = new FilterTag();
                    tag.type = 1;
                    tag.name = items.get(i).toString();
                    // At 10 items the loop stops at the first new suggestion. With 8 items and 5
                    // new suggestions, 2 are added.
                    if (activity.historyItems.size() < 10) {
                        activity.historyItems.add(tag);
                    } else {
                        break;
                    }
                }
            }
            // A blank or whitespace-only search box empties the list, stored history included, so
            // late results do not show for cleared input.
            if (StringUtils.isEmpty(activity.searchInput.getText().toString()
                    .trim())) 
                activity.historyItems.clear();

            activity.suggestionAdapter.setItems(activity.historyItems);
            activity.switchMode();
        }
    }

    @Override
    public final void onCancel() {
        super.onCancel();
    }
}
