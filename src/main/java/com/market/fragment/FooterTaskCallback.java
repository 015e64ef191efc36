/*
 * Shows a loading footer on a SimpleListFragment's list while a task runs. When the task ends, it
 * removes the footer and either appends the result to the adapter or reports an error through
 * showError.
 */
package com.market.fragment;

import android.view.View;

import java.util.ArrayList;

import com.market.base.error.DownloadException;
import com.market.base.task2.TaskListener;

public final class FooterTaskCallback extends TaskListener {
    private SimpleListFragment fragment;

    public FooterTaskCallback(SimpleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeDoingTask() {
        this.fragment.listView.addFooterView(this.fragment.footerView);
        this.fragment.footerView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void endTask(Object result, DownloadException downloadException) {
        boolean isEmpty;
        ArrayList<Object> list = (ArrayList<Object>) result;
        this.fragment.listView.removeFooterView(this.fragment.footerView);
        if (downloadException != null) {
            if (fragment.adapter == null)
                isEmpty = true;
            else
                isEmpty = fragment.adapter.isEmpty();
            // After this inversion isEmpty really means the adapter has rows, so showError gets
            // true only when items are already shown. A null adapter counts as empty.
            isEmpty = !isEmpty;
            this.fragment.showError(downloadException.errorCode, isEmpty);
        } else if (list == null || list.isEmpty()) {
            if (fragment.adapter == null)
                isEmpty = true;
            else
                isEmpty = fragment.adapter.isEmpty();
            // 7：无数据返回
            this.fragment.showError(7, !isEmpty);
        } else {
            this.fragment.adapter.addItems(list);
        }
    }
}
