/*
 * Feeds a download-management list from a collection of DownloadTask objects and reacts to
 * download events as a TaskListener. Each row uses one of two layouts: tasks whose progress is not
 * 100 get the downloading layout, and finished ones get the installed-app layout. createView
 * inflates or reuses a row, bindView fills text, icon and selection state, and bindExtras sets the
 * action button from AppInstallStatus. Rows tag their progress views with the task key, so
 * onProgressUpdate can change them in place through the last parent seen in createView without a
 * full redraw. A successful install message removes the matching task and asks
 * ManageDownloadActivity to refresh its empty state or its buttons.
 */
package com.market.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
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

import com.market.R;
import com.market.activity.ManageDownloadActivity;
import com.market.base.adapter.BaseListAdapter;
import com.market.base.config.util.StringUtils;
import com.market.base.model.DownloadTask;
import com.market.base.h.image.ImageCache;
import com.market.base.download.DatabaseProvider;
import com.market.base.download.DownloadQueueManager;
import com.market.base.task.TaskListener;
import com.market.holder.ItemViewHolder;
import com.market.navigation.AppInstallStatus;
import com.market.view.GotoSdManagerDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class DownloadAppAdapter extends BaseListAdapter implements TaskListener {
	
	/**
	 * Receives updateEmptyState or updateButtons after onSuccess handles a PackageInfo message.
	 */
	private ManageDownloadActivity activity;
    /**
     * Raw list of DownloadTask; setItems keeps it sorted with DescendingComparator, and getItem
     * casts its elements without checks.
     */
    private List items;
    /**
     * Tasks chosen in edit mode, matched through contains and remove, so task equality decides
     * which rows count as selected.
     */
    private List selectedItems;
    DownloadQueueManager downloadManager;
    private LayoutInflater inflater3;
    private boolean editMode;
    /**
     * Bitmap cache: a hit from getBitmap is shown at once, and a miss falls back to loadImage.
     */
    private ImageCache imageLoader = null;
    /**
     * Last parent passed to createView; while it is null, progress updates are dropped.
     */
    private ViewGroup listView;

    /**
     * Both lists start empty, so no rows exist until setItems is called.
     */
    public DownloadAppAdapter(Context context, String dataCacheKey, ManageDownloadActivity activity) {
        super(context, dataCacheKey);
        inflater3 = LayoutInflater.from(context);
        this.activity = activity;
        imageLoader = ImageCache.getInstance(this.context);
        this.downloadManager = DownloadQueueManager.getInstance(this.context);
        items = new ArrayList();
        selectedItems = new ArrayList();
    }
    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        // Remembered so onProgressUpdate can later search this list for tagged views.
        listView = parent;
        switch (getItemViewType(position)) {
            case 0: {
                DownloadItemHolder holder = null;
                if (convertView != null
                        && convertView.getTag() instanceof DownloadItemHolder) {
                    if (convertView.getTag() instanceof DownloadItemHolder) {
                        holder = (DownloadItemHolder) convertView.getTag();
                    }
                } else {
                    holder = new DownloadItemHolder();
                    // 下载中条目的布局
                    View view3 = inflater3.inflate(
                            2130903078, parent, false);
                    holder.icon = (ImageView) view3
                            .findViewById(R.id.imageviewApp);
                    holder.statusIcon = (ImageView) view3
                            .findViewById(R.id.imageviewIcon);
                    holder.title = (TextView) view3
                            .findViewById(R.id.textviewName);
                    holder.size = (TextView) view3
                            .findViewById(R.id.textviewSize);
                    holder.subtitle = (TextView) view3
                            .findViewById(R.id.textviewStatus);
                    holder.progressBar = (ProgressBar) view3
                            .findViewById(R.id.downloading_progress);
                    holder.actionLayout = (LinearLayout) view3
                            .findViewById(R.id.progressControllers);
                    holder.progressLayout = (LinearLayout) view3
                            .findViewById(R.id.itemButtonLayout);
                    holder.frame = (FrameLayout) view3
                            .findViewById(R.id.downloading_layout);
                    holder.pauseIcon = (ImageView) view3
                            .findViewById(R.id.buttonIcon);
                    holder.statusText = (TextView) view3
                            .findViewById(R.id.buttonText);
                    convertView = view3;

                    convertView.setTag(holder);
                }
                break;
            }
            case 1: {
                ItemViewHolder holder = null;
                if (convertView != null
                        && convertView.getTag() instanceof ItemViewHolder) {
                    if (convertView.getTag() instanceof ItemViewHolder) {
                        holder = (ItemViewHolder) convertView.getTag();
                    }
                } else {
                    holder = new ItemViewHolder();
                    View view = inflater3.inflate(
                            R.layout.installed_apk_list, parent, false);
                    holder.icon = (ImageView) view
                            .findViewById(R.id.imageviewApp);
                    holder.badge = (ImageView) view
                            .findViewById(R.id.imageviewIcon);
                    holder.titleText = (TextView) view
                            .findViewById(R.id.textviewName);
                    holder.subtitleText = (TextView) view
                            .findViewById(R.id.textviewSize);
                    holder.priceText = (TextView) view
                            .findViewById(R.id.textviewStatus);
                    holder.leftLayout = (LinearLayout) view
                            .findViewById(R.id.progressControllers);
                    holder.rightLayout = (LinearLayout) view
                            .findViewById(R.id.itemButtonLayout);
                    holder.statusIcon = (ImageView) view
                            .findViewById(R.id.buttonIcon);
                    holder.statusText = (TextView) view
                            .findViewById(R.id.buttonText);
                    convertView = view;

                    convertView.setTag(holder);
                }
                break;
            }
        }

        return convertView;
    }

    @Override
    public DownloadTask getItem(int position) {
        return (DownloadTask) items.get(position);
    }

    @Override
    public void bindView(int position, View view) {
        int viewType = getItemViewType(position);
        DownloadTask task = getItem(position);
        switch (viewType) {
            case 0:
                final DownloadItemHolder holder = (DownloadItemHolder) view
                        .getTag();
                if (task != null) {

                    // In edit mode the app icon view serves as a check marker whose selected state
                    // mirrors membership in selectedItems; outside edit mode it is hidden.
                    if (editMode) {
                        if (selectedItems.contains(task))
                            holder.icon.setSelected(true);
                        else
                            holder.icon.setSelected(false);
                        holder.icon.setVisibility(View.VISIBLE);
                    } else {
                        holder.icon.setVisibility(View.GONE);
                    }
                    holder.title.setText(task.title);
                    holder.subtitle.setText(task.subtitle);
                    holder.size.setText(task.size);
                    holder.size.setTag(null);
                    holder.statusIcon.setTag(task.iconUrl);
                    // On a cache miss the default icon is shown first and loadImage is handed the
                    // same view, so the row never shows an icon left over from a recycled task.
                    Bitmap bitmap = this.imageLoader.getBitmap(task.iconUrl);
                    if (bitmap != null) {
                        holder.statusIcon.setImageBitmap(bitmap);
                    } else {
                        holder.statusIcon
                                .setImageResource(R.drawable.default_large_icon);
                        this.imageLoader.loadImage(task.iconUrl,
                                holder.statusIcon,
                                1);
                    }
                    holder.actionLayout.setVisibility(View.VISIBLE);
                    // These tags are the lookup keys for onProgressUpdate: a task with key "k"
                    // tags its views "kprogressBar" and "kprogressTv", so only the row currently
                    // bound to that task receives updates.
                    holder.progressBar.setTag(task.getKey() + "progressBar");
                    holder.statusText.setTag(task.getKey() + "progressTv");
                }
                break;

            case 1: {
                final ItemViewHolder holder2 = (ItemViewHolder) view.getTag();
                if (task != null) {
                    if (editMode) {
                        if (selectedItems.contains(task))
                            holder2.icon.setSelected(true);
                        else
                            holder2.icon.setSelected(false);
                        holder2.icon.setVisibility(View.VISIBLE);
                    } else {
                        holder2.icon.setVisibility(View.GONE);
                    }
                    holder2.titleText.setText(task.title);
                    holder2.priceText.setText(task.subtitle);
                    // Puts the file-size drawable to the left of the size text on finished rows.
                    holder2.subtitleText.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.common_list_file_size_icon, 0, 0, 0);
                    holder2.subtitleText.setText(task.size);
                    holder2.subtitleText.setTag(null);

                    holder2.badge.setTag(task.iconUrl);
                    Bitmap bitmap = this.imageLoader.getBitmap(task.iconUrl);
                    if (bitmap != null) {
                        holder2.badge.setImageBitmap(bitmap);
                    } else {
                        holder2.badge
                                .setImageResource(R.drawable.default_large_icon);
                        this.imageLoader.loadImage(task.iconUrl,
                                holder2.badge,
                                1);
                    }
                    holder2.leftLayout.setVisibility(View.VISIBLE);
                }
                break;
            }

        }
    }

    @Override
    public void bindExtras(int position, View view) {
        int viewType = getItemViewType(position);
        DownloadTask task = getItem(position);
        switch (viewType) {
            case 0:

                DownloadItemHolder holder = (DownloadItemHolder) view
                        .getTag();
                if (task != null) {
                    // Status is looked up from the task's package name and version code.
                    int installStatus = AppInstallStatus.getInstallStatus(context, task.packageName, task.versionCode);

                    holder.actionLayout.setOnClickListener(null);

                    // Downloading rows read progress from the primary database under the task key,
                    // not from task.progress; a stored 42 sets the bar to 42 and, under status 4,
                    // shows "42%".
                    int progress = DatabaseProvider.getPrimaryDatabase(context).getInt(task.getKey());

                    holder.frame.setTag(task.getKey() + "frameLayout");

                    holder.pauseIcon.setVisibility(View.VISIBLE);
                    // 按安装状态设置按钮文字和图标
                    switch (installStatus) {
							case 1: {
								holder.statusText
										.setText(2131230722);
								holder.pauseIcon
										.setImageResource(2130837711);
								break;
							}
							case 3: {
								holder.statusText
										.setText(2131230724);
								holder.pauseIcon
										.setImageResource(2130837708);
								break;
							}
							case 4: {
								holder.pauseIcon
										.setImageResource(2130837710);
								holder.statusText.setText(progress + "%");
								break;
							}
							case 5: {
								holder.statusText
										.setText(2131230723);
								holder.pauseIcon
										.setImageResource(2130837712);
								break;
							}
							case 6: {
								holder.pauseIcon
										.setImageResource(2130837709);
								holder.statusText
										.setText(2131230720);
								break;
							}
							case 7: {
								holder.statusText
										.setText(2131230725);
								holder.pauseIcon
										.setImageResource(2130837711);
								break;
							}
							case 8: {
								holder.statusText
										.setText(2131230726);
								holder.pauseIcon
										.setImageResource(2130837714);
								break;
							}
							default:
								break;
						}

                    // The listener receives the adapter, task, row position and holder, and
                    // replaces the null listener set above.
                    holder.actionLayout.setOnClickListener(new DownloadClickListener(this, task,
                            position, holder));
                    holder.progressBar.setProgress(progress);
                    holder.statusIcon.setOnClickListener(null);
                }
                break;

            case 1:
                final ItemViewHolder holder2 = (ItemViewHolder) view.getTag();
                if (task != null) {
                    int installStatus = AppInstallStatus.getInstallStatus(context, task.packageName, task.versionCode);
                    // Clearing the text tag keeps a recycled finished row from being found by
                    // onProgressUpdate; only status 6 tags it again.
                    holder2.leftLayout.setOnClickListener(null);
                    holder2.statusText.setTag(null);

                    switch (installStatus) {
							case 1: {
								holder2.statusText
										.setText(2131230722);
								holder2.statusIcon
										.setImageResource(2130837711);
								break;
							}
							case 3: {
								holder2.statusText
										.setText(2131230724);
								holder2.statusIcon
										.setImageResource(2130837708);
								break;
							}
							case 4: {
								holder2.statusIcon
										.setImageResource(2130837710);
								// Finished rows show the task's own progress field rather than the
								// database value.
								holder2.statusText.setText(task.progress + "%");
								break;
							}
							case 5: {
								holder2.statusText
										.setText(2131230723);
								holder2.statusIcon
										.setImageResource(2130837712);
								break;
							}
							case 6: {
								// Only under status 6 does a finished row's text carry the
								// progress tag, letting onProgressUpdate write percentages into
								// it.
								holder2.statusText.setTag(task.getKey() + "progressTv");
								holder2.statusIcon
										.setImageResource(2130837709);
								holder2.statusText
										.setText(2131230720);
								break;
							}
							case 7: {
								holder2.statusText
										.setText(2131230725);
								holder2.statusIcon
										.setImageResource(2130837711);
								break;
							}
							case 8: {
								holder2.statusText
										.setText(2131230726);
								holder2.statusIcon
										.setImageResource(2130837714);
								break;
							}
							default:
								break;
						}

                    holder2.badge.setOnClickListener(null);

                    holder2.leftLayout.setOnClickListener(new ProgressClickListener(this, task, holder2));
                }
                break;
        }
    }

    @Override
    public void clear() {
        if (items != null)
            items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items == null)
            return 0;
        return items.size();
    }

    public List getSelectedItems() {
        return selectedItems;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes from the task's progress: exactly 100 gives type 1, the finished
        // layout, while any other value, such as 99, gives type 0. Because it calls getItem, the
        // position must lie within items.
        return (100 == getItem(position).progress) ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two layouts that createView and bindView handle.
        return 2;
    }

    public boolean isAllSelected() {
        // An empty list never counts as fully selected.
        return isEmpty() ? false : selectedItems.containsAll(items);
    }

    @Override
    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }

    /**
     * Leaving edit mode drops the selection; entering it keeps any existing selection.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (editMode == false) {
            selectedItems.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Refills the existing list instead of keeping the caller's list, then sorts it with
     * DescendingComparator before redrawing.
     */
    public void setItems(List items) {
        if (this.items != null) {
            this.items.clear();
        }
        this.items.addAll(items);
        Collections.sort(this.items, new DescendingComparator(this));
        notifyDataSetChanged();
    }

    /**
     * Selects every task unless all are already selected, in which case it clears the selection;
     * with 2 of 3 selected, all 3 become selected.
     */
    public void toggleSelectAll() {
        if (selectedItems == null) {
            selectedItems = new ArrayList();
        }
        if (isAllSelected()) {
            selectedItems.clear();
            notifyDataSetChanged();
        } else {
            selectedItems.clear();
            selectedItems.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Iterates the selection while removing from items, so the list being walked is never changed
     * during the loop; the selection is then emptied.
     */
    public final void removeSelected() {
        for (Iterator iterator = selectedItems.iterator(); iterator.hasNext();) {
            DownloadTask task = (DownloadTask) iterator.next();
            if (items.contains(task)) {
                items.remove(task);
            }
        }
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds the task if absent or removes it if present, then redraws so the check marker follows.
     */
    public final void toggleSelection(DownloadTask task) {
        if (selectedItems.contains(task)) {
            selectedItems.remove(task);
        } else {
            selectedItems.add(task);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onError(Message msg) {
        notifyDataSetChanged();
        if (msg != null && 8 == msg.what) {
            GotoSdManagerDialog.getInstance(this.context)
                    .showSelf();
        }
    }

    @Override
    public void onProgressUpdate(Message msg, int progress) {
        String id = (String) msg.obj;
        if (this.listView != null) {
            ProgressBar downloadingBar = (ProgressBar) this.listView
                    .findViewWithTag(id + "progressBar");
            TextView downloadProgress = (TextView) this.listView
                    .findViewWithTag(id + "progressTv");
            if (downloadingBar != null) {
                downloadingBar.setProgress(progress);
            }
            if (downloadProgress != null) {
                downloadProgress.setText(progress + "%");
            }
        }
    }

    @Override
    public void onStart(Message msg) {
        notifyDataSetChanged();
    }

    @Override
    public void onSuccess(Message msg) {
        // Only a PackageInfo message can remove a row. The package name must pass the isBlank
        // check and versionCode must be non-zero; the task must match both fields. Any other
        // message only redraws the list.
        if (msg != null && msg.obj instanceof PackageInfo) {
            Object deleted = msg.obj;
            String packageName = ((PackageInfo) deleted).packageName;
            int versionCode = ((PackageInfo) deleted).versionCode;
            if (!StringUtils.isBlank(packageName) && versionCode != 0) {
                for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                    DownloadTask task = (DownloadTask) iterator.next();
                    if (StringUtils.equalsSequence(packageName,
                            task.packageName) && versionCode == task.versionCode) {
                        // The loop stops right after removing, so the iterator never steps on past
                        // a list changed behind it, and at most one task is removed per message.
                        items.remove(task);
                        selectedItems.remove(task);
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
            // The activity is updated for any PackageInfo message, even when no task matched.
            if (isEmpty()) {
                this.activity.updateEmptyState();
            } else {
                this.activity.updateButtons();
            }
        } else {
            notifyDataSetChanged();
        }
    }
}
