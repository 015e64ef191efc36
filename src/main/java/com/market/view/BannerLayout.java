/*
 * Builds an ad banner carousel: a SwipeView of image pages with one indicator dot per page, an
 * optional auto-scroll timer, and click handling that logs statistics and opens the ad. Call
 * initView first, because it creates the flip and indicator layouts that addBanner, clear and
 * initCircle write into. setAllBanners then rebuilds the pages, and autoRoll starts the timer. A
 * manual swipe or a click sets hasManualHandle, which stops the timer until autoRoll is called
 * again.
 */
package com.market.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.text.TextUtils2;
import com.logging.Logger;
import com.logsdk.stats.StatisticsLogger;
import com.market.base.data.model.AdDownloadRequest;
import com.market.base.common.ui.SwipeView;
import com.market.base.h.image.ImageCache;
import com.market.base.util.ScreenSizeHelper;
import com.market.navigation.AdAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BannerLayout implements View.OnClickListener, SwipeView.OnScreenSwitchListener{

	private static final String TAG = BannerLayout.class.getSimpleName();

	/**
	 * Message code for this banner's auto-scroll handler, picked by module code in the
	 * constructor. Any other module code leaves it at 0.
	 */
	int msgCode;
	/** banner总体布局*/
	private ViewGroup mBannerParent = null;
	/** 上下文 */
	private Context mContext;

	private LayoutInflater mInflater = null;

	/** banner的item的layout id */
	private int mBannerItemLayout;
	/** banner布局的id */
	private int mBannerLayoutId;
	/** 指示符的item的id */
	private int mIndicatorItemId;
	/** 指示符的父布局id*/
	private int mIndicatorParentLayoutId;
	/** 切屏布局的id*/
	private int mFlipLayoutId;

	/** 存放banner内容的list */
	private List mBannerItemViewList = null;
	/** 存放指示符的list */
	private List mCircleItemViewList = null;
	/** 存放广告数据的map,key为广告image的地址 */
	HashMap mBannerAdDataMap = null;

	private View mBannerView = null;

	private ImageCache imageCache;
	private ScreenSizeHelper appImageUrlParse;

	/** 指示符的父布局*/
	private LinearLayout mCircleLayout = null;
	/**
	 * 切屏的父布局
	 */
	SwipeView mFlipLayout;

	private String mModuleCode;

	private Bitmap mDefaultBanner = null;

	long timeSpan = 5000L;
	/**
	 * -1 until initCircle first records a page. The auto-scroll step is (mCurrentScreen + 1) %
	 * count.
	 */
	int mCurrentScreen = -1;

	/**
	 * Recreated by each autoRoll call. It reschedules itself every timeSpan ms while
	 * hasManualHandle is false.
	 */
	Handler autoScrollHandler;

	/**
	 * Set true by a click or a manual swipe, which stops the auto-scroll chain at its next tick.
	 */
	boolean hasManualHandle;

	public BannerLayout(Context context, int bannerLayoutId,
			int bannerItemLayout, int indicatorItemId,
			int flipLayoutId, int indicatorParentLayoutId, String mc) {
		this.mContext = context;
		this.mBannerLayoutId = bannerLayoutId;
		this.mBannerItemLayout = bannerItemLayout;
		this.mIndicatorItemId = indicatorItemId;
		this.mFlipLayoutId = flipLayoutId;
		this.mIndicatorParentLayoutId = indicatorParentLayoutId;
		mInflater = LayoutInflater.from(context);
		mBannerItemViewList = new ArrayList();
		mCircleItemViewList = new ArrayList();
		mBannerAdDataMap = new HashMap();

		this.mModuleCode = mc;

		imageCache = ImageCache.getInstance(context);
		appImageUrlParse = ScreenSizeHelper.getInstance(context);
		if(TextUtils2.equalsText(mc, "01400")){
			msgCode = 10001;
		}else if(TextUtils2.equalsText(mc, "02400")){
			msgCode = 10002;
		}else if(TextUtils2.equalsText(mc, "03400")){
			msgCode = 10003;
		}
	}

	public void setVisibility(int visibility) {
		if(mBannerView != null)
			mBannerView.setVisibility(visibility);
	}

	/**
	 * 添加banner
	 * @param theAD
	 */
	private void addBanner(AdDownloadRequest theAD) {
		// Adds one page and its indicator dot together. This keeps index i in mBannerItemViewList,
		// mCircleItemViewList and the SwipeView pointing at the same ad.
		ImageView iv = null;
		if(theAD == null)
			return;

		/** 添加banner的item*/
		setVisibility(View.VISIBLE);

		// Ads that share an imageUrl share one map entry but still get separate pages. autoRoll
		// counts and wraps by the page count.
		mBannerAdDataMap.put(theAD.imageUrl, theAD);

		iv = (ImageView) mInflater.inflate(mBannerItemLayout, null);
		ImageView circle = (ImageView) mInflater.inflate(mIndicatorItemId, null);
		mBannerItemViewList.add( iv);
		mCircleItemViewList.add( circle);
		/** 添加指示符 */
		mCircleLayout.addView(circle);
		/** 向SwipeView中添加banner的View*/
		mFlipLayout.addView(iv);

		mFlipLayout.setOnScreenSwitchListener(this);

		// The default bitmap is a placeholder until the cached or loaded image replaces it.
		if (mDefaultBanner != null)
			iv.setImageBitmap(mDefaultBanner);

		// Images are looked up by the size-suffixed URL. A cache hit is set at once; a miss starts
		// loadImage into this view.
		String sizeAppendedUrl = ScreenSizeHelper
				.addSizeSuffix(theAD.imageUrl);
		if (imageCache
			.getCachedBitmap(sizeAppendedUrl) == null) {
			imageCache.loadImage(
				sizeAppendedUrl, iv, 3);
		} else {
			((ImageView) iv).setImageBitmap(
				imageCache.getCachedBitmap(
					sizeAppendedUrl));
		}

		// The ad is stored as the view's tag, which is how onClick and initCircle find the ad
		// behind a page.
		iv.setTag(theAD);
		iv.setOnClickListener(this);

		// Called after every added page, so the dot for the SwipeView's current screen is kept
		// selected as the list grows.
		initCircle(mFlipLayout.getCurrentScreen());

	}

	/** 初始化指示符，使被选中的指示符出现
	 */
	private void initCircle(int mCurrentScreen) {
		// Selects the dot at the given index, deselects the rest, and refreshes the image of the
		// selected page from the cache or a new load. Any exception in that refresh is swallowed,
		// so the dot state still updates.
		Logger.debug(TAG, "init circle " + String.valueOf(mCurrentScreen));
		this.mCurrentScreen = mCurrentScreen;
		int size = this.mCircleItemViewList.size();
		for (int i = 0; i < size; i++) {
			ImageView iv = (ImageView) this.mCircleItemViewList.get(i);
			if (iv == null)
				continue;
			if (i == mCurrentScreen) {
				iv.setSelected(true);

				// The ad is taken from the SwipeView's current screen, while the image target is
				// the page at the passed index. A page whose tag is null skips the refresh.
				View vv = (View) mBannerItemViewList.get(this.mFlipLayout.getCurrentScreen());
				if(vv != null) {
					try {
						AdDownloadRequest tad = (AdDownloadRequest)vv.getTag();
						if(tad == null)
							continue;

						ImageView ivv = (ImageView) mBannerItemViewList.get(mCurrentScreen);

						/** 生成带尺寸的url*/
						String sizeAppendedUrl = ScreenSizeHelper
							.addSizeSuffix(tad.imageUrl);
						if (imageCache
							.getCachedBitmap(sizeAppendedUrl) == null) {
							imageCache.loadImage(
								sizeAppendedUrl, ivv, 3);
						} else {
							((ImageView) ivv).setImageBitmap(
								imageCache.getCachedBitmap(
									sizeAppendedUrl));
						}
					} catch (Exception e) {

					}
				}
			} else {
				iv.setSelected(false);
			}
		}

	}

	/**
	 * Schedules the first tick after timeSpan (5000 ms). Fewer than two pages means there is
	 * nothing to rotate, so no handler is created.
	 */
	public void autoRoll() {

		hasManualHandle = false;
		// The old handler is dropped only when it still has a pending tick. Otherwise it stays
		// referenced until it is replaced below.
		if(autoScrollHandler != null
			&& autoScrollHandler.hasMessages(msgCode)){
				autoScrollHandler.removeMessages(msgCode);
				autoScrollHandler = null;
		}
		if(mBannerItemViewList == null || mBannerItemViewList.size() < 2) {
			return;
		}

		autoScrollHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == msgCode) {
					if(!hasManualHandle) {
						int count = mBannerItemViewList.size();
						if(count > 0){
							// For example, with 3 pages the sequence runs 0, 1, 2, 0: (2 + 1) % 3
							// wraps to 0.
							mCurrentScreen = (mCurrentScreen + 1) % count;
							mFlipLayout.setCurrentScreen(mCurrentScreen, true, hasManualHandle);
						}
						// A tick that arrives after hasManualHandle was set does nothing and posts
						// no follow-up, which ends the chain.
						if(autoScrollHandler != null){
							Message message = autoScrollHandler.obtainMessage(msgCode);
							sendMessageDelayed(message, timeSpan);
						}
					}
				}
			}
		};
		Message message = autoScrollHandler.obtainMessage(msgCode);
		autoScrollHandler.sendMessageDelayed(message, timeSpan);
	}

	/**
	 * 清除banner
	 */
	public void clear(){
		// Removes all pages, dots and ad data from both the lists and the layouts. It is called by
		// setAllBanners before rebuilding.
		mBannerItemViewList.clear();
		mCircleItemViewList.clear();
		mBannerAdDataMap.clear();
		mCircleLayout.removeAllViews();
		mFlipLayout.removeAllViews();
	}

	public void dispose() {

	}

	public ViewGroup getView() {
		return mBannerParent;
	}

	/**
	 * 初始化banner布局
	 */
	public void initView() {

		// Wraps the inflated banner in a new LinearLayout so that getView returns a holder at full
		// width and content height.
		mBannerView = mInflater.inflate(mBannerLayoutId,null);
		if(mBannerView != null) {
			mBannerParent = new LinearLayout(mContext);
			mBannerParent.setTag("banner_layout_view");
			LinearLayout.LayoutParams bannerLayoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
			mBannerParent.addView(mBannerView, bannerLayoutParam);

			this.mFlipLayout = (SwipeView) mBannerView.findViewById(mFlipLayoutId);
			mCircleLayout = (LinearLayout) mBannerView.findViewById(mIndicatorParentLayoutId);
			// Kept hidden until addBanner shows it. An empty ad list therefore leaves nothing
			// visible.
			mBannerView.setVisibility(View.GONE);

			this.mFlipLayout.setOnClickListener(this);
		}
	}

	public boolean isHasManualHandle() {
		return hasManualHandle;
	}

	@Override
	public void onClick(View v) {
		// A click counts as manual handling, so the auto-scroll stops.
		hasManualHandle = true;
		if(mBannerItemViewList.isEmpty())
			return;
		View wv = (View) mBannerItemViewList.get(mFlipLayout.getCurrentScreen());
		// Positions are logged and passed as 1-based, using mCurrentScreen + 1. The ad comes from
		// the tag of the page currently on screen.
		StatisticsLogger.logBannerClick(mContext, mCurrentScreen + 1, mModuleCode,
			((AdDownloadRequest)wv.getTag()).id,
			((AdDownloadRequest)wv.getTag()).name);//统计banner的点击

		AdAction.clickBannerAd(mContext,
			(AdDownloadRequest)wv.getTag(), mModuleCode,
			mModuleCode, mCurrentScreen + 1);//跳转 banner广告
	}

	@Override
	public void onScreenSwitched(int i, boolean isManual) {
		// A manual swipe sets the flag and stops auto-scroll. A programmatic switch clears it
		// again.
		this.hasManualHandle = isManual;
		Logger.debug(TAG, "onScreenSwitched");

		initCircle(i);
	}

	/**
	 * Cancels a pending auto-scroll tick and empties the data lists. Unlike clear, it leaves the
	 * views in the flip and indicator layouts, and getView returns null afterwards.
	 */
	public void recycle(){
		mBannerParent = null;
		if(autoScrollHandler != null && autoScrollHandler.hasMessages(msgCode)){
			autoScrollHandler.removeMessages(msgCode);
			autoScrollHandler = null;
		}

		mBannerAdDataMap.clear();
		mBannerItemViewList.clear();
		mCircleItemViewList.clear();

		// This only asks the VM to collect garbage. It does not force a collection.
		System.gc();
	}

	/** 添加所有的汇总banner
	 *
	 * @param list
	 */
	public void setAllBanners(List list){
		// Replaces the whole banner set. Because clear runs first, calling this twice does not
		// duplicate pages.
		clear();
		List adList = list;
		AdDownloadRequest ad;
		for (Iterator it = adList.iterator(); it.hasNext();) {
			ad = (AdDownloadRequest) it.next();
			addBanner(ad);
		}
	}

	public void setDefaultBanner(Bitmap bitmap) {
		this.mDefaultBanner = bitmap;
	}

	public void setHasManualHandle(boolean hasManualHandle) {
		this.hasManualHandle = hasManualHandle;
	}
}
