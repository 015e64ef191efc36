/*
 * Loads one page of the home feed into HomeActivity. Before the load it saves pageIndex and adds
 * the footer. On page 1 with an empty adapter it shows cached data at once, trying the "login"
 * cache before the "home" cache. After the load it restores pageIndex, removes the footer and
 * reports errors through HomeActivity.errorReason. It then shows any items, banners or header
 * items and advances pageIndex.
 */
package com.market.activity.nav;

import com.market.base.api.JsonDataParser;
import com.market.base.task2.TaskListener;
import com.market.base.config.util.StringUtils;
import com.market.base.data.model.HomeData;
import com.market.base.database.DownloadDatabase;
import com.market.base.error.DownloadException;

import org.json.JSONException;

/**
 * 首页task
 */
public final class HomeDataTask extends
		TaskListener {
	private HomeActivity activity;

	/**
	 * The pageIndex saved before the task; endTask restores it before doing anything else.
	 */
	private int previousStatus;

	public HomeDataTask(HomeActivity ha) {
		this.activity = ha;
	}

	@Override
	public final void beforeDoingTask() {
		
		previousStatus = this.activity.pageIndex;
		
		// 第一页显示缓存数据
		activity.listView.addFooterView(activity.footerView);
		
		if (this.activity.pageIndex == 1 && activity.adapter.isEmpty()) {
			HomeData homeData = null;
			// 如果缓存有数据，则pageCount和展示缓存数据
			DownloadDatabase database = DownloadDatabase
					.getInstance(activity);
			String responseData = database.getCacheDataSource(
					"login");
			// The "home" cache is used only when the "login" cache is empty.
			if (StringUtils.isEmpty((CharSequence) responseData)) {
				responseData = database.getCacheDataSource(
						"home");
			}
			if (!StringUtils.isEmpty((CharSequence) responseData)) {
				JsonDataParser parser = new JsonDataParser(activity);
				try {
					homeData = parser.parseHomeResponse(
							responseData, "home",
							true, 1);
					if(homeData != null){
						// On a cache hit the footer goes and pageCount comes from the cached
						// totalPages, so paging can go on before the network result arrives.
						activity.listView.removeFooterView(activity.footerView);
						activity.pageCount = homeData.totalPages;
						activity.showResult(homeData, false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		
	}

	@Override
	public final void endTask(Object obj, DownloadException savedE) {
		
		HomeData data = (HomeData) obj;
		//首先还原pageIndex
		this.activity.pageIndex = previousStatus;
		activity.listView.removeFooterView(activity.footerView);//第一移除footview
		// True when the list already shows rows; it decides whether an empty or failed result
		// leaves the current content in place.
		boolean flex = (activity.adapter != null && !activity.adapter.isEmpty());
		if (savedE != null) {// 如果有异常
			if (activity.pageCount > 1)
				activity.loading = true;
			HomeActivity.errorReason(this.activity, savedE.errorCode, flex);
			
			return;
		} else {
			activity.loading = false;
		}

		if ( ((data != null && data.items != null && !data.items.isEmpty()) || //第一种情况 有应用数据
			(data != null && data.banners != null && !data.banners.isEmpty()) ||//第二种情况 有图片数据
			(data != null && data.headerItems != null && !data.headerItems.isEmpty())
				)) {//第三往情况 有社区数据
			// 判断数据内容,如果是第一页，则清除原有的banner数据
			if (activity.pageIndex == 1 && activity.bannerLayout != null && data.banners != null && !data.banners.isEmpty()) {
				activity.bannerLayout.clear();
			}
			activity.showResult(data, false);
		} else {//如果页面List是空的
			
			// An empty first page over an existing list is silent. Any other empty result reports
			// error code 7.
			if(flex && activity.pageIndex == 1){
			}else HomeActivity.errorReason(this.activity, 7, flex);
			// With nothing shown, pageIndex goes back to 1 and is not advanced.
			if(!flex){
				//数据为空，则回退pageIndex
				this.activity.pageIndex = 1;
				return;
			}
		}
		
		// Reached after content was shown, or after an empty result over a non-empty list; loading
		// page 2 moves pageIndex to 3.
		activity.pageIndex++;
		
	}

}
