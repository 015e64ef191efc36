/*
 * Loads the ChannelListFragment list in a single request. The loading footer is added and made
 * visible before the task runs. Afterwards it is removed, and the returned list either replaces
 * the adapter's items or an error is shown.
 */
package com.market.fragment;

import android.view.View;

import java.util.ArrayList;

import com.market.base.error.DownloadException;
import com.market.base.task2.TaskListener;

/**
 * @category 二级分类的数据回调类
 */
public final class ListTaskCallback extends TaskListener {
    private ChannelListFragment owner;

    public ListTaskCallback(ChannelListFragment owner) {
        this.owner = owner;
    }


    @Override
    public final void beforeDoingTask() {
        owner.listView.addFooterView(owner.loadingFooter);
        owner.loadingFooter.setVisibility(View.VISIBLE);
    }


    @Override
    public final void endTask(Object result, DownloadException error) {
        ArrayList tempNavigationItemList = (ArrayList) result;
        owner.listView.removeFooterView(owner.loadingFooter);
        // Decides whether showError only toasts or replaces the page; unlike the paged callbacks,
        // no page number is kept.
        boolean hasData = owner.adapter != null && !owner.adapter.isEmpty();

        if (error != null) {
            owner.showError(error.errorCode, hasData);
        } else {
            if (tempNavigationItemList == null || tempNavigationItemList.isEmpty()) {
                owner.showError(7, hasData);
            } else {
                owner.adapter.setItems(tempNavigationItemList);
            }
        }
    }
}
