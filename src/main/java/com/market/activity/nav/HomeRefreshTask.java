/*
 * Handles a home refresh. Before the task it sets up LoginDataCache domains. When the task returns
 * HomeData it starts stats, passes the data to HomeActivity.applyCachedResult and hands its
 * loginConfig to LoginDataCache.initAfterLogin. The footer is removed whether or not data arrived.
 */
package com.market.activity.nav;

import com.market.base.task2.TaskListener;
import com.market.base.data.model.HomeData;
import com.market.base.error.DownloadException;
import com.market.base.util.StatsStarter;
import com.market.update.LoginDataCache;

 public final class HomeRefreshTask extends TaskListener {

	private HomeActivity activity;
	 
	public HomeRefreshTask(HomeActivity ha){
		this.activity = ha;
	}
	
	@Override
	public final void beforeDoingTask() {
		LoginDataCache.initDomains(this.activity.getApplicationContext());
	}
	
	@Override
    public final void endTask(Object obj, DownloadException savedE) {
    	HomeData resultData = (HomeData)obj;
    	activity.listView.removeFooterView(activity.footerView);//第一移除footview
		if(resultData != null){//如果有数据，则统计、刷新
			StatsStarter.initStats(this.activity.getApplicationContext());
			//显示数据
			activity.applyCachedResult(resultData); 
		}
		if(resultData != null){
			LoginDataCache.initAfterLogin(this.activity.getApplicationContext(), resultData.loginConfig);
		}
    }
	 
}
