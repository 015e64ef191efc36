/*
 * Handles the start and end of the page loads of ListPageFragment. Before a task runs, footerView
 * is added to the list and shown. Afterwards it is removed, and the category title in the hosting
 * activity is updated when the result carries one. New items are then appended and page advances,
 * or an error is shown.
 */
package com.market.fragment;

import android.view.View;
import android.widget.TextView;

import com.common.text.TextUtils2;
import com.market.R;
import com.market.base.error.DownloadException;
import com.market.base.data.model.CategoryResult;
import com.market.base.task2.TaskListener;

import java.util.ArrayList;

/**
 * @category 分页列表页面的数据回调类
 */
public final class PageTaskCallback extends TaskListener {
    /**
     * 分页加载的列表页面
     */
    private ListPageFragment fragment;

    public PageTaskCallback(ListPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeDoingTask() {
        fragment.listView.addFooterView(fragment.footerView);
        fragment.footerView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void endTask(Object result, DownloadException error) {
        CategoryResult taskResult = (CategoryResult) result;
        fragment.listView.removeFooterView(fragment.footerView);
        boolean hasData = fragment.adapter != null && !fragment.adapter.isEmpty();

        if (error != null) {
            // Paging is paused after a failure only when more than one page exists;
            // ListPageFragment clears the pause when a scroll stops at the bottom.
            if (fragment.totalPages > 1)
                fragment.loading = true;
            fragment.showError(error.errorCode, hasData);
        } else {
            fragment.loading = false;
            final TextView textView = (TextView) fragment.activity.findViewById(R.id.txt_category);
            if (textView != null && taskResult != null && TextUtils2.isNotEmpty(taskResult.title))
                textView.setText(taskResult.title);
            // An empty result with rows already shown gives a toast and still advances page. With
            // nothing shown, the error view appears and page returns to 1, so a retry starts from
            // the beginning.
            if (taskResult == null || taskResult.items == null || taskResult.items.isEmpty()) {
                fragment.showError(7, hasData);
                if (!hasData) {
                    fragment.page = 1;
                    return;
                }
            } else {
                ArrayList listItems = taskResult.items;
                fragment.adapter.appendItems(listItems);
            }
            fragment.page++;
        }
    }
}
