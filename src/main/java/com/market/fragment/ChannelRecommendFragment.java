/*
 * Builds a channel recommendation page: a BannerLayout header above a ListView of apps that loads
 * page by page through ResourcesLoadTask3, with a RecommendTaskCallback wrapping this fragment as
 * its callback. showBanners appends each result's items to the adapter and then fills or hides the
 * banner. onHide recycles the banner and drops it, keeping its view in recycledBannerView so that
 * showBanners can later build a fresh BannerLayout and swap it in as the list header. loadPage
 * gates loading on the running task, on page compared with pageCount and on the loadingMore flag.
 */
package com.market.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.common.net.NetworkUtils;
import com.logging.Logger;
import com.market.R;
import com.market.adapter.ItemListAdapter;
import com.market.base.api.PageInfoListener;
import com.market.base.callback.TaskCallback;
import com.market.base.data.model.AppItem2;
import com.market.base.data.model.HomeData;
import com.market.base.task.AppDownloadTask;
import com.market.base.task.ResourcesLoadTask3;
import com.market.base.task2.TaskStatus;
import com.market.navigation.PageNavigator;
import com.market.navigation.UiHelper;
import com.market.view.BannerLayout;

import java.util.List;

/**
 * 频道推荐页：顶部为轮播banner，下方为分页加载的应用列表，sourceType决定banner的分类编码
 */
public final class ChannelRecommendFragment extends BaseListFragment implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, TaskCallback, PageInfoListener {
    ItemListAdapter adapter = null;
    /**
     * page starts at 1 and pageCount at 0; pageCount changes only through fetchPageInfo.
     */
    int page = 1, pageCount = 0;
    BannerLayout bannerLayout = null;
    View recycledBannerView = null; // the header that onHide recycled, still shown until a new banner replaces it
    HomeData recommendResult;
    String sourceType;
    /**
     * Derived from sourceType in createView; it stays null for any sourceType other than "1", "2"
     * or "3".
     */
    String categoryCode;
    boolean loadingMore;
    View footerView = null; // 列表尾部的"菊花"选项卡
    private ResourcesLoadTask3 loadTask; // 加载资源
    ListView listView = null;

    public ChannelRecommendFragment(Activity activity, String pageName, String accType, String source) {
        super(activity, pageName, source);
        sourceType = accType;
    }

    // 将加载结果填充到列表和轮播banner
    void showBanners(HomeData data) {
        if (data != null) {
            if (data.items != null && !data.items.isEmpty()) {
                // Items are appended rather than replaced, so each loaded page extends the list.
                adapter.addItems(data.items);
                // AppDownloadTask.listener is a single static slot, so whichever adapter was
                // assigned last receives its updates. Assigning it here and in refresh points it
                // at this page's adapter.
                AppDownloadTask.listener = adapter;
            }
            List banners = data.banners;
            if (banners != null && !banners.isEmpty()) {
                // bannerLayout is null after onHide, so a new one is built with the same layouts
                // and categoryCode.
                if (bannerLayout == null) {
                    bannerLayout = new BannerLayout(this.activity, R.layout.vertical_rolling_view_layout,
                            R.layout.vertical_rolling_view, R.layout.vertical_rolling_view_item,
                            R.id.vertical_rolling_view_title, R.id.vertical_rolling_view_image_view, categoryCode);
                }
                // Only a rebuilt banner has no view yet; it takes the recycled one's header place.
                if (bannerLayout.getView() == null) {
                    bannerLayout.initView();
                    // Removing the recycled view first keeps the list from showing the old banner
                    // and the new banner as two headers.
                    listView.removeHeaderView(recycledBannerView);
                    listView.addHeaderView(bannerLayout.getView());
                }
                bannerLayout.getView().setVisibility(View.VISIBLE);
                Logger.debug("ChannelRecommendFragment:setAllBanners", String.valueOf(banners.size()));
                bannerLayout.setAllBanners(banners);
                bannerLayout.autoRoll();
            } else if (1 == page && bannerLayout != null) {
                bannerLayout.getView().setVisibility(View.GONE);
                // Child views are cleared only if the stored recommendResult had banners.
                if (recommendResult != null && recommendResult.banners != null
                        && !recommendResult.banners.isEmpty()) {
                    bannerLayout.getView().removeAllViews();
                }
            }
        }
    }

    @Override
    public final View createView(Context context, LayoutInflater inflater) {
        View content = inflater.inflate(R.layout.common_appitem_list, null);
        footerView = LayoutInflater.from(this.activity).inflate(R.layout.list_loading_footer, null);
        footerView.setVisibility(View.VISIBLE);
        listView = ((ListView) content.findViewById(R.id.header_appitem_list));
        listView.setOnScrollListener(this);
        View placeholder = null;
        // Applies the same older-Android rule as footers: a throwaway footer present before
        // setAdapter lets footers be added and removed afterwards. It is removed again once the
        // adapter is set.
        if (listView.getHeaderViewsCount() == 0) {
            placeholder = new View(this.activity);
            listView.addFooterView(placeholder);
        }
        this.adapter = new ItemListAdapter(activity, this, pageName, false);
        // Maps sourceType "1", "2" and "3" to the banner category codes "03400", "02400" and
        // "04400". sourceType must not be null, since equals is called on it.
        if (sourceType.equals("1")) {
            categoryCode = "03400";
        } else if (sourceType.equals("2")) {
            categoryCode = "02400";
        } else if (sourceType.equals("3")) {
            categoryCode = "04400";
        }
        bannerLayout = new BannerLayout(this.activity, R.layout.vertical_rolling_view_layout,
                R.layout.vertical_rolling_view, R.layout.vertical_rolling_view_item,
                R.id.vertical_rolling_view_title, R.id.vertical_rolling_view_image_view, categoryCode);
        bannerLayout.initView();
        // If decoding the default image runs out of memory, the error is swallowed and the banner
        // simply has no default bitmap.
        try {
            bannerLayout.setDefaultBanner(BitmapFactory.decodeResource(activity.getResources(), R.drawable.banner_default));
        } catch (OutOfMemoryError e) {
            // 内存不足时不设置默认banner
        }
        // The banner header is added before setAdapter, which older ListView versions require for
        // headers.
        listView.addHeaderView(bannerLayout.getView());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        if (placeholder != null) {
            listView.removeFooterView(placeholder);
        }
        return content;
    }

    @Override
    public final void onHide() {
        super.onHide();
        if (bannerLayout != null) {
            // The view is kept because it stays in the list as a header after recycle; showBanners
            // removes it once a rebuilt banner takes its place.
            recycledBannerView = bannerLayout.getView();
            bannerLayout.recycle();
            bannerLayout = null;
        }
    }

    @Override
    public final void refresh() {
        listView.forceLayout();
        if (adapter == null || adapter.isEmpty()) {
            loadPage();
        } else {
            AppDownloadTask.listener = adapter;
            adapter.notifyDataSetChanged();
            // Auto-rolling resumes only when isHasManualHandle reports true. After onHide
            // bannerLayout is null, so nothing restarts it here.
            if (bannerLayout != null && bannerLayout.isHasManualHandle()) {
                bannerLayout.autoRoll();
            }
        }
    }

    @Override
    public final void loadData() {
        // Resetting page to 1 lets loadPage pass its page check even before pageCount is known.
        page = 1;
        loadPage();
    }

    @Override
    public final void onFinished() {
        // Only a first-page load without network shows a toast. Later pages go straight to
        // loadPage, which makes no network check of its own.
        if (page == 1 && !NetworkUtils.isNetworkAvailable(activity)) {
            UiHelper.showToastResource(activity, R.string.no_network_retry);
        } else {
            loadPage();
        }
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
        // position counts the banner header, so the header count is subtracted. With one header,
        // tapping position 1 opens adapter item 0 and reports position 1.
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
            // 0 is SCROLL_STATE_IDLE. More is loaded only when the list stops with its last row in
            // view and loadingMore is set; getCount includes any headers and footers. loadingMore
            // must be cleared before the call, because loadPage starts nothing while it is true.
            case 0:
                if (view.getLastVisiblePosition() == view.getCount() - 1 && loadingMore) {
                    loadingMore = false;
                    loadPage();
                }
                break;
        }

    }

    private void loadPage() {
        if (loadTask == null || loadTask.getStatus() != TaskStatus.RUNNING) {
            // Page 1 always passes, so the first load works while pageCount is still 0. Later
            // pages need page <= pageCount; for example, page 3 with pageCount 2 loads nothing.
            if (page == 1 || page <= pageCount) {
                if (!loadingMore) {
                    // The fragment is passed in as the task's PageInfoListener, which is the only
                    // shown path by which fetchPageInfo can be reached.
                    this.loadTask = new ResourcesLoadTask3(activity, new RecommendTaskCallback(this), this, sourceType);
                    this.loadTask.execute(new Integer[] {
                        page
                    });
                }
            }
        }
    }
}
