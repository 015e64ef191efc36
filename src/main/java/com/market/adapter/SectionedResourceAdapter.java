/*
 * Backs a pinned-section list with a single section. Above the rows sits a header of four buttons,
 * styled either from defaults or from four ad requests. Each row is an app item with an icon,
 * counts, a corner badge and a download button. getItemView builds the rows, runs the load-more
 * check and signals the handler when a given row is reached. Download callbacks refresh the list
 * or update a percentage label found in the list view. setItems replaces the item list's contents
 * in place, and addItems appends to it.
 */
package com.market.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.logging.Logger;
import com.market.R;
import com.market.holder.ItemViewHolder;
import com.market.base.adapter.BaseListAdapter;
import com.market.base.common.ui.UUButton;
import com.market.base.callback.TaskCallback;
import com.market.base.h.image.ImageCache;
import com.market.base.data.model.AdDownloadRequest;
import com.market.base.data.model.AppItem2;
import com.market.base.config.util.StringUtils;
import com.market.base.task.TaskListener;
import com.market.navigation.UiHelper;
import com.market.view.FlowHeaderListView;
import com.market.view.GotoSdManagerDialog;
import com.market.view.pinnerlist.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源分区控件的adapter。
 */
public final class SectionedResourceAdapter extends SectionedBaseAdapter implements TaskListener{
	private ArrayList items = null;
	private List headerItems;
	private ImageCache imageLoader = null;
	private ViewGroup listView = null;
	private int[] headerLabels;
	
	private int[] headerColors;
	private int[] headerIcons;
	/**
	 * Package-private so SectionClickListener can read its current header.
	 */
	FlowHeaderListView headerList;
	private Handler handler;

	public SectionedResourceAdapter(Context context, TaskCallback listener,
			String parentModuleCode, ListView listView, Handler handler) {
		super(context, listener, parentModuleCode);
		// headerLabels, headerColors and headerIcons are parallel four-entry arrays, indexed by
		// header button position and used when no ad headers are set.
		this.headerLabels = new int[]{R.string.series_header_new, R.string.series_header_hot, R.string.series_header_collection, R.string.series_header_rank};
		this.headerColors = new int[]{R.color.section_color_new, R.color.section_color_hot, R.color.section_color_collection, R.color.section_color_rank};
		this.headerIcons = new int[]{R.drawable.header_new, R.drawable.header_hot, R.drawable.header_collection, R.drawable.header_rank};
		
		this.items = new ArrayList();
		this.imageLoader = ImageCache.getInstance(mContext);
		this.listView = listView;
		this.handler = handler;
	}
	
	public void setHeaderList(FlowHeaderListView headerList){
		this.headerList = headerList;
	}

	public final void addItems(List items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * Clears and refills the existing list instead of replacing it, so the adapter keeps the same
	 * list object.
	 */
	public final void setItems(List items) {
		if (this.items == null) {
			this.items = new ArrayList();
		}
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public void setHeaderItems(List headers){
		this.headerItems = headers;
		notifyDataSetChanged();
	}
	
	/**
	 * The same full count is returned for any section number.
	 */
	public final int getCountForSection(int section) {
		return this.items.size();
	}

	public final Object getItem(int section, int position) {
		// Position p maps to element p + 1, so element 0 is never returned here. With 5 items,
		// position 0 gives element 1 and position 4 gives null.
		if (section != 0 || (position + 1) >= this.items.size()) {
			return null;
		}
		
		return (AppItem2) this.items.get(position + 1);
	}

	public final long getItemId(int section, int position) {
		return 0L;
	}

	public final View getItemView(int position, int index, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		
		if (convertView == null) {
			convertView = this.mLayoutInflater.inflate(R.layout.discover_image_item, null);
			holder = new ItemViewHolder();
			holder.title = ((TextView) convertView.findViewById(R.id.discover_title));
			holder.date = ((TextView) convertView.findViewById(R.id.discover_date));
			holder.icon = ((ImageView) convertView.findViewById(R.id.app_icon));
			holder.thumbnail = ((ImageView) convertView.findViewById(R.id.app_thumbnail));
			holder.subtitle = ((TextView) convertView.findViewById(R.id.discover_subtitle));
			holder.badge = ((ImageView) convertView.findViewById(R.id.badge));
			holder.status = ((TextView) convertView.findViewById(R.id.label_action));
			holder.container = ((LinearLayout) convertView.findViewById(R.id.linear_button));
			convertView.setTag(holder);
		}
		else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		convertView.setTag(holder);
		AppItem2 item = (AppItem2) getItem(index);
		if ((item != null) && (holder != null)) {
			holder.title.setText(item.name);
			holder.subtitle.setText(item.subtitle);
			holder.icon.setTag(item.iconUrl);
			holder.date.setText(UiHelper.formatCount(this.mContext, item.category,
					item.count));
			holder.date
					.setCompoundDrawablesWithIntrinsicBounds(
							UiHelper.getCodeDrawable(this.mContext, item.category), null, null,
							null);
			if ("1".equals(item.cornerType)) {
				holder.thumbnail.setVisibility(View.VISIBLE);
				holder.thumbnail.setImageResource(R.drawable.bg_corner_note);
			}
			else if ("2".equals(item.cornerType)){
				holder.thumbnail.setVisibility(View.VISIBLE);
				holder.thumbnail
						.setImageResource(R.drawable.bg_corner_ad);
			}
			else{
				holder.thumbnail.setVisibility(View.GONE);
			}

			// A recycled bitmap is treated as missing: the placeholder is shown and a fresh load
			// is started against the list view.
			Bitmap bitmap = this.imageLoader.getBitmap(item.iconUrl);
			if ((bitmap != null) && (!bitmap.isRecycled())) {
				holder.icon.setImageBitmap(bitmap);
			} else {
				holder.icon.setImageResource(R.drawable.app_icon_loading);
				this.imageLoader.loadImage(item.iconUrl, this.listView, 1);
			}
		}

		// The download button gets the one-based position index + 1, with highlighting on.
		if(item != null){
			DownloadButtonBinder.bindDownloadButton(mContext, item, holder, parentModuleCode, true, index + 1);
		}

		// getCount() counts the section header row, so the row's list position is index + 1.
		BaseListAdapter.checkLoadMore(index + 1, getCount(), listener);
		
		// Each time the row at index 9 is bound, including a rebind after scrolling, an empty
		// message 0 goes to the handler.
		if(index == 9){
			this.handler.sendEmptyMessage(0);
		}
		
		return convertView;
	}

	public final int getSectionCount() {
		return 1;
	}

	@SuppressWarnings("deprecation")
	public final ViewGroup getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		Logger.debug("getSectionHeaderView", "section " + section + " convertview is null" + (convertView == null));
		if(convertView == null){
			convertView = this.mLayoutInflater.inflate(
					R.layout.series_header, null);
		}
		ViewGroup container = (ViewGroup) convertView;
		// Each call restyles every child, so all children must be UUButton and there can be at
		// most four of them. The loop indexes the four-entry default arrays and the ad list by
		// child position.
		int childCount = container.getChildCount();
		for(int i =0; i< childCount; i++){
			UUButton button = (UUButton) container.getChildAt(i);
			
			// Default styling is used unless exactly four header items are set, and the button's
			// tag becomes its Integer index.
			if(this.headerItems == null || this.headerItems.size() != 4){
				//使用默认header展示。
				button.setBackgroundColor(mContext.getResources().getColor(headerColors[i]));
				button.setCompoundDrawablesWithIntrinsicBounds(0, headerIcons[i], 0, 0);
				button.setText(headerLabels[i]);
				button.setTag(i);
			}
			else{
				//使用广告对象。
				AdDownloadRequest request = (AdDownloadRequest) headerItems.get(i);
				// A null request leaves the button's previous look but still sets a null tag, and
				// an empty color keeps the current background.
				if(request != null){
					if(!StringUtils.isEmpty(request.color)){
						button.setBackgroundColor(Color.parseColor(request.color));
					}
					Bitmap bitmap = this.imageLoader.getBitmap(request.iconUrl);
					if ((bitmap != null) && (!bitmap.isRecycled())) {
						button.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(bitmap), null, null);
					} else {
						// On a cache miss the button keeps its current icon while the image is
						// loaded with the button as the target.
						this.imageLoader.loadImage(request.iconUrl, button, 8);
					}
					button.setText(request.title);
				}
				button.setTag(request);
			}
			
			// A new listener is set on every call, and it acts only while the header list has no
			// current header.
			button.setOnClickListener(new SectionClickListener(this));
		}
		// Marks the reused header view for a fresh layout pass after its buttons change.
		convertView.forceLayout();
		return (ViewGroup) convertView;
	}

	public final boolean isEmpty() {
		if (this.items != null){
			return this.items.isEmpty();
		}
		
		return true;
	}

	/**
	 * Message code 8 also shows GotoSdManagerDialog after the refresh.
	 */
	public final void onError(Message message) {
		notifyDataSetChanged();
		if ((message != null) && (message.what == 8))
			GotoSdManagerDialog.getInstance(this.mContext).showSelf();
	}

	/**
	 * Finds the label tagged "stv" plus the message object's text in the list view and writes the
	 * percentage, so 7 becomes "7%".
	 */
	public final void onProgressUpdate(Message message, int progress) {
		if (this.listView != null) {
			TextView stv = (TextView) this.listView.findViewWithTag("stv"
					+ message.obj.toString());
			if (stv != null)
				stv.setText(progress + "%");
		}
	}

	public final void onStart(Message message) {
		notifyDataSetChanged();
	}

	public final void onSuccess(Message message) {
		notifyDataSetChanged();
	}
}
