/*
 * Backs a list of apps that have updates, with two row layouts chosen per item by getItemViewType
 * from its download record. reloadItems fills items from AppInfoManager.getUpdateApps(), and
 * selectedItems tracks checked rows while selectionMode is on. createView inflates or reuses a row
 * and its holder, bindView fills in text and icon, and bindExtras sets the action button from the
 * install status and stored progress. As a TaskListener, download callbacks refresh the whole
 * list, while progress ticks write straight into tagged views found under listParent. listParent
 * is only set once createView has run, so progress ticks that arrive before that are dropped.
 */
package com.market.adapter;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.apk.ApkUtils;
import com.market.R;
import com.market.activity.ManageUpdateActivity;
import com.market.base.data.model.AppInfo;
import com.market.base.model.DownloadTask;
import com.market.base.h.image.ImageCache;
import com.market.base.notify.AppInfoManager;
import com.market.base.download.DatabaseProvider;
import com.market.base.download.DownloadQueueManager;
import com.market.base.adapter.BaseListAdapter;
import com.market.base.task.TaskListener;
import com.market.navigation.AppInstallStatus;
import com.market.view.GotoSdManagerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UpdateListAdapter extends BaseListAdapter implements TaskListener{
	private LayoutInflater inflater;
	/**
	 * Shared cache from ImageCache.getInstance; bindView reads icons from it by URL and asks it to
	 * load any that are missing.
	 */
	private ImageCache imageCache=null;
	/**
	 * Last parent passed to createView. onProgressUpdate searches it for views by tag, and does
	 * nothing while it is still null.
	 */
	private ViewGroup listParent;

	/**
	 * While true, bindView shows each row's checkbox, set from membership in selectedItems.
	 * setSelectionMode(false) also empties selectedItems.
	 */
	private boolean selectionMode;
	/**
	 * Rows in display order: position i binds items.get(i), and getCount returns its size.
	 */
	private List items;
	/**
	 * Subset of items matched with contains/remove (equals). reloadItems, remove and
	 * removeSelected prune it so it never outlives its row.
	 */
	private List selectedItems;
	DownloadQueueManager downloadManager;

public UpdateListAdapter(ManageUpdateActivity manageUpdateActivity, String str) {
		super(manageUpdateActivity, str);
		this.inflater = LayoutInflater.from(manageUpdateActivity);
		this.imageCache = ImageCache.getInstance(this.context);
		this.items = new ArrayList();
		this.selectedItems = new ArrayList();
		// Looked up by downloadKey both to choose the row type and to read the record in
		// bindExtras.
		this.downloadManager = DownloadQueueManager.getInstance(this.context);
	}

	@Override
	public final View createView(int i, View convertView, ViewGroup parent) {
		// At most one of these holders is used, depending on the row type. A recycled view is
		// reused only if its tag already holds the matching holder type; otherwise a fresh layout
		// is inflated.
		ListItemHolder2 listItemHolder2DownloadItemHolder = null;
		UpdateItemHolder updateItemHolder = null;
		this.listParent = parent;
		switch (getItemViewType(i)) {
			case 0:
				if (convertView == null || !(convertView.getTag() instanceof ListItemHolder2)) {
					listItemHolder2DownloadItemHolder = new ListItemHolder2();
					convertView = this.inflater.inflate(R.layout.manage_update_base_item, parent, false);
					listItemHolder2DownloadItemHolder.checkbox = (ImageView) convertView.findViewById(R.id.checkbox);
					listItemHolder2DownloadItemHolder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
					listItemHolder2DownloadItemHolder.title = (TextView) convertView.findViewById(R.id.item_title);
					listItemHolder2DownloadItemHolder.summary = (TextView) convertView.findViewById(R.id.item_summary);
					listItemHolder2DownloadItemHolder.rightText = (TextView) convertView.findViewById(R.id.item_right_text);
					listItemHolder2DownloadItemHolder.bottomText = (TextView) convertView.findViewById(R.id.item_bottom_text);
					listItemHolder2DownloadItemHolder.downloadLayout = (LinearLayout) convertView.findViewById(R.id.app_download_ll);
					listItemHolder2DownloadItemHolder.buttonLayout = (LinearLayout) convertView.findViewById(R.id.button_div);
					listItemHolder2DownloadItemHolder.buttonIcon = (ImageView) convertView.findViewById(R.id.button_icon);
					listItemHolder2DownloadItemHolder.buttonText = (TextView) convertView.findViewById(R.id.button_text);
					convertView.setTag(listItemHolder2DownloadItemHolder);
				} else if (convertView.getTag() instanceof ListItemHolder2) {
					listItemHolder2DownloadItemHolder = (ListItemHolder2) convertView.getTag();
				}
				convertView.setTag(listItemHolder2DownloadItemHolder);
				break;
			case 1:
				if (convertView == null || !(convertView.getTag() instanceof UpdateItemHolder)) {
					updateItemHolder = new UpdateItemHolder();
					convertView = this.inflater.inflate(R.layout.manage_update_item, parent, false);
					updateItemHolder.checkbox = (ImageView) convertView.findViewById(R.id.checkbox);
					updateItemHolder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
					updateItemHolder.title = (TextView) convertView.findViewById(R.id.item_title);
					updateItemHolder.descriptionLayout = (LinearLayout) convertView.findViewById(R.id.description_ll);
					updateItemHolder.summary = (TextView) convertView.findViewById(R.id.item_summary);
					updateItemHolder.bottomText = (TextView) convertView.findViewById(R.id.item_bottom_text);
					updateItemHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
					updateItemHolder.downloadLayout = (LinearLayout) convertView.findViewById(R.id.app_download_ll);
					updateItemHolder.buttonLayout = (LinearLayout) convertView.findViewById(R.id.button_div);
					updateItemHolder.buttonFrame = (FrameLayout) convertView.findViewById(R.id.button_div2);
					updateItemHolder.buttonIcon = (ImageView) convertView.findViewById(R.id.button_icon);
					updateItemHolder.buttonText = (TextView) convertView.findViewById(R.id.button_text);
					// The description area of update rows starts hidden (8 is View.GONE) and is
					// not shown again anywhere in this adapter.
					updateItemHolder.descriptionLayout.setVisibility(8);
					convertView.setTag(updateItemHolder);
				} else if (convertView.getTag() instanceof UpdateItemHolder) {
					updateItemHolder = (UpdateItemHolder) convertView.getTag();
				}
				convertView.setTag(updateItemHolder);
				break;
		}
		return convertView;
	}

	@Override // android.widget.Adapter
	public final AppInfo getItem(int i) {
		// A negative or out-of-range position gives null. bindView and bindExtras then leave the
		// row untouched, and getItemViewType treats it as type 0.
		return (this.items == null || i >= this.items.size() || i < 0) ? null : (AppInfo) this.items.get(i);
	}

	@Override
	public final void bindView(int i, View view) {
		int itemViewType = getItemViewType(i);
		AppInfo item = getItem(i);
		switch (itemViewType) {
			case 0:
				ListItemHolder2 listItemHolder2 = (ListItemHolder2) view.getTag();
				if (item != null) {
					// Checkbox visibility and selected state are reset on every bind, so a
					// recycled row never keeps another item's check.
					if (this.selectionMode) {
						if (this.selectedItems.contains(item)) {
							listItemHolder2.checkbox.setSelected(true);
						} else {
							listItemHolder2.checkbox.setSelected(false);
						}
						listItemHolder2.checkbox.setVisibility(View.VISIBLE);
					} else {
						listItemHolder2.checkbox.setVisibility(View.GONE);
					}
					listItemHolder2.title.setText(item.name);
					listItemHolder2.summary.setText(item.summary);
					listItemHolder2.rightText.setVisibility(View.VISIBLE);
					listItemHolder2.rightText.setText(item.rightText);
					listItemHolder2.bottomText.setText(item.bottomText);
					// While the icon is not cached, the default app icon is shown and loadImage is
					// asked to fill this view.
					listItemHolder2.icon.setTag(item.iconUrl);
					Bitmap bitmap = this.imageCache.getBitmap(item.iconUrl);
					if (bitmap != null) {
						listItemHolder2.icon.setImageBitmap(bitmap);
					} else {
						listItemHolder2.icon.setImageResource(R.drawable.common_app_icon);
						this.imageCache.loadImage(item.iconUrl, listItemHolder2.icon, 1);
					}
					listItemHolder2.downloadLayout.setVisibility(View.VISIBLE);
					return;
				}
				return;
			case 1:
				UpdateItemHolder updateItemHolder = (UpdateItemHolder) view.getTag();
				if (item != null) {
					if (this.selectionMode) {
						if (this.selectedItems.contains(item)) {
							updateItemHolder.checkbox.setSelected(true);
						} else {
							updateItemHolder.checkbox.setSelected(false);
						}
						updateItemHolder.checkbox.setVisibility(View.VISIBLE);
					} else {
						updateItemHolder.checkbox.setVisibility(View.GONE);
					}
					updateItemHolder.title.setText(item.name);
					updateItemHolder.icon.setTag(item.iconUrl);
					Bitmap bitmap2 = this.imageCache.getBitmap(item.iconUrl);
					if (bitmap2 != null) {
						updateItemHolder.icon.setImageBitmap(bitmap2);
					} else {
						updateItemHolder.icon.setImageResource(R.drawable.common_app_icon);
						this.imageCache.loadImage(item.iconUrl, updateItemHolder.icon, 1);
					}
					updateItemHolder.downloadLayout.setVisibility(View.VISIBLE);
					// These tags must match the ones onProgressUpdate builds: with downloadKey
					// "k", it looks up "kprogressBar" and "kprogressTv".
					updateItemHolder.progressBar.setTag(item.downloadKey + "progressBar");
					updateItemHolder.buttonText.setTag(item.downloadKey + "progressTv");
					return;
				}
				return;
			default:
				return;
		}
	}

	/**
	 * Adds the item if absent and removes it if present, then redraws so the checkbox follows.
	 */
	public final void toggleSelection(AppInfo appInfo) {
		if (this.selectedItems.contains(appInfo)) {
			this.selectedItems.remove(appInfo);
		} else {
			this.selectedItems.add(appInfo);
		}
		notifyDataSetChanged();
	}

/**
 * Leaving selection mode drops every selection, so re-entering it starts with nothing checked.
 */
public final void setSelectionMode(boolean z) {
		this.selectionMode = z;
		if (!this.selectionMode) {
			this.selectedItems.clear();
		}
		notifyDataSetChanged();
	}

	public final boolean isAllSelected() {
		// An empty list counts as not all selected, so toggleSelectAll on an empty list clears the
		// selection and redraws.
		return isEmpty() ? false : this.selectedItems.containsAll(this.items);
	}

	@Override // android.widget.Adapter
	public final long getItemId(int i) {
		return 0L;
	}

	@Override
	public final void add(Object obj) {
		AppInfo appInfo = (AppInfo) obj;
		this.items.add(appInfo);
		notifyDataSetChanged();
	}

/**
 * Works as a toggle. With 3 items and 1 selected, the first call selects all 3 and a second call
 * clears them.
 */
public final void toggleSelectAll() {
		if (this.selectedItems == null) {
			this.selectedItems = new ArrayList();
		}
		if (isAllSelected()) {
			this.selectedItems.clear();
			notifyDataSetChanged();
			return;
		}
		// Clearing before addAll keeps the selection free of duplicates.
		this.selectedItems.clear();
		this.selectedItems.addAll(this.items);
		notifyDataSetChanged();
	}

	@Override
	public final void bindExtras(int i, View view) {
		int status;
		int itemViewType = getItemViewType(i);
		AppInfo item = getItem(i);
		switch (itemViewType) {
			case 0:
				ListItemHolder2 listItemHolder2 = (ListItemHolder2) view.getTag();
				if (item != null) {
					// The status comes from the package name and version code. Base rows handle
					// only statuses 1, 7 and 8; any other status leaves the button text and icon
					// as they were.
					status = AppInstallStatus.getInstallStatus(this.context, item.packageName, item.versionCode);
					// The listener is cleared first so a recycled row cannot keep the previous
					// item's click handler when the new status sets none.
					listItemHolder2.downloadLayout.setOnClickListener(null);
					switch (status) {
						case 1:
							listItemHolder2.buttonText.setText(R.string.install);
							listItemHolder2.buttonIcon.setImageResource(R.drawable.download_state_install);
							listItemHolder2.downloadLayout.setOnClickListener(new DetailClickListener(this, item));
							return;
						case 7:
							listItemHolder2.buttonText.setText(R.string.installing);
							listItemHolder2.buttonIcon.setImageResource(R.drawable.manager_up_to_date);
							notifyDataSetChanged();
							return;
						case 8:
							listItemHolder2.buttonText.setText(R.string.update);
							listItemHolder2.buttonIcon.setImageResource(R.drawable.manager_update);
							listItemHolder2.downloadLayout.setOnClickListener(new RetryClickListener2(this, listItemHolder2, item));
							return;
						default:
							return;
					}
				}
				return;
			case 1:
				UpdateItemHolder updateItemHolder = (UpdateItemHolder) view.getTag();
				if (item != null) {
					status = AppInstallStatus.getInstallStatus(this.context, item.packageName, item.versionCode);
					// Stored progress for this download key. It feeds the percentage text for
					// status 4 and the progress bar for every status.
					int progress = DatabaseProvider.getPrimaryDatabase(this.context).getInt(item.downloadKey);
					DownloadTask record = this.downloadManager.getRecord(item.downloadKey);
					updateItemHolder.downloadLayout.setOnClickListener(null);
					// The icon is made visible again because status 4 hides it, and the row may be
					// recycled from such an item.
					updateItemHolder.buttonIcon.setVisibility(View.VISIBLE);
					switch (status) {
						case 1:
							updateItemHolder.buttonText.setText(R.string.install);
							updateItemHolder.buttonIcon.setImageResource(R.drawable.download_state_install);
							updateItemHolder.downloadLayout.setOnClickListener(new InfoClickListener(this, item));
							break;
						case 3:
							updateItemHolder.buttonText.setText(R.string.app_continue);
							updateItemHolder.buttonIcon.setImageResource(R.drawable.download_state_continue);
							updateItemHolder.downloadLayout.setOnClickListener(new UpdateClickListener(this, item, updateItemHolder));
							break;
						case 4:
							// Status 4 shows a percentage only when the queue holds a record for
							// the key, e.g. progress 42 shows "42%". Without a record it shows the
							// waiting text.
							if (record != null) {
								updateItemHolder.buttonText.setText(progress + "%");
							} else {
								updateItemHolder.buttonText.setText(R.string.waiting);
							}
							updateItemHolder.buttonIcon.setVisibility(View.GONE);
							break;
						case 5:
							updateItemHolder.buttonText.setText(R.string.open);
							updateItemHolder.buttonIcon.setImageResource(R.drawable.manager_installed);
							updateItemHolder.downloadLayout.setOnClickListener(new LaunchClickListener(this, item));
							break;
						case 6:
							updateItemHolder.buttonIcon.setImageResource(R.drawable.download_state_download);
							updateItemHolder.buttonText.setText(R.string.app_download);
							updateItemHolder.downloadLayout.setOnClickListener(new InstallClickListener(this, item, updateItemHolder));
							break;
						case 7:
							updateItemHolder.buttonText.setText(R.string.installing);
							updateItemHolder.buttonIcon.setImageResource(R.drawable.manager_up_to_date);
							notifyDataSetChanged();
							break;
						case 8:
							updateItemHolder.buttonText.setText(R.string.update);
							updateItemHolder.buttonIcon.setImageResource(R.drawable.manager_update);
							updateItemHolder.downloadLayout.setOnClickListener(new RetryClickListener(this, updateItemHolder, item));
							break;
					}
					// The bar is set after the switch, so statuses with no case still show the
					// stored progress.
					updateItemHolder.progressBar.setProgress(progress);
					return;
				}
				return;
			default:
				return;
		}
	}

	/**
	 * Only selected items still present in items are removed. The selection is then emptied
	 * whether or not each one was found.
	 */
	public final void removeSelected() {
		Iterator it = this.selectedItems.iterator();
		while (it.hasNext()) {
			AppInfo appInfo = (AppInfo) it.next();
			if (this.items.contains(appInfo)) {
				this.items.remove(appInfo);
			}
		}
		this.selectedItems.clear();
		notifyDataSetChanged();
	}

	@Override
	public final void clear() {
		// Empties the rows only; selectedItems is left as it is.
		if (this.items != null) {
			this.items.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list rather than a copy, so changes made by the caller affect the adapter's
	 * selection.
	 */
	public final List getSelectedItems() {
		return this.selectedItems;
	}

public final void reloadItems() {
		// Copies the manager's current update apps into a new list, so later changes to that map
		// do not touch items.
		List values = new ArrayList(AppInfoManager.getUpdateApps().values());
		// With no updates, both rows and selection are cleared and the list redraws empty.
		if (values.isEmpty()) {
			this.items.clear();
			this.selectedItems.clear();
			notifyDataSetChanged();
		} else {
			if (this.items == null) {
				this.items = new ArrayList();
			}
			this.items.clear();
			// The rows are fully replaced each reload, in the order the map's values iterate.
			this.items.addAll(values);
			// drop selections whose item is no longer in the list
			ArrayList arrayList = new ArrayList();
			for (Object obj : this.selectedItems) {
				if (!this.items.contains(obj)) {
					arrayList.add(obj);
				}
			}
			this.selectedItems.removeAll(arrayList);
			notifyDataSetChanged();
		}
	}

	@Override // android.widget.Adapter
	public final int getCount() {
		if (this.items == null) {
			return 0;
		}
		return this.items.size();
	}

	@Override // android.widget.BaseAdapter, android.widget.Adapter
	public final int getItemViewType(int i) {
		AppInfo item = getItem(i);
		if (item != null) {
			// items with a download record whose file is not a valid apk use the progress layout
			DownloadTask record = this.downloadManager.getRecord(item.downloadKey);
			if (record == null || ApkUtils.isValidApk(this.context, new File(record.filePath))) {
				return 0;
			}
			return 1;
		}
		return 0;
	}

	@Override // android.widget.BaseAdapter, android.widget.Adapter
	public final int getViewTypeCount() {
		// Matches the two cases, 0 and 1, that createView, bindView and bindExtras handle.
		return 2;
	}

	@Override // android.widget.BaseAdapter, android.widget.Adapter
	public final boolean isEmpty() {
		// Used by isAllSelected, so a null or empty list is never reported as all selected.
		return this.items == null || this.items.isEmpty();
	}

	@Override
	public final void onError(Message message) {
		notifyDataSetChanged();
		if (message == null || message.what != 8) {
			return;
		}
		GotoSdManagerDialog.getInstance(this.context).showSelf();
	}

	@Override
	public final void onProgressUpdate(Message message, int i) {
		// message.obj is expected to be the download key string; the views tagged with it in
		// bindView are updated in place instead of rebinding the list.
		String str = (String)message.obj;
		if (this.listParent != null) {
			ProgressBar progressBar = (ProgressBar)this.listParent.findViewWithTag(str + "progressBar");
			TextView textView = (TextView)this.listParent.findViewWithTag(str + "progressTv");
			// Either view may be missing when that row is off screen or uses layout 0; in that
			// case the tick is skipped for that view.
			if (progressBar != null) {
				progressBar.setProgress(i);
			}
			if (textView != null) {
				textView.setText(i + "%");
			}
		}
	}

	@Override
	public final void onStart(Message message) {
		// Redrawing makes getItemViewType and bindExtras re-read the record and install status for
		// each row.
		notifyDataSetChanged();
	}

	@Override
	public final void onSuccess(Message message) {
		// Redrawing lets a finished download move its row back to layout 0 once its file checks as
		// a valid apk.
		notifyDataSetChanged();
	}

	@Override
	public final void remove(Object obj) {
		// The item is dropped from the selection as well, so selectedItems stays a subset of
		// items.
		AppInfo appInfo = (AppInfo) obj;
		this.selectedItems.remove(appInfo);
		this.items.remove(appInfo);
		notifyDataSetChanged();
	}

}
