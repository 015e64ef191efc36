/*
 * Drives an image carousel: each image added creates a page view inside a FlipScrollLayout and a
 * matching indicator view in a LinearLayout, both inflated from caller-supplied layout ids. Images
 * are de-duplicated by URL, or by the resource id as a string. The controller registers itself as
 * the carousel's view-change listener, so a page change re-selects the matching indicator and is
 * passed on to the PageChangeListener. setClickListener and setDefaultImage must be called before
 * adding images, because the listener and bitmap are read during each add.
 */
package com.market.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.market.base.h.image.ImageCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageFlipLayout implements FlipViewChangeListener {

	/**
	 * The content and indicator lists grow in step, so index i of one matches index i of the other
	 * and screen i of the carousel.
	 */
	private List mContentItemViewList = null;
	private List mCircleItemViewList = null;

	private LinearLayout mIndicatorLayout = null;
	private FlipScrollLayout mFlipScrollLayout = null;

	private int mContentViewId = 0;
	private int mIndicatorViewId = 0;

	/**
	 * Used only as a set of keys already added; the value is always the key itself.
	 */
	private HashMap mDataMap = null;

	private Bitmap mDefaultImage = null;
	private Context mContext = null;

	private LayoutInflater mInflater = null;

	private android.view.View.OnClickListener clickListener;
	private PageChangeListener pageChangeListener;

	public ImageFlipLayout(Context context,

	FlipScrollLayout flipScrollLayout, LinearLayout indicatorLayout, int contentViewId,
			int indicatorViewId) {

		this.mContentItemViewList = new ArrayList();
		this.mCircleItemViewList = new ArrayList();
		this.mDataMap = new HashMap();

		this.mContext = context;
		this.mInflater = LayoutInflater.from(this.mContext);

		this.mFlipScrollLayout = flipScrollLayout;
		this.mIndicatorLayout = indicatorLayout;

		this.mContentViewId = contentViewId;
		this.mIndicatorViewId = indicatorViewId;

		mInflater = LayoutInflater.from(context);
	}

	/**
	 * 更新指示器选中状态
	 * @param position
	 */
	private void initCircle(int position) {
		ImageView imgView = null;

		if (this.mCircleItemViewList != null) {
			int len = this.mCircleItemViewList.size();
			for (int i = 0; i < len; i++) {
				imgView = (ImageView) this.mCircleItemViewList.get(i);
				if (imgView != null) {
					if (i == position) {
						imgView.setSelected(true);
					} else {
						imgView.setSelected(false);
					}
				}
			}
		}
	}

	/**
	 * 添加图片
	 * @param imgUrl
	 * @param index
	 */
	public void addImage(String imgUrl, int index) {

		// Empty URLs are ignored, and a URL already present adds no second page.
		if (TextUtils.isEmpty(imgUrl)) {
			return;
		}
		if (this.mDataMap.containsKey(imgUrl)) {
			this.mDataMap.put(imgUrl, imgUrl);
			return;
		}
		this.mDataMap.put(imgUrl, imgUrl);

		// Inflated with a null parent, so the views get their layout params from the containers
		// they are added to.
		ImageView contentImgView = (ImageView) this.mInflater.inflate(this.mContentViewId, null);
		ImageView circleImgView = (ImageView) this.mInflater.inflate(this.mIndicatorViewId, null);
		this.mContentItemViewList.add(contentImgView);
		this.mCircleItemViewList.add(circleImgView);

		this.mIndicatorLayout.addView(circleImgView);
		this.mFlipScrollLayout.addView(contentImgView);

		// 避免重复增加事件
		this.mFlipScrollLayout.setOnClickListener(null);
		this.mFlipScrollLayout.setOnClickListener(this.clickListener);
		this.mFlipScrollLayout.setOnViewChangeListener(this);
		
		if (this.mDefaultImage != null) {
			contentImgView.setImageBitmap(this.mDefaultImage);
		}

		ImageCache imgCache = ImageCache.getInstance(this.mContext);
		Bitmap cacheimg = imgCache.getCachedBitmap(imgUrl);
		// A cached bitmap is shown at once; otherwise the default image stays until the cache
		// loads the URL into the view, with index passed along to the cache.
		if (cacheimg != null) {
			contentImgView.setImageBitmap(imgCache.getCachedBitmap(imgUrl));
		} else {
			imgCache.loadImage(imgUrl, contentImgView, index);
		}

		contentImgView.setTag(imgUrl);
		// Re-syncs the indicators, so a new indicator starts deselected unless it is at the
		// current screen.
		initCircle(this.mFlipScrollLayout.getCurScreen());
	}

	public void addResource(int imgResId) {

		if (imgResId <= 0) {
			return;
		}
		// The resource id's decimal string is the duplicate key, so ids share the map with URLs.
		String imgUrl = "" + imgResId;
		if (this.mDataMap.containsKey(imgUrl)) {
			this.mDataMap.put(imgUrl, imgUrl);
			return;
		}
		this.mDataMap.put(imgUrl, imgUrl);

		ImageView contentImgView = (ImageView) this.mInflater.inflate(this.mContentViewId, null);
		ImageView circleImgView = (ImageView) this.mInflater.inflate(this.mIndicatorViewId, null);

		this.mContentItemViewList.add(contentImgView);
		this.mCircleItemViewList.add(circleImgView);

		this.mIndicatorLayout.addView(circleImgView);
		this.mFlipScrollLayout.addView(contentImgView);

		// 避免重复增加事件
		this.mFlipScrollLayout.setOnClickListener(null);
		this.mFlipScrollLayout.setOnClickListener(this.clickListener);
		this.mFlipScrollLayout.setOnViewChangeListener(this);
		if (this.mDefaultImage != null) {
			contentImgView.setImageBitmap(this.mDefaultImage);
		}

		// The resource image replaces any default bitmap set just before.
		contentImgView.setImageResource(imgResId);
		initCircle(this.mFlipScrollLayout.getCurScreen());
	}

	public void dispose() {

		// Clears the listener and view lists and recycles the default bitmap. Views already added
		// to the two layouts are not removed.
		clickListener = null;
		if (this.mCircleItemViewList != null) {
			this.mCircleItemViewList.clear();
		}
		this.mCircleItemViewList = null;

		if (this.mContentItemViewList != null) {
			this.mContentItemViewList.clear();
		}

		this.mContentItemViewList = null;

		mContentViewId = 0;

		if (this.mDefaultImage != null && !mDefaultImage.isRecycled()) {
			this.mDefaultImage.recycle();
		}
	}

	@Override
	public void onViewChange(int position) {
		// Called from FlipScrollLayout.snapToScreen when an animated page change starts.
		initCircle(position);
		if(pageChangeListener != null){
			pageChangeListener.onChange(position);
		}
	}

	// 图片点击回调
	public void setClickListener(android.view.View.OnClickListener l) {
		this.clickListener = l;
	}

	/**
	 * Updates only the indicators; the carousel does not scroll to position.
	 */
	public void setCurentItem(int position) {

		ImageView imgView = null;

		if (this.mCircleItemViewList != null) {
			int len = this.mCircleItemViewList.size();
			for (int i = 0; i < len; i++) {
				imgView = (ImageView) this.mCircleItemViewList.get(i);
				if (imgView != null) {
					if (i == position) {
						imgView.setSelected(true);
					} else {
						imgView.setSelected(false);
					}
				}
			}
		}
	}

	public void setDefaultImage(Bitmap defaultImage) {
		this.mDefaultImage = defaultImage;
	}
	
	public void setPageChangeListener(PageChangeListener l){
		this.pageChangeListener = l;
	}

	/**
	 * 页面滑动监听器
	 */
	public interface PageChangeListener {
		void onChange(int index);
	}
}
