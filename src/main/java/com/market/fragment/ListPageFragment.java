/*
 * Paged app list. Each load runs a CategoryResTask for the current page with the category and
 * sort. PageTaskCallback shows a footer during the load, appends the items, advances page, and
 * sets loading after a failure to pause paging. The task reports the page total through
 * fetchPageInfo, which caps how far loadPage goes. When paging is paused, a scroll that stops at
 * the last row clears loading and tries again, and tapping a row opens that app's detail page with
 * its 1-based position.
 */
package com.market.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.common.net.NetworkUtils;
import com.common.text.TextUtils2;
import com.market.adapter.ItemListAdapter;
import com.market.base.api.PageInfoListener;
import com.market.base.callback.TaskCallback;
import com.market.base.data.model.AppItem2;
import com.market.base.task.AppDownloadTask;
import com.market.base.task.CategoryResTask;
import com.market.base.task2.TaskStatus;
import com.market.navigation.PageNavigator;

/**
 * @category 分页加载的应用列表页面
 */
public final class ListPageFragment extends BaseListFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, TaskCallback, PageInfoListener {
    private String category;
    private String sort;
    /**
     * 尾部View
     */
    View footerView;
    /**
     * Last task started; loadPage checks its status so it does not start a second load while this
     * one runs.
     */
    private CategoryResTask task;
    /**
     * 显示数据的ListView
     */
    ListView listView;
    /**
     * 加载出错后暂停翻页，滑到底部时恢复
     */
    boolean loading;
    ItemListAdapter adapter = null;
    /**
     * Next page to request. loadData resets it to 1, PageTaskCallback also resets it when nothing
     * is shown, and it is incremented after each load that returns normally.
     */
    int page = 1;
    /**
     * Stays 0 until fetchPageInfo reports a total, so before then only page 1 passes the range
     * check.
     */
    int totalPages = 0;

    public ListPageFragment(Activity activity, String pageName, String category, String sort) {
        super(activity, pageName);
        this.category = category;
        this.sort = sort;
    }

    /**
     * With no network, error code 4 is shown as a toast if rows exist, or as the error view if
     * not. Otherwise a task starts only if none is running, the page is in range and paging is not
     * paused. For example, with totalPages 3, page 4 is skipped, while page 1 always passes the
     * range check.
     */
    private void loadPage() {
        if (!NetworkUtils.isNetworkAvailable(super.activity)) {
            showError(4, (adapter != null) && !adapter.isEmpty());
        } else if ((task == null || task.getStatus() != TaskStatus.RUNNING) && (page == 1 || page <= totalPages) && !loading) {
            task = new CategoryResTask(new PageTaskCallback(this), activity, this, category, sort);
            task.execute(new Integer[] { page });
        }
    }

    @Override
    public final View createView(Context context, LayoutInflater inflater) {
        View rootLayout = inflater.inflate(2130903114, null);
        // 加载下一页时显示的尾部View
        footerView = LayoutInflater.from(super.activity).inflate(2130903126, null);
        rootLayout.findViewById(2131362100).setVisibility(View.GONE);
        listView = (ListView) rootLayout.findViewById(2131361847);
        // 适配器
        adapter = new ItemListAdapter(super.activity, this, pageName, TextUtils2.equalsText("2", sort));
        // 配置滚动的监听
        listView.setOnScrollListener(this);
        // 设置Adapter前先加一个临时Footer，之后才能再添加Footer
        View dummyHeaderOrView = null;
        if (listView.getHeaderViewsCount() == 0) {
            dummyHeaderOrView = new View(super.activity);
            listView.addFooterView(dummyHeaderOrView);
        }

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        if (dummyHeaderOrView != null)
            listView.removeFooterView(dummyHeaderOrView);

        return rootLayout;
    }


    @Override
    public final void onShow() {
        // super.onShow builds the view and calls refresh first, so listView is set by the time it
        // is checked here. AppDownloadTask.listener is a static field that is pointed at this
        // page's adapter while the page is shown.
        super.onShow();
        if (listView != null) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                AppDownloadTask.listener = adapter;
            }
            loadPage();
        }
    }

    @Override
    public final void refresh() {
        // Only an empty adapter triggers a load. With rows present nothing happens, and before
        // createView the null adapter also does nothing.
        if (adapter == null || !adapter.isEmpty()) {
        } else {
            loadPage();
        }
    }

    @Override
    public final void loadData() {
        // Starts over from the first page; the error view's retry reaches here through loadData.
        page = 1;
        loadPage();
    }


    @Override
    public final void onFinished() {
        // Continues with the next page when TaskCallback reports completion.
        loadPage();
    }

    @Override
    public final void fetchPageInfo(int pageCount) {
        // Sets the upper bound that loadPage checks page against.
        this.totalPages = pageCount;
    }


    public final void scrollToTop() {
        // Scrolls only when there are rows to show.
        if (listView != null && adapter != null && !adapter.isEmpty()) {
            listView.setSelection(0);
        }
    }

    @Override
    public final void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
        // Row positions include header views, so the header count is subtracted. With one header,
        // tapping position 3 picks item 2 and reports position 3 to the detail page.
        int tempPos = arg2 - listView.getHeaderViewsCount();
        AppItem2 item = adapter.getItem(tempPos);
        if (item != null)
            PageNavigator.openAppDetail(activity, item.id, item.name, item.iconUrl, item.size, item.category, item.count, pageName, tempPos + 1);
    }


    @Override
    public final void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
    }


    @Override
    public final void onScrollStateChanged(AbsListView view, int state) {
        switch (state) {
            case 0:
                // 滑动停止时判断是否拉到底
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    // Acts only when a failed load paused paging, and clears loading first so the
                    // check in loadPage lets the retry through.
                    if (loading) {
                        loading = false;
                        loadPage();
                    }
                }
                break;
        }
    }
}
