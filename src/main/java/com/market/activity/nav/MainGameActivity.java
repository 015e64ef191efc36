/*
 * Game section screen. It uses the same layout and title array as the app section; only the module
 * code differs. It wires a ViewPager, a PageIndicator and a ModulePagerAdapter through inherited
 * fields, then lets initPager and changePageByPosition run once all three are set. One button
 * reselects the current page through the adapter and another opens search with this module code.
 * onPause only delegates to the base class.
 */
package com.market.activity.nav;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.market.activity.BaseFragmentActivity;
import com.market.adapter2.ModulePagerAdapter;
import com.market.base.common.ui.PageIndicator;
import com.market.navigation.PageNavigator;
import com.market.navigation.UiHelper;

public class MainGameActivity extends BaseFragmentActivity
  implements View.OnClickListener
{

  /**
   * Adds nothing beyond the base class's pause handling.
   */
  @Override
protected void onPause()
{
	super.onPause();
}
private View tabButton;

  @Override
  public void onClick(View paramView)
  {
    if (paramView.getId() == 2131361809)
    {
      // The current page is reselected only when the adapter is a ModulePagerAdapter, which also
      // rules out null.
      if ((this.pagerAdapter != null) && ((this.pagerAdapter instanceof ModulePagerAdapter)))
      {
        ModulePagerAdapter localModulePagerAdapter = (ModulePagerAdapter)this.pagerAdapter;
        int j = this.viewPager.getCurrentItem();
        localModulePagerAdapter.selectPage(j);
      }
    }
    else if (paramView.getId() == 2131362103)
      PageNavigator.startSearch(getApplicationContext(), this.moduleCode);
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    // Assigned before super.onCreate, so the base class and the adapter below see this screen's
    // code.
    this.moduleCode = "02100";
    super.onCreate(paramBundle);
    setContentView(2130903049);
    this.tabButton = findViewById(2131361809);
    this.tabButton.setOnClickListener(this);
    findViewById(2131362103).setOnClickListener(this);
    UiHelper.setCachedImage(this, (ImageView)findViewById(2131362102));
    ModulePagerAdapter localModulePagerAdapter = new ModulePagerAdapter(this, getResources().getStringArray(2131296258), this.moduleCode, this.fromModule);
    this.pagerAdapter = localModulePagerAdapter;
    ViewPager localViewPager = (ViewPager)findViewById(2131361821);
    this.viewPager = localViewPager;
    this.viewPager.setAdapter(this.pagerAdapter);
    PageIndicator localPageIndicator = (PageIndicator)findViewById(2131361822);
    this.pageIndicator = localPageIndicator;
    this.pageIndicator.setViewPager(this.viewPager);
    // Must follow the adapter, pager and indicator assignments, because these calls work on those
    // inherited fields.
    initPager();
    changePageByPosition();
  }
}
