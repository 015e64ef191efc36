/*
 * Shows a list of app items, splitting row work into three steps. createView inflates or reuses a
 * row and keeps its child views in an ItemViewHolder tag, bindView fills the text, corner badge
 * and icon, and bindExtras attaches the download button. Download callbacks refresh the list,
 * write a percentage into a tagged label, or open the storage dialog. Compact mode swaps the row
 * layout and can show an extra label, and price mode replaces the count line with download info.
 */
package com.market.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.market.R;
import com.market.holder.ItemViewHolder;
import com.market.base.adapter.BaseListAdapter;
import com.market.base.callback.TaskCallback;
import com.market.base.data.model.AppItem2;
import com.market.navigation.UiHelper;
import com.market.view.GotoSdManagerDialog;

import java.util.ArrayList;
import java.util.List;

public final class ItemListAdapter extends BaseListAdapter {
	private List items = null;
	/**
	 * Never changed in this class, so download buttons are always bound with highlighting on.
	 */
	private boolean highlightEnabled = true;
	private boolean showPrice = false;
	private boolean compact;

	/**
	 * Delegates to the three-argument constructor, which takes its arguments in a different order,
	 * and then turns on price mode.
	 */
	public ItemListAdapter(Context context, TaskCallback listener,
			String parentModuleCode, boolean showPrice) {
		this(context, parentModuleCode, listener);
		this.showPrice = showPrice;
	}

	public ItemListAdapter(Context context, String parentModuleCode, TaskCallback listener) {
		super(context, listener, parentModuleCode);
		this.items = new ArrayList();
	}

	@Override
	public final View createView(int index, View view, ViewGroup parent) {
		View layout = null;
		ItemViewHolder holder = null;
		if (view == null) {
			// The layout is chosen only for a fresh view, and recycled rows keep the layout they
			// were inflated with, so enableCompactMode must be called before rows are created.
			if (this.compact)
				layout = this.inflater.inflate(
						R.layout.related_discover_image_item, null);
			else
				layout = this.inflater.inflate(R.layout.discover_image_item,
						null);
			holder = new ItemViewHolder();
			holder.title = ((TextView) layout
					.findViewById(R.id.discover_title));
			holder.date = ((TextView) layout.findViewById(R.id.discover_date));
			holder.icon = ((ImageView) layout.findViewById(R.id.app_icon));
			holder.thumbnail = ((ImageView) layout
					.findViewById(R.id.app_thumbnail));
			holder.subtitle = ((TextView) layout
					.findViewById(R.id.discover_subtitle));
			holder.badge = ((ImageView) layout.findViewById(R.id.badge));
			holder.status = ((TextView) layout.findViewById(R.id.label_action));
			holder.container = ((LinearLayout) layout
					.findViewById(R.id.linear_button));
			holder.extra = ((TextView) layout
					.findViewById(R.id.discover_extra));
			layout.setTag(holder);
		}
		else {
			layout = view;
			holder = (ItemViewHolder) layout.getTag();
		}

		layout.setTag(holder);

		checkLoadMore(index, getCount(), this.listener);

		return layout;
	}

	/**
	 * Returns null rather than throwing for an empty list or an index outside 0 to size - 1;
	 * bindView and bindExtras then skip the row.
	 */
	public final AppItem2 getItem(int index) {
		if (this.items == null || this.items.isEmpty() || index < 0
				|| index >= this.items.size())
			return null;
		return (AppItem2) this.items.get(index);
	}

	public final void enableCompactMode() {
		this.compact = true;
	}

	@Override
	public final void bindView(int index, View view) {
		AppItem2 item = getItem(index);
		ItemViewHolder holder = (ItemViewHolder) view.getTag();

		// A view without a holder tag, or an index with no item, is left as it is.
		if (item == null || holder == null)
			return;
		holder.title.setText(item.name);
		holder.subtitle.setText(item.subtitle);
		// 0 and 8 are View.VISIBLE and View.GONE; the extra label shows only in compact mode for
		// items flagged "y".
		if (this.compact && item.extraFlag.equals("y"))
			holder.extra.setVisibility(0);
		else
			holder.extra.setVisibility(8);

		if (showPrice) {
			holder.date.setText(item.downloadInfo);
			holder.date.setCompoundDrawablesWithIntrinsicBounds(this.context
					.getResources().getDrawable(R.drawable.ic_file_download),
					null, null, null);
		}
		else {
			holder.date.setText(UiHelper.formatCount(this.context, item.category,
					item.count));
			holder.date.setCompoundDrawablesWithIntrinsicBounds(
					UiHelper.getCodeDrawable(this.context, item.category), null,
							null, null);
		}

		holder.thumbnail.setVisibility(0);
		// Corner type "1" shows the note corner, "2" shows the ad corner, and any other value,
		// null included, hides the corner image.
		if ("1".equals(item.cornerType)) {
			holder.thumbnail.setImageResource(R.drawable.bg_corner_note);
		}
		else if ("2".equals(item.cornerType))
			holder.thumbnail.setImageResource(R.drawable.bg_corner_ad);
		else {
			holder.thumbnail.setVisibility(8);
		}
		String appName = item.iconUrl;
		holder.icon.setTag(appName);

		// A cached bitmap is shown at once; otherwise a placeholder is shown and a load is started
		// against the parent view.
		Bitmap bitmap = this.dataCache.getBitmap(appName);
		if (bitmap != null)
			holder.icon.setImageBitmap(bitmap);
		else {
			holder.icon.setImageResource(R.drawable.app_icon_loading);
			this.dataCache.loadImage(appName, this.parent, 1);
		}
	}

	public final void addItems(List items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public final void add(Object object) {
		AppItem2 item = (AppItem2) object;
		this.items.add(item);
		notifyDataSetChanged();
	}

	public final void clearItems() {
		this.items.clear();
		notifyDataSetChanged();
	}

	@Override
	public final void bindExtras(int index, View view) {
		AppItem2 item = getItem(index);
		ItemViewHolder holder = null;
		if ((holder = (ItemViewHolder) view.getTag()) != null
				&& item != null) {
			// The position passed is one-based, so index 0 is passed as 1.
			DownloadButtonBinder.bindDownloadButton(this.context, item, holder,
					this.key, this.highlightEnabled, index + 1);

		}
	}

	public final void appendItems(List items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public final int getCount() {
		if (this.items == null || this.items.isEmpty())
			return 0;
		return this.items.size();
	}

	public final long getItemId(int position) {
		return position;
	}

	public final boolean isEmpty() {
		if (this.items != null)
			return this.items.isEmpty();
		return true;
	}

	/**
	 * The list is refreshed first; message code 8 also shows GotoSdManagerDialog.
	 */
	public final void onError(Message message) {
		notifyDataSetChanged();
		if ((message != null) && (message.what == 8)) {
			GotoSdManagerDialog.getInstance(this.context).showSelf();
		}
	}

	/**
	 * Finds the label tagged "stv" plus the message object's text and writes the percentage, so
	 * progress 42 gives "42%". Nothing happens without a parent view or a matching label.
	 */
	public final void onProgressUpdate(Message message, int progress) {
		if (this.parent != null) {
			TextView stv = (TextView) this.parent.findViewWithTag("stv"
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
