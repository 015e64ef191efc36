/*
 * One-shot list of category cards. loadPage runs a CategoryTask with the keyword and hands
 * FooterTaskCallback the task's callbacks. refresh redraws any existing rows and then calls
 * loadPage each time, so the list is requested again whenever the page is shown after its view
 * exists. Tapping a card logs the click with its 1-based position and opens that category.
 */
package com.market.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.common.net.NetworkUtils;
import com.logsdk.stats.StatisticsLogger;
import com.market.adapter.ItemListAdapter2;
import com.market.base.callback.TaskCallback;
import com.market.base.data.model.AppCard;
import com.market.base.task.CategoryTask;
import com.market.base.task2.TaskStatus;
import com.market.navigation.PageNavigator;

/**
 * @category 一次性加载的列表页面，点击条目进入对应的分类
 */
public final class SimpleListFragment extends BaseListFragment implements AdapterView.OnItemClickListener, TaskCallback {
    private String keyword = null;
    private CategoryTask task;
    View footerView;
    ListView listView = null;
    ItemListAdapter2 adapter = null;

    public SimpleListFragment(Activity activity, String pageName, String keyword) {
        super(activity, pageName);
        this.keyword = keyword;
        // The footer is inflated in the constructor, so it exists as soon as the page is built,
        // before createView runs.
        footerView = LayoutInflater.from(super.activity).inflate(2130903126, null);
    }

    private void loadPage() {
        // With no network, error code 4 is shown as a toast when rows exist, or as the error view
        // if not. A running task makes the call do nothing, so repeated refreshes do not stack
        // loads.
        if (!NetworkUtils.isNetworkAvailable(super.activity)) {
            showError(4, (adapter != null && !adapter.isEmpty()));
        } else if ((task == null || task.getStatus() != TaskStatus.RUNNING)) {
            task = new CategoryTask(new FooterTaskCallback(this), super.activity);
            task.execute(new String[] { keyword });
        }
    }

    @Override
    public final View createView(Context context, LayoutInflater inflater) {
        View rootLayout = inflater.inflate(2130903115, null);
        rootLayout.findViewById(2131362100).setVisibility(View.GONE);
        // 显示列表
        listView = (ListView) rootLayout.findViewById(2131361847);
        View dummyHeaderOrFooter = null;
        // A temporary footer is added before setAdapter only when the list has no headers, and it
        // is removed right after, which leaves the list able to take footers later.
        if (listView.getHeaderViewsCount() == 0) {
            dummyHeaderOrFooter = new View(super.activity);
            listView.addFooterView(dummyHeaderOrFooter);
        }

        adapter = new ItemListAdapter2(super.activity, this, pageName, keyword, listView, source);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        if (dummyHeaderOrFooter != null)
            listView.removeFooterView(dummyHeaderOrFooter);

        return rootLayout;
    }

    @Override
    public final void refresh() {
        // Before createView the adapter is null and nothing loads.
        if (adapter != null) {
            if (!adapter.isEmpty())
                this.adapter.notifyDataSetChanged();
            loadPage();
        }
    }

    @Override
    public final void loadData() {
        loadPage();
    }


    @Override
    public final void onFinished() {
        loadPage();
    }


    public final void scrollToTop() {
        if (listView != null && adapter != null && !adapter.isEmpty()) {
            listView.setSelection(0);
        }
    }

    @Override
    public final void onItemClick(AdapterView arg0, View arg1, int position, long arg3) {
        // The raw position is used with no header offset, and position + 1 is logged; for example,
        // tapping the first row logs 1.
        AppCard item = adapter.getItem(position);
        if (item != null) {
            StatisticsLogger.logClick(super.activity, source, pageName, position + 1, 0, item.id, null, 0);
            PageNavigator.openCategory(activity, this.keyword, item.id, item.name, pageName);
        }
    }
}
