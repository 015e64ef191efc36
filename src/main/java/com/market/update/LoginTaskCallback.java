/*
 * Listens to LoginDataTask and fills LoginDataCache. Before the request it seeds domains and loads
 * a cached "login" response, so data is available early. After the request it stores the fresh
 * result, reapplies login settings and starts statistics. It then closes the login screen and
 * moves on, unless the full-screen ad flag is set.
 */
package com.market.update;

import com.logging.Logger;
import com.market.UUApplication;
import com.market.activity.MarketLoginAndRegisterActivity;
import com.market.base.api.JsonDataParser;
import com.market.base.task2.TaskListener;
import com.market.base.config.util.StringUtils;
import com.market.base.data.model.HomeData;
import com.market.base.database.DownloadDatabase;
import com.market.base.error.DownloadException;
import com.market.base.util.StatsStarter;

import org.json.JSONException;

/**
 * 登录的回调函数
 */
public final class LoginTaskCallback extends TaskListener{
    private LoginDataCache cache = null;
    public LoginTaskCallback(LoginDataCache cache){
        this.cache = cache;
    }
    @Override
    public final void beforeDoingTask(){
            LoginDataCache.initDomains(cache.context);

            // try to get cache data
            String response = DownloadDatabase.getInstance(cache.context).getCacheDataSource("login");
            // A parse failure only prints the trace, and loginData keeps its previous value.
            if(!StringUtils.isEmpty(response)) {
                JsonDataParser jsonDataParser = new JsonDataParser(cache.context);
                try{
                    HomeData homeData = jsonDataParser.parseHomeResponse(response, "login", true, 1);
                    if(homeData != null){
                        //登陆成功初始化信息
                        LoginDataCache.initAfterLogin(cache.context, homeData.loginConfig);
                        cache.loginData =  homeData;
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                }
            }
    }
    @Override
    public final void endTask(Object data, DownloadException exception){
        HomeData homeData = (HomeData)data;
        // The exception is only printed; a non-null result is still applied.
        if(exception != null){
            exception.printStackTrace();
        }
        if(homeData != null){
            LoginDataCache.initAfterLogin(cache.context, homeData.loginConfig); // 数据跟新
            cache.loginData =  homeData;
            StatsStarter.initStats(cache.context);
        }
        Logger.info("LoginDataCache:LoginDataTaskCallback", "endTask)eParam:" + homeData + " mIsShowFullAd:" + cache.showFullAd + " mContext:" + cache.context);
        if(!cache.showFullAd) {
            cache.closeLoginActivity();
            // showNextScreen runs only when both the held context and the current activity are the
            // login activity.
            if ((cache.context != null) && (cache.context instanceof MarketLoginAndRegisterActivity) && (UUApplication.currentActivity != null) && (UUApplication.currentActivity instanceof MarketLoginAndRegisterActivity)) {
                ((MarketLoginAndRegisterActivity) cache.context).showNextScreen();
            }
        }
    }
}
