/*
 * Home screen built from a list view with a banner header and a sectioned adapter. The list is
 * filled from cached login data when that data has items; otherwise pages are fetched through a
 * ResourcesLoadTask. pageIndex holds the next page to request and pageCount the total, and
 * loadNextPage checks both before starting a task. When nothing is shown yet, errors appear as an
 * ErrorView in errorContainer; once items exist and the first page is past, they appear as toasts.
 * onResume starts loading only when the adapter is empty, and onDestroy detaches the adapter as
 * the download listener.
 */
package com.market.activity.nav;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.net.NetworkUtils;
import com.logging.Logger;
import com.logsdk.stats.StatisticsLogger;
import com.market.adapter.SectionedResourceAdapter;
import com.market.activity.BaseActivity;
import com.market.base.api.PageInfoListener;
import com.market.base.callback.TaskCallback;
import com.market.base.config.util.StringUtils;
import com.market.base.data.model.AppItem2;
import com.market.base.data.model.HomeData;
import com.market.base.database.DownloadDatabase;
import com.market.base.task.AppDownloadTask;
import com.market.base.task.ResourcesLoadTask;
import com.market.base.task2.TaskStatus;
import com.market.navigation.PageNavigator;
import com.market.navigation.UiHelper;
import com.market.update.LoginDataCache;
import com.market.view.BannerLayout;
import com.market.view.ErrorView;
import com.market.view.FlowHeaderListView;

import java.util.List;

public class HomeActivity extends BaseActivity
  implements AdapterView.OnItemClickListener, TaskCallback, PageInfoListener, View.OnClickListener, AbsListView.OnScrollListener
{
  /**
   * Handed to the adapter in initViews, so a rebuilt adapter shares the same handler.
   */
  private Handler handler = new TipHandler(this);
  /**
   * loadNextPage starts no task while this is true; onScrollStateChanged clears it once scrolling
   * stops on the last row.
   */
  boolean loading;
  FlowHeaderListView listView = null;
  SectionedResourceAdapter adapter = null;
  /**
   * Next page number to request, starting at 1; showResult advances it only when its flag asks.
   */
  int pageIndex = 1;
  /**
   * Total page count, taken from fetchPageInfo or from cached data; 0 until then, which still lets
   * page 1 load.
   */
  int pageCount = 0;
  BannerLayout bannerLayout = null;
  private ResourcesLoadTask loadTask = null;
  View footerView = null;
  private ImageView logoView;
  /**
   * Ensures the DelayedStartThread is started once per activity instance.
   */
  private boolean started = false;
  /**
   * Ensures the home-shown statistic is logged once per activity instance.
   */
  private boolean reported = false;
  private LoginDataCache dataCache;
  private View backToTopView;
  FrameLayout errorContainer;

  /**
   * Replaces the content view and creates a fresh banner, footer and adapter each time, so callers
   * such as onResume rebuild the whole screen by calling it again.
   */
  final void initViews()
  {
    setContentView(2130903051);
    this.backToTopView = findViewById(2131361809);
    this.bannerLayout = new BannerLayout(getApplicationContext(), 2130903092, 2130903091, 2130903090, 2131362046, 2131362047, "01400");
    this.bannerLayout.initView();
    // Running out of memory while decoding is swallowed, and the banner then has no default image.
    try
    {
      this.bannerLayout.setDefaultBanner(BitmapFactory.decodeResource(getResources(), 2130837693));
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
    }
    this.errorContainer = ((FrameLayout)findViewById(2131361810));
    this.footerView = LayoutInflater.from(getApplicationContext()).inflate(2130903126, null);
    findViewById(2131362103).setOnClickListener(this);
    this.listView = ((FlowHeaderListView)findViewById(2131361846));
    this.listView.setOnScrollListener(this);
    this.logoView = ((ImageView)findViewById(2131362102));
    UiHelper.setCachedImage(this, this.logoView);
    this.adapter = new SectionedResourceAdapter(this, this, this.moduleCode, this.listView, this.handler);
    this.adapter.setHeaderList(this.listView);
    // A temporary footer is added while the header and adapter are attached, then removed again
    View localView;
    if (this.listView.getHeaderViewsCount() == 0)
    {
      localView = new View(this);
      this.listView.addFooterView(localView);
    }
    else
    {
      localView = null;
    }
    this.listView.addHeaderView(this.bannerLayout.getView());
    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(this);
    if (localView != null)
      this.listView.removeFooterView(localView);
    this.backToTopView.setOnClickListener(this);
  }

  /**
   * Chooses how to show a load error. With items already shown (paramBoolean true), a toast
   * appears only past the first page and only for codes 4, 1 and 7; other codes show nothing. With
   * nothing shown, an ErrorView with a RetryListener is added to errorContainer.
   */
  static void errorReason(HomeActivity paramHomeActivity, int paramInt, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      if (1 != paramHomeActivity.pageIndex)
      {
        if (paramInt == 4)
          UiHelper.showToastResource(paramHomeActivity, 2131230739);
        if (paramInt == 1)
          UiHelper.showToastResource(paramHomeActivity, 2131230741);
        if (paramInt == 7)
          UiHelper.showToastResource(paramHomeActivity, 2131230740);
      }
    }
    else
    {
      ErrorView localErrorView = new ErrorView(paramHomeActivity, paramInt, paramHomeActivity.moduleCode);
      // Match parent width, wrap content height, gravity 16 (CENTER_VERTICAL), then pushed 20 dp
      // down.
      FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-1, -2, 16);
      localLayoutParams.topMargin = UiHelper.dpToPx(paramHomeActivity, 20.0F);
      localErrorView.setRetryListener(new RetryListener(paramHomeActivity));
      localErrorView.getView().setLayoutParams(localLayoutParams);
      paramHomeActivity.errorContainer.addView(localErrorView.getView());
    }
  }

  /**
   * On page 1 the items replace the adapter's content, and on later pages they are appended;
   * paramBoolean decides whether pageIndex advances. Header items and banners are applied only
   * when non-empty. The banner layout is recreated if it is null, and re-initialised if it has no
   * view, before it is shown and set rolling.
   */
  final void showResult(HomeData paramHomeData, boolean paramBoolean)
  {
    if (paramHomeData != null)
    {
      if ((paramHomeData.items != null) && (!paramHomeData.items.isEmpty()))
      {
        if (this.pageIndex == 1)
          this.adapter.setItems(paramHomeData.items);
        else
          this.adapter.addItems(paramHomeData.items);
      }
      if ((paramHomeData.headerItems != null) && (!paramHomeData.headerItems.isEmpty()))
        this.adapter.setHeaderItems(paramHomeData.headerItems);
      if (paramBoolean)
        this.pageIndex = (1 + this.pageIndex);
      if (!this.reported)
      {
        this.reported = true;
        StatisticsLogger.logHomeShown(this);
      }
      List localList = paramHomeData.banners;
      if ((localList != null) && (!localList.isEmpty()))
      {
        if (this.bannerLayout == null)
          this.bannerLayout = new BannerLayout(this, 2130903092, 2130903091, 2130903090, 2131362046, 2131362047, "01400");
        if (this.bannerLayout.getView() == null)
        {
          this.bannerLayout.clear();
          this.bannerLayout.initView();
        }
        // 0 is View.VISIBLE, in case the banner view was hidden earlier.
        this.bannerLayout.getView().setVisibility(0);
        Logger.debug("HomeActivity:setAllBanners", String.valueOf(localList.size()));
        this.bannerLayout.setAllBanners(localList);
        this.bannerLayout.autoRoll();
      }
    }
  }

  /**
   * Accepts cached data only when it has items. In that case it takes its page count, shows it
   * with pageIndex advancing (1 becomes 2), clears the cache and returns true. With no items it
   * clears the cache and returns false; null data returns false without clearing. onResume reloads
   * when false is returned.
   */
  final boolean applyCachedResult(HomeData paramHomeData)
  {
    boolean bool = false;
    if (paramHomeData != null)
    {
      List localList = paramHomeData.items;
      if ((localList != null) && (!localList.isEmpty()))
      {
        this.pageCount = paramHomeData.totalPages;
        showResult(paramHomeData, true);
        LoginDataCache.getInstance((Context)this).clear();
        bool = true;
      }
      else
      {
        this.dataCache.clear();
      }
    }
    return bool;
  }

  final void loadNextPage()
  {
    // A task starts only if none is running, loading is false and the page is within range. For
    // example, with pageCount 3, pageIndex 4 is refused, while pageIndex 1 always passes, even
    // with pageCount 0.
    if (((this.loadTask == null) || (this.loadTask.getStatus() != TaskStatus.RUNNING)) && ((this.pageIndex == 1) || (this.pageIndex <= this.pageCount)) && (!this.loading))
    {
      this.loadTask = new ResourcesLoadTask(getApplicationContext(), new HomeDataTask(this), this);
      // The page number is the task's sole argument, and HomeDataTask receives the result.
      this.loadTask.execute(new Integer[] { Integer.valueOf(this.pageIndex) });
    }
  }

  /**
   * Without a network on the first page, a toast appears and no task is started.
   */
  @Override
  public final void onFinished()
  {
    if ((this.pageIndex == 1) && (!NetworkUtils.isNetworkAvailable(this)))
      UiHelper.showToastResource(this, 2131230739);
    else
      loadNextPage();
  }

  @Override
  public void fetchPageInfo(int paramInt)
  {
    this.pageCount = paramInt;
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    // Back-to-top jumps to the first row only when the adapter has items.
    case 2131361809:
      if ((this.listView != null) && (this.adapter != null) && (!this.adapter.isEmpty()))
        this.listView.setSelection(0);
      break;
    // Search opens with this screen's module code.
    case 2131362103:
      PageNavigator.startSearch(getApplicationContext(), this.moduleCode);
      break;
    default:
      break;
    }
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    // The module code is assigned before super.onCreate, so it is already set while the base class
    // is created.
    this.moduleCode = "01300";
    super.onCreate(paramBundle);
    Logger.debug("LoginDataCache:LoginDataTaskCallback", "homeActivity) isShowFullAd  ctx:" + this);
    this.dataCache = LoginDataCache.getInstance((Context)this);
    this.dataCache.closeLoginActivity();
    DownloadDatabase localDownloadDatabase = DownloadDatabase.getInstance(this);
    // The cached "login" source is read before initViews, and is checked together with the "home"
    // source below.
    String str1 = localDownloadDatabase.getCacheDataSource("login");
    initViews();
    if (!this.started)
    {
      this.started = true;
      // The thread receives this activity twice, once for each of its constructor parameters.
      DelayedStartThread localDelayedStartThread = new DelayedStartThread(this, this);
      localDelayedStartThread.start();
    }
    // With no cached login data, no cached home data and no network, navigation jumps to module
    // "14100" instead of waiting for a load.
    if ((StringUtils.isEmpty(str1)) && (StringUtils.isEmpty(localDownloadDatabase.getCacheDataSource("home"))) && (!NetworkUtils.isNetworkAvailable(this)))
      PageNavigator.goToModule(this, "14100", this.moduleCode, null);
  }

  @Override
  protected void onDestroy()
  {
    // Detaches the adapter that onResume registered as the static download listener.
    AppDownloadTask.releaseListener(this.adapter);
    super.onDestroy();
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if (this.adapter != null)
    {
      // Subtracts the header count and one more. For example, with one header, position 3 maps to
      // adapter item 1, and the detail page gets 1 + i = 2 as a 1-based position.
      int i = paramInt - this.listView.getHeaderViewsCount() - 1;
      AppItem2 localAppItem2 = (AppItem2)this.adapter.getItem(i);
      if (localAppItem2 != null)
      {
        PageNavigator.openAppDetail(this, localAppItem2.id, localAppItem2.name, localAppItem2.iconUrl, localAppItem2.size, localAppItem2.category, localAppItem2.count, "01300", 1 + i);
      }
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    if (this.logoView != null)
      UiHelper.setCachedImage(this, this.logoView);
    // Only an empty adapter triggers loading. The footer is shown as a loading indicator, a
    // still-running data cache gets a refresh callback and a page-info listener, and any cached
    // data is applied. If nothing is applied, the error views are cleared, the views are rebuilt
    // and page loading starts.
    if (this.adapter != null)
    {
      if (this.adapter.isEmpty())
      {
        if (this.listView.getFooterViewsCount() == 0)
          this.listView.addFooterView(this.footerView);
        if (this.dataCache.isRunning())
        {
          this.dataCache.addCallback(new HomeRefreshTask(this));
          this.dataCache.addPageInfoListener(this);
        }
        boolean bool;
        if (this.dataCache.getLoginData() != null)
        {
          // The footer is removed on both branches before the outcome is known, so it never stays
          // when cached data is used.
          this.listView.removeFooterView(this.footerView);
          bool = applyCachedResult(this.dataCache.getLoginData());
        }
        else
        {
          this.listView.removeFooterView(this.footerView);
          bool = false;
        }
        if (!bool)
        {
          this.errorContainer.removeAllViews();
          initViews();
          loadNextPage();
        }
      }
      // Registers the current adapter as the static download listener on every resume, including a
      // freshly rebuilt one.
      AppDownloadTask.listener = this.adapter;
      this.adapter.notifyDataSetChanged();
      // Rolling resumes here only after the banner reports a manual handle.
      if ((this.bannerLayout != null) && (this.bannerLayout.isHasManualHandle()))
        this.bannerLayout.autoRoll();
    }
  }

  @Override
  public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    switch (paramInt)
    {
    // 0 is SCROLL_STATE_IDLE; loading is cleared only when the list rests with its last row
    // visible.
    case 0:
      if ((paramAbsListView.getLastVisiblePosition() == -1 + paramAbsListView.getCount()) && (this.loading))
        this.loading = false;
      break;
    default:
      break;
    }
  }
}
