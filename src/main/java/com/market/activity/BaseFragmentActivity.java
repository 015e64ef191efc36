/*
 * Adds to BaseActivity a ViewPager of list fragments with a page indicator. Subclasses assign
 * viewPager, pagerAdapter and pageIndicator in onCreate, then call initPager and
 * changePageByPosition. The lifecycle hooks check those fields for null because super.onCreate and
 * other base calls can run before that setup. The starting tab comes from the launching URI's
 * position parameter or, failing that, from the module registry entry for moduleCode, and
 * onNewIntent reapplies it.
 */
package com.market.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.logging.Logger;
import com.market.adapter2.BasePagerAdapter;
import com.market.base.common.ui.PageIndicator;
import com.market.fragment.BaseListFragment;
import com.market.navigation.ModuleAction;
import com.market.navigation.ModuleRegistry;

public class BaseFragmentActivity extends BaseActivity {
    
    protected ViewPager viewPager;
    protected BasePagerAdapter pagerAdapter;
    protected PageIndicator pageIndicator;
   
    /**
     * Index of the tab to open; stays 0 unless the intent or registry supplies one.
     */
    public int defaultPosition = 0;
    
    protected final void initPager() {
        viewPager.setTag("viewpager");
        pageIndicator.setOnPageChangeListener(new FragmentPageChangeListener(this));
        
    }
   
    @Override
    public final void handleIntent(Intent intent){
        super.handleIntent(intent);
        if(null != intent && null != intent.getData()){
            Uri uri=intent.getData();
            try{
                String strPosition = uri.getQueryParameter("position");
                 if(!TextUtils.isEmpty(strPosition)){
                     // A non-numeric position throws into the catch below, leaving defaultPosition
                     // at its previous value; the registry fallback is not tried in that case.
                     defaultPosition = Integer.parseInt(strPosition);
                 }else {
                     //跳转模块获取默认显示的位置
                     final ModuleAction action = ModuleRegistry.getAction(this.moduleCode);
                     if (null != action) {
                         defaultPosition = action.position;
                     }
                 }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public final void changePageByPosition(){
        Logger.debug("BaseFragmentActivity.changePageByPosition()", "defaultPosition:"+defaultPosition);
        // Positions at or beyond the page count are ignored: with 3 tabs, a position of 5 leaves
        // the current tab in place.
        if(defaultPosition < pagerAdapter.getCount()){
            pageIndicator.setCurrentItem(defaultPosition);
            viewPager.setCurrentItem(defaultPosition, true);
        }
    }
    public final void resumeCurrentPage(){
        if(null != pagerAdapter && null != viewPager){
            int currentItem = viewPager.getCurrentItem();
            if (null != pagerAdapter) {
                // Reached from onResume, so the visible page's fragment is told it is shown each
                // time the screen returns to the foreground.
                pagerAdapter.getPage(currentItem).onShow();
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(null != pagerAdapter && null != viewPager ){
            int currentItem = viewPager.getCurrentItem();
            if (null != pagerAdapter) {
                pagerAdapter.getPage(currentItem);
            }
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(null != pagerAdapter && null != viewPager){
            int currentItem = viewPager.getCurrentItem();
            if (null != pagerAdapter) {
                 BaseListFragment fragment =pagerAdapter.getPage(currentItem);
                 // The visible fragment is told it is hidden when the screen is destroyed; a null
                 // page is skipped.
                 if(null != fragment)fragment.onHide();
            }
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // super re-reads position from the new intent, and this moves to it. A subclass that
        // rebuilds its adapter in onNewIntent calls changePageByPosition again afterwards.
        changePageByPosition();
    }



    
    @Override
    protected void onPause() {
        super.onPause();
        if(null != pagerAdapter && null != viewPager){
            int currentItem = viewPager.getCurrentItem();
            if (null != pagerAdapter) {
                pagerAdapter.getPage(currentItem);
            }
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        resumeCurrentPage();
    }

   
    @Override
    protected void onStop() {
        super.onStop();
        if(null != pagerAdapter && null != viewPager){
            int currentItem = viewPager.getCurrentItem();
            if (null != pagerAdapter) {
                pagerAdapter.getPage(currentItem);
            }
        }
    }
}
