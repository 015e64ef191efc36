/*
 * Drives an AppListFragment's views around one load task. beforeDoingTask shows the header.
 * endTask swaps the fragment's items for the task result, hands them to the adapter, hides the
 * header again and chooses which of two views to show.
 */
package com.market.fragment;

import android.view.View;

import java.util.List;

import com.market.base.error.DownloadException;
import com.market.base.task2.TaskListener;

final class ArticleTaskCallback extends TaskListener {
    private AppListFragment fragment;

    ArticleTaskCallback(AppListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeDoingTask() {
        this.fragment.headerView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void endTask(Object result, DownloadException downloadException) {
        List<Object> list = (List<Object>) result;
        // Clearing before addAll means the result replaces the rows rather than appending to them,
        // so a repeated load never duplicates rows.
        this.fragment.items.clear();
        this.fragment.items.addAll(list);
        this.fragment.adapter.replaceItems(this.fragment.items);
        this.fragment.headerView.setVisibility(View.GONE);
        // With zero items emptyHint is shown and emptyLayout is hidden; any item reverses that.
        if (this.fragment.items.size() == 0) {
            this.fragment.emptyLayout.setVisibility(View.GONE);
            this.fragment.emptyHint.setVisibility(View.VISIBLE);
        } else {
            this.fragment.emptyLayout.setVisibility(View.VISIBLE);
            this.fragment.emptyHint.setVisibility(View.GONE);
        }
    }
}
