/*
 * Shows a resource's icon, name, size, version, category, update date, rating, download count and
 * description in an inflated layout, with a detail section that one button folds and unfolds.
 * setResourceInfo fills the views and wires the button; onClick then toggles the section and flips
 * mIsFold, so it relies on setResourceInfo having run first.
 */
package com.market.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.market.base.h.image.ImageCache;
import com.market.base.data.model.ResourceInfo;
import com.market.navigation.UiHelper;

public class ResourceInfoLayout extends LinearLayout implements
		View.OnClickListener {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * True while the detail section is hidden; setResourceInfo sets it to true and each click
	 * inverts it.
	 */
	private boolean mIsFold;
	
	/**
	 * 展开收起按钮
	 */
	private ImageView btnExpand;
	/**
	 * 可展开的详情布局
	 */
	private LinearLayout mDetailLayout;
	
	public ResourceInfoLayout(Context context) {
		super(context);
		init(context);
	}

	public ResourceInfoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ResourceInfoLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Only inflates the layout; child views are looked up later in setResourceInfo.
	 */
	private void init(Context ctx) {
		mContext = ctx;
		mInflater = LayoutInflater.from(ctx);
		mInflater.inflate(2130903123, this);
	}
	
	/**
	 * A click while folded shows the section and switches the button image, otherwise hides it and
	 * restores the folded image, so two clicks return to the starting state.
	 */
	@Override
	public void onClick(View v) {
		if(mIsFold){
			mDetailLayout.setVisibility(View.VISIBLE);
			btnExpand.setImageResource(2130837749);
		} else {
			mDetailLayout.setVisibility(View.GONE);
			btnExpand.setImageResource(2130837748);
		}
		mIsFold = !mIsFold;
	}
	
	/**
	 * 更新应用信息
	 */
	public void setResourceInfo(ResourceInfo detail) {
		// A null detail leaves every view as it was.
		if (detail != null) {
			ImageView iconView = (ImageView) findViewById(2131362009);
			TextView resource_category = (TextView) findViewById(2131362131);
			TextView resource_descri = (TextView) findViewById(2131362133);
			TextView resource_name = (TextView) findViewById(2131362010);
			TextView resource_size = (TextView) findViewById(2131362012);
			TextView resource_update_date = (TextView) findViewById(2131362132);
			TextView resource_version = (TextView) findViewById(2131362011);
			TextView resource_code_name = (TextView) findViewById(2131362127);
			
			btnExpand = (ImageView)findViewById(2131362128);
			mDetailLayout = (LinearLayout)findViewById(2131362129);
			//默认是不展开的
			btnExpand.setOnClickListener(this);
			// Every call resets to the folded state, even if the section was unfolded before.
			mIsFold = true;
			mDetailLayout.setVisibility(View.GONE);
			btnExpand.setImageResource(2130837748);

			RatingBar resource_rating = (RatingBar) findViewById(2131362130);
			ImageCache mImageCache = ImageCache.getInstance(mContext);

			// The cached bitmap is used only if present and not recycled; otherwise a placeholder
			// is shown while ImageCache loads the image for this view.
			Bitmap bitmap = mImageCache.getBitmap(detail.iconUrl);
			iconView.setTag(detail.iconUrl);
			if (bitmap != null && !bitmap.isRecycled()) {
				iconView.setImageBitmap(bitmap);
			} else {
				iconView.setImageResource(2130837862);
				mImageCache.loadImage(detail.iconUrl, iconView, 1);
			}

			resource_name.setText(detail.name);
			resource_size.setText(detail.size);
			resource_category.setText(String.format(
					mContext.getString(2131230872),
					detail.categoryName));
			resource_version.setText(String.format(
					mContext.getString(2131230863), detail.versionName));
			resource_update_date
					.setText(String.format(
							mContext.getString(2131230873),
							detail.updateDate));
			// Both the download-count text and its left drawable depend on detail.category.
			resource_code_name.setText(UiHelper.formatCount(mContext, detail.category, detail.downloadCount));
			resource_code_name.setCompoundDrawablesWithIntrinsicBounds(UiHelper.getCodeDrawable(mContext, detail.category), null, null, null);
			
			resource_rating.setRating(detail.rating);
			// Name and description are joined as "name:description" and parsed as HTML, so markup
			// in either field is rendered.
			String s=detail.name+":"+detail.description;
			resource_descri.setText(Html.fromHtml(s));
		}
	}

}
