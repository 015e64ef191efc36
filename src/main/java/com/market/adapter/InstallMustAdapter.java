/*
 * Shows a grouped list of installable packages with per-row selection and download actions. The
 * list holds strings: entries starting with "@android_tag_" are group headers (view type 0,
 * disabled), and every other entry is a package id that AppInfoManager resolves into an AppItem2
 * (view type 1). setItems indexes the header positions. getView binds rows and may auto-select the
 * first package of a group, and bindItem chooses the action button from the install status that
 * AppInstallStatus reports. The selection lives in selectedMap and is changed by getView,
 * selectAll and deselect. Download events arrive through the TaskListener methods and redraw the
 * list.
 */
package com.market.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.logging.Logger;
import com.market.base.download.DownloadQueueManager;
import com.market.base.model.DownloadTask;
import com.market.base.data.model.AppItem2;
import com.market.base.notify.AppInfoManager;
import com.market.base.h.image.ImageCache;
import com.market.base.h.image.ImageLoadControl;
import com.market.base.task.AppDownloadTask;
import com.market.base.task.TaskListener;
import com.market.navigation.AppInstallStatus;
import com.market.navigation.UiHelper;
import com.market.view.GotoSdManagerDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class InstallMustAdapter extends BaseAdapter implements TaskListener {
    
    /**
     * Parent of the last getView call. onProgressUpdate searches it for the status text tagged
     * with a download key. It stays null until the first row is bound.
     */
    private ViewGroup listContainer;
    /**
     * Set by selectAll and cleared by prepareSelection. Changing it does not itself change
     * selectedMap.
     */
    boolean selectAllMode;
    /**
     * Holds one flag per header, in the order of tagPositions. buildTagIndex recreates it with
     * every flag false, and selectAll(true) sets every flag. While a group's flag is true, getView
     * no longer auto-selects that group's first package.
     */
    boolean[] expandedFlags;
    String source;
    /**
     * Header tags and package ids in display order. setItems stores the caller's list itself, not
     * a copy.
     */
    private List items;
    
    private LayoutInflater inflater;
    private AppInfoManager resourceManager;
    Context context;
    private ListView listView;
    DownloadQueueManager downloadManager;
    /**
     * Positions of the header entries in items, in ascending order, built by buildTagIndex.
     * groupIndexOf and getOffsetInGroup search it.
     */
    private int[] tagPositions;
    /**
     * Used as a set: key and value are both the package name.
     */
    HashMap selectedMap;
    ImageLoadControl preloader;
    private ImageCache imageLoader = null;
    private AbsListView.OnScrollListener scrollListener = new ScrollListener(this);
    /**
     * notifyDataSetChanged reports to it through onRetry, and getView's auto-selection reports the
     * new selection size through onRetryAt. It must be set with setCallback before setItems or any
     * redraw, because notifyDataSetChanged calls it without a null check.
     */
    RetryCallback callback;
    
    /**
     * Limits image preloading to the rows on screen. The last visible position is clamped to
     * getCount() - 1 before the range goes to the preloader, which is then resumed. Example: with
     * 20 entries and a last visible position of 20, the range ends at 19.
     */
    public final void refreshPreload() {
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int count = listView.getLastVisiblePosition();
        if (count >= getCount()) {
            count = getCount() - 1;
        }
        preloader.setSizeRange(firstVisiblePosition, count);
        preloader.resume();
    }
    
    /**
     * Stores this adapter in the static AppDownloadTask.listener, so the most recently constructed
     * adapter receives download task events. It also installs the adapter's scroll listener on the
     * list view.
     */
    public InstallMustAdapter(Context context, ListView listView, String source) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = null;
        this.selectedMap = new HashMap();
        resourceManager = AppInfoManager.getInstance();
        preloader = new ImageLoadControl(this.context);
        imageLoader = ImageCache.getInstance(this.context);
        this.listView = listView;
        this.source = source;
        AppDownloadTask.listener = this;
        downloadManager = DownloadQueueManager.getInstance(context);
        this.listView.setOnScrollListener(scrollListener);
        if (items != null && !items.isEmpty()) {
            buildTagIndex();
        }
    }
    
    /**
     * Returns the index of the header group that contains position: the group before the first
     * header position greater than it, or the last group when no header position is greater. With
     * tagPositions {0, 3}, position 1 gives 0 and position 4 gives 1.
     */
    final int groupIndexOf(int position) {
        int i = 0;
        for (int step = 0; step < tagPositions.length; step++) {
            if (position < tagPositions[step]) {
                i = step - 1;
                return i;
            }
        }
        return tagPositions.length - 1;
    }
    
    /**
     * Returns the distance from position back to its group's header, so the first package after a
     * header has offset 1 and a header itself has 0. With tagPositions {0, 3}, position 2 gives 2
     * - 0 = 2 and position 4 gives 4 - 3 = 1. A position before the first header, or any position
     * when there are no headers, indexes tagPositions at -1 and throws, so items must start with a
     * header.
     */
    final int getOffsetInGroup(int position) {
        int i = 0;
        int step = 0;
        for (; step < tagPositions.length; step++) {
            if (position < tagPositions[step]) {
                int tmp = position;
                int[] arr = tagPositions;
                int idx = step - 1;
                i = tmp - arr[idx];
                return i;
            } 
        }
        if (position > tagPositions[tagPositions.length - 1]) {
            i = position - tagPositions[tagPositions.length - 1];
        }
        return i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // Kept for onProgressUpdate, which searches this view group for the tagged status text.
        listContainer = parent;
        String packageId = (String) items.get(position);
        
        switch (getItemViewType(position)) {
            
            case 0:
                LabelHolder labelHolder;
                if (convertView == null) {
                    labelHolder = new LabelHolder();
                    view = inflater.inflate(2130903111, null);
                    labelHolder.label = (TextView) view.findViewById(2131362095);
                    view.setTag(labelHolder);
                } else {
                    view = convertView;
                    labelHolder = (LabelHolder) view.getTag();
                }
                
                // Shows only the text after the marker, so "@android_tag_Games" reads "Games".
                String text = packageId.substring(packageId.indexOf("@android_tag_") + "@android_tag_".length());
                labelHolder.label.setCompoundDrawables(null, null, null, null);
                labelHolder.label.setPadding(10, 0, 0, 0);
                labelHolder.label.setText(text);
                view.setBackgroundResource(2130837827);
                
                break;
                
            case 1:
                ResourceViewHolder itemHolder;
                if (convertView == null) {
                    Logger.debug("InstallMustAdapter", "convert view is null , position is " + position);
                    itemHolder = new ResourceViewHolder();
                    view = inflater.inflate(2130903075, null);
                    itemHolder.nameView = (TextView) view.findViewById(2131361996);
                    itemHolder.sizeView = (TextView) view.findViewById(2131361998);
                    itemHolder.icon = (ImageView) view.findViewById(2131361994);
                    itemHolder.versionView = (TextView) view.findViewById(2131361997);
                    itemHolder.actionIcon = (ImageView) view.findViewById(2131362081);
                    itemHolder.actionText = (TextView) view.findViewById(2131362082);
                    itemHolder.buttonLayout = (LinearLayout) view.findViewById(2131361979);
                    itemHolder.badge = (ImageView) view.findViewById(2131362003);
                    view.setTag(itemHolder);
                } else {
                    view = convertView;
                    itemHolder = (ResourceViewHolder) view.getTag();
                    Logger.debug("InstallMustAdapter", "convert view is not null , position is " + position);
                }

                // look up the resource for this entry
                AppItem2 itemInfo = resourceManager.getResource(packageId);
                Logger.debug("InstallMustAdapter", "Resouce package name is " + packageId + " and resource is null " + (itemInfo == null) + "  position is " + position);
                
                // add listener for select hook
                itemHolder.badge.setOnClickListener(new SelectClickListener2(this, itemInfo, itemHolder, position));
                
                // bind item view components fields
                if (itemInfo == null || itemHolder == null)
                    break;
                
                itemHolder.nameView.setText(itemInfo.name);
                
                itemHolder.versionView.setText(itemInfo.versionName);
                // The size line shows a count that UiHelper formats for the item's category, with
                // that category's drawable on its left.
                itemHolder.sizeView.setText(UiHelper.formatCount(context, itemInfo.category, itemInfo.count));
                itemHolder.sizeView.setCompoundDrawablesWithIntrinsicBounds(UiHelper.getCodeDrawable(context, itemInfo.category), null, null, null);
                // deal with icon loading
                Bitmap bitmap = imageLoader.getBitmap(itemInfo.iconUrl);
                // The tag is set to the current URL on every bind, so a recycled icon view always
                // names its current item's icon.
                itemHolder.icon.setTag(itemInfo.iconUrl);
                if (bitmap != null) {
                    itemHolder.icon.setImageBitmap(bitmap);
                } else {
                    itemHolder.icon.setImageResource(2130837862);
                    imageLoader.loadImage(itemInfo.iconUrl, listContainer, 1);
                }
                
                // offset of the item inside its group and its install status
                int offset = getOffsetInGroup(position);
                int status = AppInstallStatus.getInstallStatus(context, itemInfo.packageName, itemInfo.versionCode);
                // Only the first package of a group (offset 1) takes part in auto-selection. It is
                // added when it is not yet selected, its status is none of 5, 4 or 8, and its
                // group's expandedFlags entry is still false. An already selected one is removed
                // once its status becomes 5. Each change reports the new selection size through
                // callback.onRetryAt. Example: for items [header, a, b, header, c], a and c can be
                // auto-selected, but b never is.
                if (offset == 1) {
                    Logger.debug("selectedMap", "before set " + selectedMap.toString());
                    
                    // if current map doesn't contains current item
                    if (selectedMap != null && !selectedMap.containsKey(itemInfo.packageName)) {
                        if (status == 5 || status == 4 || status == 8 || expandedFlags[groupIndexOf(position)]) {
                        } else {
                            // append the item to the selected map
                            selectedMap.put(itemInfo.packageName, itemInfo.packageName);
                            callback.onRetryAt(selectedMap.size());
                        }
                    } else {
                        if (status == 5) {
                            // remove it
                            selectedMap.remove(itemInfo.packageName);
                            callback.onRetryAt(selectedMap.size());
                        }
                    }
                    Logger.debug("selectedMap", "end set " + selectedMap.toString());
                }
                
                // render current item with different status
                bindItem(itemHolder, itemInfo, position);
                break;
        }
        
        return view;
    }
    
    /**
     * Renders the selection badge and the action button of one package row. getView calls it after
     * the row's texts and icon are bound, and it reads the install status again itself.
     */
    final void bindItem(final ResourceViewHolder holder, final AppItem2 resource, final int position) {
        boolean isSelected;
        // tags let progress updates find the status views
        holder.actionText.setTag("stv" + resource.downloadKey);
        holder.actionIcon.setTag("siv" + resource.downloadKey);
        
        final int install_status = AppInstallStatus.getInstallStatus(context, resource.packageName, resource.versionCode);
        
        Logger.debug("InstallMustAdapter", "Resouce package name is " + resource.packageName + " and resource is null " + (resource == null) + "  state is " + install_status);
        
        // The badge is made visible and enabled first, so a row reused from status 5 or 4 does not
        // keep a hidden or disabled badge.
        holder.badge.setVisibility(View.VISIBLE);
        holder.badge.setEnabled(true);
        isSelected = selectedMap != null && selectedMap.containsKey(resource.packageName);
        if (isSelected) {
            holder.badge.setImageResource(2130837741);
        } else {
            holder.badge.setImageResource(2130837742);
        }
        holder.actionIcon.setVisibility(View.VISIBLE);
        // Reset so a recycled row keeps no listener from another item.
        holder.buttonLayout.setOnClickListener(null);
        
        // Each status gets its own icon, text and click listener. Status 7 and unlisted statuses
        // keep no listener after the reset above, and status 5 hides the badge.
        switch (install_status) {

            case 6:
                holder.actionIcon.setImageResource(2130837709);
                holder.actionText.setText(2131230720);
                holder.buttonLayout.setOnClickListener(new DownloadStartListener(this, resource, position));
                break;

            case 1:
                holder.actionIcon.setImageResource(2130837711);
                holder.actionText.setText(2131230722);
                holder.buttonLayout.setOnClickListener(new DetailClickListener2(this, resource));
                break;

            case 3:
                holder.actionIcon.setImageResource(2130837708);
                holder.actionText.setText(2131230724);
                holder.buttonLayout.setOnClickListener(new ItemClickListener(this, resource, position));
                break;
                
            case 7:
                holder.actionIcon.setImageResource(2130837711);
                holder.actionText.setText(2131230725);
                break;
                
            case 5:
                holder.actionIcon.setImageResource(2130837712);
                holder.actionText.setText(2131230723);
                holder.badge.setVisibility(View.INVISIBLE);
                holder.buttonLayout.setOnClickListener(new OpenClickListener(this, resource));
                break;
                
            case 8:
                holder.actionIcon.setImageResource(2130837714);
                holder.actionText.setText(2131230726);
                holder.buttonLayout.setOnClickListener(new SelectClickListener(this, resource, position));
                
                break;
                
            case 4:
                // The progress text comes from the queue's DownloadTask record, or 0% when the
                // queue has none. The action icon is removed from the layout and the badge is
                // disabled, so badge clicks do not fire in this state.
                DownloadTask task = downloadManager.getRecord(resource.downloadKey);
                if (task != null) {
                    holder.actionText.setText(task.progress + "%");
                } else {
                    holder.actionText.setText("0%");
                }
                holder.buttonLayout.setOnClickListener(null);
                holder.actionIcon.setVisibility(View.GONE);
                holder.buttonLayout.setOnClickListener(null);
                holder.badge.setEnabled(false);
                break;

            default:
                break;
        }
    }
    
    // counts the group header entries
    private int countTags() {
        // Counts entries that start with the header marker. buildTagIndex sizes both of its arrays
        // with this count.
        int tagCounter = 0;
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            String s = (String) iterator.next();
            if (s.startsWith("@android_tag_")) {
                tagCounter++;
            }
        }
        return tagCounter;
    }
    
    /**
     * Records each header's position in items, in list order, and creates expandedFlags with one
     * false flag per header. items must be non-null.
     */
    private void buildTagIndex() {
        tagPositions = new int[countTags()];
        expandedFlags = new boolean[countTags()];
        Iterator iterator = items.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            String s = (String) iterator.next();
            if (s.startsWith("@android_tag_") ? true : false) {
                tagPositions[index] = items.indexOf(s);
                index++;
            }
        }
    }
    
    /**
     * Clears the selection first. With flag true it then selects every resolvable package whose
     * status is neither 5 nor 4, marks every group as expanded, and returns how many it selected.
     * With flag false it returns 0 and leaves expandedFlags unchanged. A null or empty list
     * returns 0 without touching selectAllMode or the selection. It does not redraw the list.
     * Example: three packages with statuses 5, 6 and 8 give 2.
     */
    public final int selectAll(boolean flag) {
        int count = 0;
        if (this.items == null || this.items.isEmpty()) {
            return 0;
        } else {
            selectAllMode = flag;
            selectedMap.clear();
            if (selectAllMode && items != null) {
                Iterator iterator = items.iterator();
                while (iterator.hasNext()) {
                    String str = (String) iterator.next();
                    if (!str.startsWith("@android_tag_") ? true : false) {
                        AppItem2 item = (AppItem2) resourceManager.getResource(str);
                        if (item == null) {
                            continue;
                        }
                        int state = AppInstallStatus.getInstallStatus(context, item.packageName, item.versionCode);
                        if (!(state == 5 || state == 4)) {
                            count++;
                            selectedMap.put(item.packageName, item.packageName);
                        }
                    } 
                }
            }
            if (flag) {
                for (int i = 0; i < expandedFlags.length; i++) {
                    expandedFlags[i] = true;
                }
            }
        }
        return count;
    }
    
    /**
     * A single toggle ends select-all mode, so the next select-all click selects everything again.
     */
    final void prepareSelection() {
        selectAllMode = false;
    }

    public final boolean isSelectAllMode() {
        return selectAllMode;
    }
    
    public final int getSelectedCount() {
        Logger.debug("selectedMap", "select size " + selectedMap.size());
        return selectedMap.size();
    }
    
    /**
     * Resolves each selected package name through AppInfoManager. The order follows the HashMap,
     * not the list, and a null items list gives an empty result even when names are selected.
     */
    public final List getSelectedItems() {
        List arraylist = new ArrayList();
        if (items != null) {
            Iterator iterator = selectedMap.keySet().iterator(); 
            while (iterator.hasNext()) {
                arraylist.add(resourceManager.getResource((String) iterator.next()));
            }
        }
        return arraylist;
    }

    /**
     * Returns 0 when items is null or no package has a status other than 5 or 4, 1 when all such
     * packages are selected, and 2 as soon as one of them is unselected. Example: statuses 6
     * (selected) and 8 (unselected) return 2; with only the selected one present, it returns 1.
     */
    public final int checkSelectionState() {
        int ret = 0;
        if (this.items != null) {
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                String str = (String) iterator.next();
                if (!str.startsWith("@android_tag_") ? true : false) {
                    AppItem2 item = (AppItem2) resourceManager.getResource(str);
                    if (item == null) {
                        continue;
                    }
                    int state = AppInstallStatus.getInstallStatus(context, item.packageName, item.versionCode);
                    if (state != 5 && state != 4) {
                        if (selectedMap.containsKey(item.packageName)) {
                            ret = 1;
                        } else {
                            return 2; // has unselected
                        }
                    }
                }
            }
        }
        return ret;
    }
    
    public final void deselect(String s) {
        if (selectedMap.containsKey(s))
            selectedMap.remove(s);
    }
    
    /**
     * Stores the caller's list itself, then rebuilds the header index, which resets every
     * expandedFlags entry to false, and redraws. The redraw calls callback, so setCallback must
     * come first.
     */
    public final void setItems(List arraylist) {
        items = arraylist;
        buildTagIndex();
        notifyDataSetChanged();
    }
    
    public final void setCallback(RetryCallback retrycallback) {
        callback = retrycallback;
    }
    
    /**
     * Returns true as soon as any resolvable package reports status 4. Headers and ids with no
     * resource are skipped.
     */
    public final boolean hasDownloading() {
        if (items != null) {
            Iterator iterator = items.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                String s = (String) iterator.next();
                if (!s.startsWith("@android_tag_")) {
                    AppItem2 appitem = (AppItem2) resourceManager.getResource(s);
                    if (appitem != null
                            && AppInstallStatus.getInstallStatus(context, appitem.packageName, appitem.versionCode) == 4)
                        return true;
                }
            } while (true);
        }
        return false;
    }
    
    /**
     * Returns false because isEnabled disables the header rows.
     */
    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }
    
    @Override
    public final int getCount() {
        return items == null || items.size() == 0 ? 0 : items.size();
    }

    @Override
    public final Object getItem(int i) {
        return items == null || items.size() == 0 ? null : items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    /**
     * Type 0 is a header and type 1 is a package row, matching the two cases in getView and the
     * count of 2 in getViewTypeCount.
     */
    @Override
    public final int getItemViewType(int i) {
        return !((String) items.get(i)).startsWith("@android_tag_") ? 1 : 0;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final boolean isEmpty() {
        return items != null ? items.isEmpty() : true;
    }

    @Override
    public final boolean isEnabled(int i) {
        return !((String) items.get(i)).startsWith("@android_tag_");
    }
    
    /**
     * Every redraw also calls callback.onRetry, including the redraws from setItems and from the
     * TaskListener methods.
     */
    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        callback.onRetry();
    }
    
    /**
     * Redraws so that rows rebind with their current status. A message whose what is 8 also opens
     * the GotoSdManagerDialog.
     */
    @Override
    public final void onError(Message message) {
        this.notifyDataSetChanged();
        if (message != null && message.what == 8) {
            GotoSdManagerDialog.getInstance(context).showSelf();
        }
    }

    // shows the download progress on the matching status text
    @Override
    public final void onProgressUpdate(Message message, int progress) {
        // message.obj must hold the downloadKey used in the "stv" tag. This line is outside the try,
        // so a null obj is not caught.
        String s = "stv" + message.obj.toString();
        // listContainer is null until the first getView; the resulting NullPointerException is
        // caught and the update is dropped. When no bound row carries the tag, nothing changes.
        try {
            View view = listContainer.findViewWithTag(s);
            if (view != null) {
                ((TextView) view).setText(progress + "%");
            }
        } catch (NullPointerException nullpointerexception) {
            return;
        }
    }
    
    /**
     * Start and success events only redraw, so bindItem reads each package's new install status.
     */
    @Override
    public final void onStart(Message message) {
        notifyDataSetChanged();
    }
    
    @Override
    public final void onSuccess(Message message) {
        notifyDataSetChanged();
    }

}
