/*
 * Shows one channel's apps as a paged ListView with no banner. loadPage checks the network first
 * and reports code 4 when offline. It then starts a ResourceLoadTask for channelId, with a
 * CategoryTaskCallback wrapping this fragment, but only when no task is running, the page is in
 * range and loadingMore is false. The task also receives the fragment as its PageInfoListener, and
 * fetchPageInfo stores the page count. onScrollStateChanged clears loadingMore when the list rests
 * at its last row, so the next load can start.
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
import com.market.R;
import com.market.adapter.ItemListAdapter;
import com.market.base.api.PageInfoListener;
import com.market.base.callback.TaskCallback;
import com.market.base.data.model.AppItem2;
import com.market.base.task.AppDownloadTask;
import com.market.base.task.ResourceLoadTask;
import com.market.base.task2.TaskStatus;
import com.market.navigation.PageNavigator;

/**
 * 分页加载的应用列表页
 */
public final class RecommendListFragment extends BaseListFragment implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, TaskCallback, PageInfoListener {
    ItemListAdapter adapter = null;
    /**
     * page starts at 1 and pageCount at 0, so only page 1 can load until fetchPageInfo supplies a
     * count.
     */
    int page = 1, pageCount = 0;
    boolean loadingMore;
    View loadingFooter = null; // 列表尾部的“菊花”选项卡
    private ResourceLoadTask loadTask; // 加载资源
    ListView listView = null;
    private String channelId = "";

    public RecommendListFragment(Activity activity, String pageName, String channelId, String source) {
        super(activity, pageName, source);
        this.channelId = channelId;
    }

    @Override
    public final View createView(Context context, LayoutInflater inflater) {
        View content = inflater.inflate(R.layout.common_appitem_list, null);
        loadingFooter = LayoutInflater.from(activity).inflate(R.layout.list_loading_footer, null);
        loadingFooter.setVisibility(View.VISIBLE);
        listView = (ListView) content.findViewById(R.id.header_appitem_list);
        View footerView = null;
        // On older Android releases a footer can be added after setAdapter only if one was present
        // when the adapter was set. Hence this throwaway footer is added before setAdapter and
        // removed after it.
        if (listView.getHeaderViewsCount() == 0) {
            footerView = new View(activity);
            listView.addFooterView(footerView);
        }
        adapter = new ItemListAdapter(activity, this, pageName, true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        if (footerView != null) {
            listView.removeFooterView(footerView);
        }

        return content;
    }

    @Override
    public final void refresh() {
        if (adapter == null || adapter.isEmpty()) {
            loadPage();
        } else {
            // Points the static AppDownloadTask.listener back at this adapter, since another page
            // may have taken it, and then redraws.
            AppDownloadTask.listener = adapter;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void loadData() {
        page = 1;
        loadPage();
    }

    @Override
    public final void onFinished() {
        loadPage();
    }

    @Override
    public final void fetchPageInfo(int count) {
        pageCount = count;
    }

    public final void scrollToTop() {
        if (listView != null && adapter != null && !adapter.isEmpty()) {
            listView.setSelection(0);
        }
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The header count is subtracted so that a header would not shift indexes. createView adds
        // none, so position normally equals the adapter index and the reported position is index +
        // 1.
        AppItem2 item = adapter.getItem(position - listView.getHeaderViewsCount());
        if (item != null) {
            PageNavigator.openAppDetail(activity, item.id, item.name, item.iconUrl, item.size,
                    item.category, item.count, pageName, position - listView.getHeaderViewsCount() + 1);
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case 0:
                // On SCROLL_STATE_IDLE with the last row visible, loadingMore is cleared before
                // loadPage, because loadPage does nothing while it is true.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && loadingMore) {
                    loadingMore = false;
                    loadPage();
                }
                break;

        }

    }

    private void loadPage() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // 4：无网络
            showError(4, adapter == null || adapter.isEmpty() ? false : true);
        } else {
            if (loadTask == null || loadTask.getStatus() != TaskStatus.RUNNING) {
                // For example, with pageCount 4, pages 1 to 4 load and page 5 does not; page 1
                // loads even while pageCount is still 0.
                if (page == 1 || page <= pageCount) {
                    if (!loadingMore) {
                        this.loadTask = new ResourceLoadTask(activity, new CategoryTaskCallback(this), this, channelId);
                        this.loadTask.execute(new Integer[] {
                            page
                        });
                    }
                }
            }
        }
    }
}
