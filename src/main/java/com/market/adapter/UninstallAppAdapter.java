/*
 * Feeds the uninstall list: a header row with storage usage, followed by one row per installed app
 * (ApkInfo), with multi-selection for batch actions. Position 0 is always the header and positions
 * 1..n map to items[0..n-1], which is why getItem and getCount shift by one. createView inflates
 * or reuses the layout for each type, bindView fills either the storage figures or the app
 * details, and bindExtras attaches a click listener to app rows. setItems, add, remove and
 * refreshPackageInfo keep selectedItems within items and redraw after each change.
 */
package com.market.adapter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.model.ApkInfo;
import com.common.apk.ApkUtils;
import com.common.format.SizeFormatter;
import com.prefs.PreferenceStore;
import com.market.R;
import com.market.activity.ManageUninstallAppActivity;
import com.market.base.adapter.BaseListAdapter;
import com.market.base.config.util.StringUtils;
import com.market.base.h.image.ImageCache;
import com.market.base.download.DatabaseProvider;
import com.market.base.util.IoUtils;
import com.market.navigation.ActionHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class UninstallAppAdapter extends BaseListAdapter {
	
	/**
	 * Used for package lookups in refreshPackageInfo.
	 */
	ManageUninstallAppActivity activity;// 传递进来的上下文

    private List items;// 可卸载应用的集合

    private List selectedItems;// 被选择项的集合

    private LayoutInflater inflater2;// 布局加载器

    private PreferenceStore statHelper = null;

    Handler handler;

    public UninstallAppAdapter(ManageUninstallAppActivity context,
            String dataCacheKey) {
        super(context, dataCacheKey);
        this.activity = context;
        inflater2 = LayoutInflater.from(context);
        // Assigns the inherited dataCache field to the shared image cache.
        dataCache = ImageCache.getInstance(this.context);
        items = new ArrayList();
        selectedItems = new ArrayList();
        // Keeps the secondary database store from DatabaseProvider.
        statHelper = DatabaseProvider.getSecondaryDatabase(context);
        handler = new Handler();
    }

    @Override
    public void bindExtras(int position, View newView) {
        switch (getItemViewType(position)) {
            case 1: {
                ApkInfo info = getItem(position);
                ListItemHolder holder = (ListItemHolder) newView.getTag();
                holder.progressLayout.setOnClickListener(null);
                holder.progressLayout.setOnClickListener(new OpenLinkListener(
                        this, info));
                break;
            }
        }
    }

    @Override
    public void bindView(int position, View view) {
        switch (getItemViewType(position)) {
            case 1: {
                ApkInfo info = getItem(position);

                ListItemHolder holder = (ListItemHolder) view.getTag();

                if (info != null) {
                    holder.nameText.setText(info.label);
                    // A size of 0 shows a placeholder and starts an InstallRequestTask bound to
                    // this status text and item. A size of -1 shows "0.0B", and any other size is
                    // formatted by SizeFormatter.
                    if (info.size == 0) {
                        String calcResult = context
                                .getString(R.string.sd_calc_result_too_large);
                        holder.statusText.setText(context
                                .getString(R.string.manage_app_adapter_size)
                                + "：" + calcResult);

                        InstallRequestTask task = new InstallRequestTask(this,
                                holder.statusText, info);
                        task.execute();

                    } else if (info.size == -1) {
                        holder.statusText.setText("0.0B");
                    } else {
                        holder.statusText.setText(SizeFormatter
                                .format(info.size));
                    }

                    // The sizeText view carries the version name, and statusText carries the size.
                    holder.sizeText.setText(info.versionName);
                    holder.icon.setImageDrawable(info.icon);
                    holder.actionIcon.setVisibility(View.VISIBLE);
                    // The action icon's selected state mirrors membership in selectedItems, so
                    // recycled rows never keep a stale check.
                    if (this.selectedItems.contains(info)) {
                        holder.actionIcon.setSelected(true);
                    } else {
                        holder.actionIcon.setSelected(false);
                    }
                    holder.progressLayout.setVisibility(View.VISIBLE);
                    holder.extraText
                            .setText(R.string.externalapp_icon_status_unknown);
                    holder.checkIcon
                            .setImageResource(R.drawable.app_icon_button_add);
                }
                break;
            }
            case 0:
                ProgressHolder holder = (ProgressHolder) view.getTag();

                // External storage details appear only when storage is mounted and reports a
                // nonzero total; otherwise they are hidden, which also avoids dividing by zero.
                if (IoUtils.isExternalStorageMounted()) {
                    long totalSize = ActionHelper.getExternalTotalSize();
                    if (totalSize != 0) {
                        long availSize = ActionHelper.getExternalAvailableSize();

                        long dataSize = totalSize - availSize;

                        holder.detailLayout.setVisibility(View.VISIBLE);
                        holder.detailProgress.setVisibility(View.VISIBLE);
                        holder.detailText
                                .setText(String.format(
                                        context.getString(R.string.sd_used_str),
                                        SizeFormatter.format(dataSize))
                                        + String.format(
                                                context.getString(R.string.sd_free_str),
                                                SizeFormatter
                                                        .format(availSize)));
                        // Used share as a percent: total 1000 and available 250 give used 750, and
                        // 750*100/1000 = 75. Multiplying in long before dividing keeps
                        // whole-percent precision, and the cast comes last.
                        holder.detailProgress
                                .setProgress((int) (dataSize * 100 / totalSize));
                    } else {
                        holder.detailLayout.setVisibility(View.GONE);
                        holder.detailProgress.setVisibility(View.GONE);

                    }
                } else {
                    holder.detailLayout.setVisibility(View.GONE);
                    holder.detailProgress.setVisibility(View.GONE);

                }

                // Internal storage text is always written, even when the total is 0.
                long totalSize = ActionHelper.getInternalTotalSize();
                long availSize = ActionHelper.getInternalAvailableSize();
                long dataSize = totalSize - availSize;

                holder.titleText.setText(String.format(
                        context.getString(R.string.sd_used_str),
                        SizeFormatter.format(dataSize))
                        + String.format(
                                context.getString(R.string.sd_free_str),
                                SizeFormatter.format(availSize)));

                // With a zero total the bar update is skipped, so the bar keeps whatever value it
                // had before.
                if (totalSize == 0) {
                    break;
                }

                holder.progressBar
                        .setProgress((int) (dataSize * 100 / totalSize));

                break;
        }
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0:
                if (convertView != null
                        && convertView.getTag() instanceof ProgressHolder) {
                    return convertView;
                } else {
                    ProgressHolder holder = new ProgressHolder();
                    View view = inflater2.inflate(
                            R.layout.category_item_apps_progress, parent, false);
                    holder.layout = (LinearLayout) view
                            .findViewById(R.id.headContainer);
                    holder.titleText = (TextView) view
                            .findViewById(R.id.progressTitle);
                    holder.progressBar = (ProgressBar) view
                            .findViewById(R.id.progressContent);
                    holder.detailLayout = (LinearLayout) view
                            .findViewById(R.id.apkDetails);
                    holder.detailText = (TextView) view
                            .findViewById(R.id.progressTitle2);
                    holder.detailProgress = (ProgressBar) view
                            .findViewById(R.id.progressContent2);
                    convertView = view;

                    convertView.setTag(holder);
                }
                break;

            case 1:
                if (convertView != null
                        && convertView.getTag() instanceof ListItemHolder) {
                    return convertView;
                } else {

                    ListItemHolder holder = new ListItemHolder();
                    View view = inflater2.inflate(R.layout.installed_apk_list,
                            parent, false);
                    holder.icon = (ImageView) view
                            .findViewById(R.id.imageviewIcon);
                    holder.nameText = (TextView) view
                            .findViewById(R.id.textviewName);
                    holder.sizeText = (TextView) view
                            .findViewById(R.id.textviewSize);
                    holder.statusText = (TextView) view
                            .findViewById(R.id.textviewStatus);
                    holder.actionIcon = (ImageView) view
                            .findViewById(R.id.imageviewApp);
                    holder.progressLayout = (LinearLayout) view
                            .findViewById(R.id.progressControllers);
                    holder.buttonLayout = (LinearLayout) view
                            .findViewById(R.id.itemButtonLayout);
                    holder.checkIcon = (ImageView) view
                            .findViewById(R.id.buttonIcon);
                    holder.extraText = (TextView) view
                            .findViewById(R.id.buttonText);
                    convertView = view;

                    convertView.setTag(holder);
                }
                break;
        }

        return convertView;
    }

    @Override
    public void add(Object item) {
        ApkInfo info = (ApkInfo) item;
        items.add(info);
        Collections.sort(items, new TitleComparator(this));
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        if (items != null)
            items.clear();
        if (selectedItems != null)
            selectedItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public ApkInfo getItem(int position) {
        ApkInfo info = null;
        if (items != null && position - 1 >= 0 && position - 1 < items.size()) {
            info = (ApkInfo) items.get(position - 1);
        }
        return info;
    }

    @Override
    public int getCount() {
        // An empty list has no header either; 3 apps give 4 rows.
        return isEmpty() ? 0 : items.size() + 1;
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
        // Position 0 is the storage header (type 0), and every other position is an app row (type
        // 1).
        return (position == 0) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public boolean isAllSelected() {
        if (isEmpty())
            return false;
        return selectedItems.containsAll(items);
    }

    /**
     * 是否为空列表
     */
    @Override
    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }

    @Override
    public void remove(Object item) {
        removeItem((ApkInfo) item);
    }

    /**
     * Null or empty input clears both lists. Otherwise the new apps are copied in, and selections
     * no longer present are collected first and removed afterwards, since removing while iterating
     * selectedItems would throw. The list is then sorted with NameComparator.
     */
    public void setItems(List items) {
        if (items == null || items.isEmpty()) {
            this.items.clear();
            this.selectedItems.clear();
            notifyDataSetChanged();
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.clear();
        this.items.addAll(items);

        List removeList = new ArrayList();
        for (Iterator iterator = this.selectedItems.iterator(); iterator
                .hasNext();) {
            ApkInfo info = (ApkInfo) iterator.next();
            if (this.items.contains(info))
                continue;
            removeList.add(info);
        }

        this.selectedItems.removeAll(removeList);
        Collections.sort(this.items, new NameComparator(this));
        notifyDataSetChanged();
    }

    /**
     * Selects every app unless all are already selected, in which case it clears the selection.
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
     * Adds the app if absent or removes it if present, then redraws.
     */
    public final void toggleSelection(ApkInfo item) {
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        } else {
            selectedItems.add(item);
        }
        notifyDataSetChanged();
    }

    /**
     * Walks items for entries with this package name. One that is no longer installed, or whose
     * PackageInfo cannot be read, is removed, and the loop stops at once, because the for-each
     * over items would throw after the list changes. An installed entry gets a fresh label, icon
     * and version, and the walk continues.
     */
    public final void refreshPackageInfo(String packageName) {
        for (ApkInfo apkInfo : (List<ApkInfo>) items) {
            if (!StringUtils.equalsSequence(packageName,
                    apkInfo.packageName))
                continue;
            if (!ApkUtils.isInstalled(this.activity,
                    apkInfo.packageName)) {
                removeItem(apkInfo);
                break;
            }

            PackageManager pm = this.activity.getPackageManager();
            PackageInfo packageInfo = null;
            try {
                // A NameNotFoundException leaves packageInfo null, which the check below treats as
                // a removal.
                packageInfo = pm.getPackageInfo(apkInfo.packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (packageInfo == null) {
                removeItem(apkInfo);
                break;
            }

            Drawable icon = pm.getApplicationIcon(packageInfo.applicationInfo);
            String label = pm.getApplicationLabel(packageInfo.applicationInfo)
                    .toString();
            apkInfo.label = label;
            apkInfo.icon = icon;
            apkInfo.versionName = packageInfo.versionName;
            apkInfo.versionCode = packageInfo.versionCode;

            this.notifyDataSetChanged();
        }
    }

    /**
     * Drops the app from both lists so the selection never holds an app that is gone.
     */
    private void removeItem(ApkInfo item) {
        items.remove(item);
        selectedItems.remove(item);
        notifyDataSetChanged();
    }
}
