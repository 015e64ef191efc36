/*
 * Shows a list of Activity2 entries, each row with a screenshot, a title and an open or closed
 * badge. createView inflates a row and stores its child views in a ViewHolder tag. bindView loads
 * the size-suffixed image from ImageCache, or starts a load, and sets the title. bindExtras picks
 * the badge and subtitle from the entry's status. Each add or remove refreshes the list.
 */
package com.market.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.market.R;
import com.market.base.adapter.BaseListAdapter;
import com.market.base.callback.TaskCallback;
import com.market.base.h.image.ImageCache;
import com.market.base.model.entity.Activity2;
import com.market.base.util.ScreenSizeHelper;

import java.util.ArrayList;
import java.util.List;

public final class ResourceListAdapter extends BaseListAdapter {
	private List items;
	private LayoutInflater layoutInflater;
	private ImageCache imageLoader;
	private ScreenSizeHelper cacheManager;

	public ResourceListAdapter(Context context, TaskCallback listener,
			String parentModuleCode) {
		super(context, listener, parentModuleCode);
		this.layoutInflater = LayoutInflater.from(context);
		this.imageLoader = ImageCache.getInstance(context);
		this.items = new ArrayList();
		this.cacheManager = ScreenSizeHelper.getInstance(context);
	}

	/**
	 * Returns null for a null or empty list so callers skip the row; any other index goes straight
	 * to the list.
	 */
	private Activity2 getItemAt(int index) {
		if (this.items == null || this.items.size() == 0)
			return null;
		return (Activity2) this.items.get(index);
	}

	@Override
	public final View createView(int index, View convertView, ViewGroup parent) {
		// A recycled view is reused only if it carries a tag. Otherwise a fresh row is inflated
		// and its holder is stored as the tag, which bindView and bindExtras read back.
		if (convertView != null && convertView.getTag() != null) {
			convertView.getTag();
		} else {
			convertView = this.layoutInflater.inflate(
					R.layout.activitylistitem_layout, null);
			ViewHolder holder = new ViewHolder();
			holder.icon = ((ImageView) convertView
					.findViewById(R.id.activity_screenshot));
			holder.title = ((TextView) convertView.findViewById(R.id.activity_title));
			holder.subtitle = ((TextView) convertView
					.findViewById(R.id.activity_subtitle));
			holder.badge = ((ImageView) convertView
					.findViewById(R.id.activity_badge));
			convertView.setTag(holder);
		}
		checkLoadMore(index, getCount(), this.listener);
		return convertView;
	}

	@Override
	public final void bindView(int index, View view) {
		ViewHolder vh = (ViewHolder) view.getTag();
		Activity2 item = getItemAt(index);
		if ((vh == null) || (item == null))
			return;

		// The suffixed URL serves as the cache key, the icon tag and the load request, so all
		// three use the same string.
		String imageUrl = ScreenSizeHelper
				.addSizeSuffix(item.imageUrl);
		Bitmap bitmap = imageLoader.getBitmap(imageUrl);
		vh.icon.setTag(imageUrl);

		if (bitmap != null) {
			vh.icon.setImageBitmap(bitmap);
		} else {
			vh.icon.setImageResource(R.drawable.activity_image_loading);
			imageLoader.loadImage(imageUrl, view, 7);
		}
		vh.title.setText(item.name);
	}

	public final void addItems(List items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public final void add(Object object) {
		Activity2 item = (Activity2) object;
		this.items.add(item);
		notifyDataSetChanged();
	}

	@Override
	public final void bindExtras(int index, View view) {
		ViewHolder holder = (ViewHolder) view.getTag();
		Activity2 item = getItemAt(index);
		if ((holder == null) || (item == null))
			return;
		// Status 1 shows the open badge and the entry's own description; any other status shows
		// the closed badge and a fixed notice string.
		if (item.status == 1) {
			holder.badge.setImageResource(R.drawable.activity_badge_open);
			holder.subtitle.setText(item.description);
			return;
		}

		holder.badge.setImageResource(R.drawable.activity_badge_closed);
		holder.subtitle.setText(R.string.activity_disclose_info);
	}

	public final int getCount() {
		if (this.items == null || this.items.size() == 0)
			return 0;
		return this.items.size();
	}

	public final Object getItem(int position) {
		return getItemAt(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final boolean isEmpty() {
		if (this.items != null)
			return this.items.isEmpty();
		return true;
	}

	public final void remove(Object object) {
		this.items.remove((Activity2) object);
		notifyDataSetChanged();
	}
}
