/*
 * Holds one process-wide login task and the HomeData it produces. startLoginTask runs
 * LoginDataTask with a LoginTaskCallback that fills loginData, while static helpers apply
 * post-login settings and seed domain preferences. The held context may be the login activity,
 * which closeLoginActivity finishes. clear drops the task, data, context and the singleton, so the
 * next getInstance builds a fresh one.
 */
package com.market.update;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.logging.Logger;
import com.market.activity.MarketLoginAndRegisterActivity;
import com.market.base.api.PageInfoListener;
import com.market.base.task2.TaskListener;
import com.market.base.task2.TaskStatus;
import com.market.base.data.model.HomeData;
import com.market.base.data.model.LoginConfig;
import com.market.base.download.DatabaseProvider;
import com.market.base.download.DownloadQueueManager;
import com.market.base.task.LoginDataTask;
import com.market.base.util.MarketUtils;
import com.prefs.PreferenceStore;

/**
 * 登录的数据的单例模式
 * 确保只有一个<login>登录线程．　只有一个回调.保证登录线程执行完后,数据都被缓存下来.
 *
 */
public final class LoginDataCache{
    private static LoginDataCache instance = null;
    private LoginDataTask loginTask = null;
    HomeData loginData = null;
    Context context;
    /**
     * When false, LoginTaskCallback closes the login screen and moves on as soon as the task ends.
     */
    boolean showFullAd = false;

    private LoginDataCache(Context context, boolean AdFullScreen){
        this.context = context;
        showFullAd = AdFullScreen;
    }

    /**
     * Same as the two-argument form, with the full-screen ad flag off.
     */
    public static LoginDataCache getInstance(Context context){
        if(instance == null) {
            instance = new LoginDataCache(context, false);
        }
        return instance;
    }

    /**
     * The first caller's context and flag win; later calls return that instance and ignore their
     * arguments until clear resets it.
     */
    public static LoginDataCache getInstance(Context context, boolean AdFullScreen){
        if(instance == null) {
            instance = new LoginDataCache(context, AdFullScreen);
        }
        return instance;
    }

    /**
     * 登陆成功后进行初始化操作　
     * １）自动回复未完成下载任务．２）存储登陆一级配置信息
     * @param context 上下文
     * @param cacheInfo　配置信息
     */
    public static void initAfterLogin(Context context, LoginConfig cacheInfo) {
        if (context == null) return;


        //如果需要自动下载未完成任务
        boolean autoDownloadTask = DatabaseProvider.getSecondaryDatabase(context).getBoolean("auto_download_task_key", false);
        // Pending downloads resume only when this flag is set in the secondary store; it defaults
        // to false.
        if (autoDownloadTask) {
            DownloadQueueManager.getInstance(context).resumeAll();
        }

        //初始化cacheInfo信息
        if (cacheInfo != null) {
            // Each call starts a new thread, so calling this once for cached data and once for
            // fresh data starts two savers.
            new Thread(new LoginConfigSaver(cacheInfo, context)).start();
        }
    }

    /**
     * 将登陆域名存入数据库中
     * @param context 上下文
     */
    public static void initDomains(Context context) {
        PreferenceStore pref = DatabaseProvider.getTertiaryDatabase(context);
        String nativeMarket = pref.getString("com.market.domain", "");
        String nativeCloud = pref.getString("com.cloud.domain", "");
        // A stored value that is empty or only whitespace is replaced by what
        // MarketUtils.getMetaString returns for the same key; a non-blank value is never
        // overwritten here.
        if (TextUtils.isEmpty(nativeMarket.trim())) {
            String sMarketDomain = MarketUtils.getMetaString(context,
                    "com.market.domain");
            pref.putString("com.market.domain", sMarketDomain);
            pref.commit();
        }

        if (TextUtils.isEmpty(nativeCloud.trim())) {
            String sCloudDomain = MarketUtils.getMetaString(context,
                    "com.cloud.domain");
            pref.putString("com.cloud.domain", sCloudDomain);
            pref.commit();
        }
    }

    /**
     * 启动登陆任务
     */
    public final void startLoginTask(){
        // A new task is created only when none exists or the last one is not running, so repeated
        // calls during a login do not send a second request.
        if ((loginTask == null) || (loginTask.getStatus() != TaskStatus.RUNNING)) {
            this.loginTask = new LoginDataTask(new LoginTaskCallback(this), context);
            loginTask.execute(new Void[0]);
        }
    }

    /**
     * 注册回调函数
     */
    public final void addCallback(TaskListener taskListener){
        // Closes the login screen before swapping in the listener; with no task yet, nothing
        // happens and the listener is not kept.
        if(loginTask != null) {
            closeLoginActivity();
            this.loginTask.setListener(taskListener);
        }
    }

    /**
     * 添加PageInfoListener监听来和Activity联系起来
     * 以便在Activity登陆成功后显示页面后强迫刷新列表页
     */
    public final void addPageInfoListener( PageInfoListener listener ){
        if(loginTask != null) {
            this.loginTask.setListener(listener);
        }
    }

    /**
     * 判断是否运行
     */
    public final boolean isRunning(){
        boolean running = false;
        if(loginTask != null){
            running = loginTask.getStatus() == TaskStatus.RUNNING;
        }
        return running;
    }

    /**
     * 获取数据
     */
    public final HomeData getLoginData(){
        return loginData;
    }

    /**
     * 关闭等待登录的页面
     */
    public final void closeLoginActivity(){
        // Finishes only when the held context is the login activity and it is not already
        // finishing.
        if(context instanceof MarketLoginAndRegisterActivity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 清空
     */
    public final void clear(){
        Logger.info("LoginDataCache:LoginDataTaskCallback", "clear) mIsShowFullAd:" + showFullAd + " mContext:" + context);
            // Nulling the static instance means any getInstance call after this creates a new
            // cache bound to the new caller's context.
            if(loginTask != null){
                loginTask.cancel();
            }
            loginTask = null;
            loginData = null;
            instance = null;
            context = null;
            System.gc();

    }
}
