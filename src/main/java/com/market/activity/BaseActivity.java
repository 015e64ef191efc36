/*
 * Base for the app's screens: it reads routing and statistics parameters from the launching URI,
 * registers each screen in the application's activity stack, and logs how long a page stayed
 * visible. onCreate and onNewIntent both pass the intent through handleIntent. A subclass that
 * sets moduleCode before super.onCreate can therefore have it replaced by a module_code parameter.
 * The static backToModule is shared by every instance: a URI can set it, entering HomeActivity
 * clears it, and finish consumes it to open another module.
 */
package com.market.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.logging.Logger;
import com.logsdk.stats.StatisticsLogger;
import com.market.UUApplication;
import com.market.activity.nav.HomeActivity;
import com.market.navigation.PageNavigator;

public abstract class BaseActivity extends Activity {

    public String fromModule;
    public String moduleCode;
    public String moduleExtra = null;
    public long resumeTime;
    private int startMarket;
    private long pauseTime;
    public int fromIndex;
    public static String backToModule;


    
    public void handleIntent(Intent intent) {
        // Reaching the home screen drops any pending return target before this intent's own
        // back_to_module is read, so only a value on the home intent itself can set a new one.
        if (this instanceof HomeActivity) {
            backToModule = "";
        }
        if (null != intent && null != intent.getData()) {
            Uri uri = intent.getData();

            String strFromModule = uri.getQueryParameter("from_module");
            // Each parameter is applied only when present and non-empty, so a later intent without
            // it keeps the earlier value on the same instance.
            if (!TextUtils.isEmpty(strFromModule)) {
                this.fromModule = strFromModule;
            }

            String strModuleCode = uri.getQueryParameter("module_code");
            if (!TextUtils.isEmpty(strModuleCode)) {
                this.moduleCode = strModuleCode;
            }

            String strBackToModule = uri.getQueryParameter("back_to_module");
            if (!TextUtils.isEmpty(strBackToModule)) {
                backToModule = strBackToModule;
            }

            String strModuleExtra = uri.getQueryParameter("module_extra");
            if (!TextUtils.isEmpty(strModuleExtra)) {
                this.moduleExtra = strModuleExtra;
            }

            String strStartMarket = uri.getQueryParameter("start_market");
            if (!TextUtils.isEmpty(strStartMarket)) {
                try {
                    startMarket = Integer.parseInt(strStartMarket);
                    // A start_market of 0 is stored but not logged; a non-numeric value leaves
                    // startMarket unchanged and logs nothing.
                    if (0 != startMarket) {
                        StatisticsLogger.logStartMarket(BaseActivity.this, startMarket);
                    }
                }catch (NumberFormatException e) {
                    //ignore
                }
            } else {
            
                // Without start_market, a URI-launched search or detail screen records start
                // source 4.
                if(this instanceof SearchActivity || this instanceof ResourceDetailActivity) {
                    startMarket = 4;
                    StatisticsLogger.logStartMarket(BaseActivity.this, startMarket);
                }
            }

            String strFromIndex = uri.getQueryParameter("from_index");
            if (!TextUtils.isEmpty(strFromIndex)) {
                try {
                    // A non-numeric from_index leaves fromIndex at its previous value, which is 0
                    // on first use.
                    this.fromIndex = Integer.parseInt(strFromIndex);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * After finishing, the screen leaves the activity stack. A non-empty shared backToModule opens
     * that module, passing this screen's moduleCode as the source. The static value is cleared
     * before that module opens.
     */
    @Override
    public void finish() {
        super.finish();
        UUApplication.activityStack.remove(BaseActivity.this);
        Logger.debug("BaseActivity.finish()", "mBackToModule:"+backToModule);
        if(!TextUtils.isEmpty(backToModule)) {
            String targetModule = backToModule;
            backToModule = "";
            // 返回到 back_to_module 指定的模块
            PageNavigator.goToModule(this, targetModule, this.moduleCode, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());

        // currentActivity points at the most recently created screen; it is not reset in onPause
        // or onDestroy here.
        UUApplication.activityStack.add(BaseActivity.this);
        UUApplication.currentActivity = BaseActivity.this;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        UUApplication.activityStack.remove(BaseActivity.this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();

        // The stay span runs from the last onResume to this pause. For example, a resume at 1000
        // ms and a pause at 4500 ms log a 3500 ms stay, tagged with the source module, module code
        // and fromIndex.
        StatisticsLogger.logPageStay(BaseActivity.this, fromModule, resumeTime,
                pauseTime, moduleCode, fromIndex);
    }
    

    @Override
    protected void onResume() {
        super.onResume();
        // Start of the span that onPause reports.
        resumeTime = System.currentTimeMillis();
    }

}
