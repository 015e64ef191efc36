/*
 * Handles the loads of ChannelRecommendFragment. Before the first page of an empty list, for
 * source types other than "3", it shows data cached in DownloadDatabase and parsed by
 * JsonDataParser, so the screen fills before the network result arrives. When the task ends it
 * removes the loading footer and either shows an error or passes the data to showBanners. For two
 * page names the error uses the page-aware showError. On page 1 it first clears old items and
 * banners, and afterwards it advances page.
 */
package com.market.fragment;

import com.market.base.api.JsonDataParser;
import com.market.base.config.util.StringUtils;
import com.market.base.database.DownloadDatabase;
import com.market.base.error.DownloadException;
import com.market.base.data.model.HomeData;
import com.market.base.task2.TaskListener;

import org.json.JSONException;

/**
 * @category 首页数据的回调类
 */
public final class RecommendTaskCallback extends TaskListener {
    private ChannelRecommendFragment fragment;

    public RecommendTaskCallback(ChannelRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeDoingTask() {
        fragment.listView.addFooterView(fragment.footerView);
        // The cache is read only on page 1 with an empty adapter, so later pages and reloads with
        // data skip it. Source type "1" and "2" map to their cache keys, and any other type maps
        // to an empty key.
        if (!StringUtils.equalsSequence(fragment.sourceType, "3") && fragment.page == 1 && fragment.adapter.isEmpty()) {
            // 从本地取数据进行展示
            String cachedData = DownloadDatabase.getInstance(fragment.activity).getCacheDataSource(
                    fragment.sourceType.equals("1") ? "recommend_app" :
                            fragment.sourceType.equals("2") ? "recommend_game" : "");
            // An empty or missing cache leaves the footer in place until endTask.
            if (StringUtils.isNotEmpty(cachedData)) {
                JsonDataParser jsonParser = new JsonDataParser(fragment.activity);
                try {
                    HomeData tmpHomeData = jsonParser.parseHomeResponse(cachedData, fragment.sourceType.equals("1") ? "recommend_app" : fragment.sourceType.equals("2") ? "recommend_game" : "", true, 1);
                    fragment.recommendResult = tmpHomeData;
                    if (fragment.recommendResult != null) {
                        // The footer comes down as soon as cached data is shown, and pageCount is
                        // taken from the cached data.
                        fragment.listView.removeFooterView(fragment.footerView);
                        fragment.pageCount = fragment.recommendResult.totalPages;
                        fragment.showBanners(fragment.recommendResult);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void endTask(Object result, DownloadException error) {
        HomeData homeData = (HomeData) result;
        fragment.listView.removeFooterView(fragment.footerView);
        boolean hasData = fragment.adapter != null && (!fragment.adapter.isEmpty());
        if (error != null) {
            if (fragment.pageCount > 1)
                fragment.loadingMore = true;

            // For these two page names the page-aware overload skips the toast on page 1.
            if (StringUtils.equalsSequence(fragment.pageName, "03100") || StringUtils.equalsSequence(
                    fragment.pageName, "02100")) {
                fragment.showError(error.errorCode, hasData, fragment.page);
            } else {
                fragment.showError(error.errorCode, hasData);
            }
        } else {
            fragment.loadingMore = false;

            // 取不到列表数据时需要提示
            if (homeData == null || homeData.items == null || homeData.items.isEmpty()) {
                // An error appears only when nothing is shown or this was a later page; a reload
                // of page 1 that returns nothing while rows exist stays silent.
                if (!hasData || fragment.page != 1)
                    fragment.showError(7, hasData);

                if (!hasData) {
                    fragment.page = 1;
                    return;
                }
            } else {
                if (fragment.page == 1) {
                    // Page 1 replaces rather than appends, so rows shown from the cache are
                    // cleared first. Banners are cleared only for the two page names, and only
                    // when new banners arrived.
                    fragment.adapter.clearItems();
                    if (fragment.bannerLayout != null && (homeData.banners != null && !homeData.banners.isEmpty())) {
                        if (StringUtils.equalsSequence(fragment.pageName, "03100") ||
                                StringUtils.equalsSequence(fragment.pageName, "02100")) {
                            fragment.bannerLayout.clear();
                        }
                    }
                }
                fragment.showBanners(homeData);
            }
            fragment.page++;
        }
    }
}
