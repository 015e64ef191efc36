/*
 * Loads one page of remarks. A non-selectable footer shows while loading. On success the page
 * counter advances, and the first page replaces the adapter's items while later pages are
 * appended.
 */
package com.market.activity;

import java.util.ArrayList;

import android.view.View;

import com.market.base.task2.TaskListener;
import com.market.base.error.DownloadException;

final class RemarkTask extends TaskListener {

    private ResourceRemarkActivity activity;

    RemarkTask(ResourceRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeDoingTask() {
        // The false argument makes the footer non-selectable in the list.
        activity.listView.addFooterView(activity.footerView, null, false);
        activity.footerView.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void endTask(Object data, DownloadException e) {
        ArrayList dataList = (ArrayList) data;

        activity.footerView.setVisibility(View.GONE);
        activity.listView.removeFooterView(activity.footerView);

        if (e == null) {
            // currentPage is incremented before the check, so it counts successful loads. Starting
            // from 0, the first success makes it 1 and calls setItems; the next makes it 2 and
            // appends. It advances even when dataList is null.
            activity.currentPage++;
            if (dataList != null) {
                if (activity.currentPage == 1) {
                    activity.adapter.setItems(dataList);
                } else {
                    activity.adapter.appendItems(dataList);
                }
            }
        }
    }

    @Override
    public void doingProgress(Object[] data) {

    }

    @Override
    public void doingTask() {

    }

    @Override
    public void onCancel() {

    }

}
