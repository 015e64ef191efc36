/*
 * Shows one channel's categories as a single, unpaged ListView fed by ItemListAdapter2. refresh,
 * loadData and onFinished all lead into loadPage. loadPage either reports that there is no network
 * or starts a CategoryTask for channelId, with a ListTaskCallback wrapping this fragment as its
 * callback. Tapping a row logs the click and opens that category.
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
import com.market.R;
import com.market.adapter.ItemListAdapter2;
import com.market.base.callback.TaskCallback;
import com.market.base.data.model.AppCard;
import com.market.base.task.CategoryTask;
import com.market.base.task2.TaskStatus;
import com.market.navigation.PageNavigator;

/**
 * 频道下的分类列表页
 */
public final class ChannelListFragment extends BaseListFragment implements AdapterView.OnItemClickListener, TaskCallback {
    ListView listView = null;
    ItemListAdapter2 adapter = null;
    private String channelId = "";
    private CategoryTask loadTask; // 加载资源
    View loadingFooter;

    public ChannelListFragment(Activity activity, String pageName, String channelId, String source) {
        super(activity, pageName, source);
        this.channelId = channelId;
        loadingFooter = LayoutInflater.from(this.activity).inflate(R.layout.list_loading_footer, null);
    }

    @Override
    public final View createView(Context context, LayoutInflater inflater) {
        View content = inflater.inflate(R.layout.category_list_page, null);
        content.findViewById(R.id.categories_root).setVisibility(View.GONE);
        listView = (ListView) content.findViewById(R.id.list);
        View footerView = null;
        // On older Android releases a footer can be added or removed after setAdapter only if one
        // was present when the adapter was set. So a throwaway view is added before setAdapter and
        // removed right after.
        if (listView.getHeaderViewsCount() == 0) {
            footerView = new View(activity);
            listView.addFooterView(footerView);
        }
        adapter = new ItemListAdapter2(activity, this, pageName, channelId, listView, source);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        if (footerView != null) {
            listView.removeFooterView(footerView);
        }

        return content;
    }

    @Override
    public final void refresh() {
        // A list that already has rows only needs redrawing; a null or empty adapter triggers a
        // fresh load instead.
        if (adapter == null || adapter.isEmpty()) {
            loadPage();
        } else {
            adapter.notifyDataSetChanged();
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
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        AppCard card = adapter.getItem(position);
        if (card != null) {
            // The logged position is 1-based, so the first row reports 1. createView adds no
            // header, so position maps straight to the adapter index.
            StatisticsLogger.logClick(activity, source, pageName, position + 1, 0, card.id, null, 0);
            PageNavigator.openCategory(activity, channelId, card.id, card.name, pageName);
        }
    }

    private void loadPage() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // 4：无网络
            showError(4, adapter == null || adapter.isEmpty() ? false : true);
        } else {
            // Skipping while a task is RUNNING keeps repeated refresh or onFinished calls from
            // starting parallel loads. A task in any other status is replaced by a new one.
            if ((loadTask == null || loadTask.getStatus() != TaskStatus.RUNNING)) {
                this.loadTask = new CategoryTask(new ListTaskCallback(this), activity);
                this.loadTask.execute(new String[] {
                    channelId
                });
            }
        }
    }
}
