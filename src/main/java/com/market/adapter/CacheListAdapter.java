package com.market.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.common.apk.ApkUtils;
import com.common.model.ApkInfo;
import com.common.format.SizeFormatter;
import com.market.R;
import com.market.base.adapter.BaseListAdapter;
import com.market.base.callback.TaskCallback;
import com.market.base.common.ui.UUTextView;
import com.market.base.util.IoUtils;
import com.market.navigation.ActionHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Cached APK list with a storage summary header at position 0, so row p shows items[p - 1]. Mode
 * "1" (apps on the SD card) selects the offline badge and the "move to phone" label. Any other mode
 * gets the incomplete badge and "move to SD card".
 */
public final class CacheListAdapter extends BaseListAdapter {
    long lastItemId = -1L;
    Handler handler = null;
    List items = null;
    Context context2 = null;
    FrameLayout container = null;
    String mode = "";

    private int headerViewType = 0;
    private int itemViewType = 1;

    public CacheListAdapter(Context ctx, TaskCallback tcb,
            String apiName, Handler h, String mode, FrameLayout fl) {
        super(ctx, tcb, apiName);

        this.context2 = ctx;
        this.handler = h;
        this.mode = mode;
        this.container = fl;
    }

    /**
     * Counts list entries only, without the header; 0 when no list has been set.
     */
    public final int size() {
        return (this.items != null) ? this.items.size() : 0;
    }

    @Override
    public final View createView(int position, View convertView, ViewGroup parent) {
        View layout = null;
        ProgressHolder2 holder1 = null;
        ItemRowHolder holder2 = null;
        int viewType = 0;
        // The view type comes from the position, not the item, so position 0 is always the header.
        if (position == 0) {
            viewType = this.headerViewType;

        } else {
            viewType = itemViewType;
        }

        switch (viewType) {
            case 0://Header
                // A recycled view is reused only when its tag holds the matching holder type.
                // Otherwise a fresh layout is inflated.
                if (convertView == null || !(convertView.getTag() instanceof ProgressHolder2)) {
                    holder1 = new ProgressHolder2();
                    layout = LayoutInflater.from(this.context2).inflate(
                            R.layout.my_app_header, parent, false);
                    holder1.title = (UUTextView) layout.findViewById(R.id.apps_freespace);
                    holder1.subtitle = (UUTextView) layout.findViewById(R.id.apps_total);
                    holder1.statusText = (UUTextView) layout.findViewById(R.id.my_apps_count);
                    holder1.actionText = (UUTextView) layout.findViewById(R.id.clear);
                    holder1.progressBar = (ProgressBar) layout.findViewById(R.id.free_space);
                    holder1.row = (LinearLayout) layout.findViewById(R.id.progress_layout);
                    holder1.secondProgressBar = (ProgressBar) layout
                            .findViewById(R.id.secondary_progress_status);
                    layout.setTag(holder1);
                } else {
                    layout = convertView;
                    holder1 = (ProgressHolder2) convertView.getTag();
                }
                layout.setTag(holder1);
                break;
            case 1: {//ITEM_ROW
                if (convertView == null || !(convertView.getTag() instanceof ItemRowHolder)) {
                    holder2 = new ItemRowHolder();

                    layout = LayoutInflater.from(this.context2).inflate(
                            R.layout.download_list_row, parent,
                            false);
                    holder2.icon = (ImageView) layout.findViewById(R.id.app_icon);
                    holder2.title = (UUTextView) layout.findViewById(R.id.app_title);
                    holder2.subtitle = (UUTextView) layout.findViewById(R.id.app_date);
                    holder2.container = (LinearLayout) layout.findViewById(R.id.button_panel);
                    holder2.badge = (ImageView) layout.findViewById(R.id.app_badge);
                    holder2.footer = (UUTextView) layout.findViewById(R.id.holder_footer);
                    layout.setTag(holder2);
                } else {
                    layout = convertView;
                    holder2 = (ItemRowHolder) convertView.getTag();
                }
                layout.setTag(holder2);
                break;
            }

        }

        return layout;
    }

    @Override
    public final void bindView(int position, View view) {
        ProgressHolder2 holder1 = null;
        ItemRowHolder holder2 = null;
        if (view.getTag() instanceof ProgressHolder2) {
            holder1 = (ProgressHolder2) view.getTag();

            // The secondary bar and row, for the SD card, are shown only while it is mounted.
            if (IoUtils.isExternalStorageMounted()) {
                holder1.row.setVisibility(View.VISIBLE);
                holder1.secondProgressBar.setVisibility(View.VISIBLE);

                long busySize = ActionHelper.getExternalTotalSize() - ActionHelper.getExternalAvailableSize();
                long busyTotal = ActionHelper.getExternalTotalSize();
                // Free space is total minus used. Progress is free * 100 / total, e.g. total 2000
                // and used 500 give 1500 * 100 / 2000 = 75. Total must be non-zero, since long
                // division by zero throws.
                long busyTotalFree = busyTotal - busySize;

                StringBuilder sb = new StringBuilder();
                sb.append(
                        String.format(
                                context.getString(R.string.account_app_size_txt),
                                SizeFormatter.format(busyTotalFree))).append(
                                        String.format(context.getString(R.string.account_cache_size_txt),
                                                SizeFormatter.format(busySize)));
                holder1.subtitle.setText(sb.toString());

                holder1.secondProgressBar.setProgress((int) (busyTotalFree * 100 / busyTotal));
            } else {
                holder1.row.setVisibility(View.GONE);
                holder1.secondProgressBar.setVisibility(View.GONE);
            }

            long size = ActionHelper.getInternalTotalSize() - ActionHelper.getInternalAvailableSize();
            long total = ActionHelper.getInternalTotalSize();
            // Multiplying before dividing keeps the percentage exact in long arithmetic before the
            // int cast.
            long totalFree = total - size;

            StringBuilder sb = new StringBuilder();
            sb.append(
                    String.format(context.getString(R.string.account_app_size_txt),
                            SizeFormatter.format(totalFree))).append(
                                    String.format(context.getString(R.string.account_cache_size_txt),
                                            SizeFormatter.format(size)));

            holder1.title.setText(sb.toString());

            holder1.progressBar.setProgress((int) (totalFree * 100 / total));

            // Shows the number of cached APKs, header excluded.
            holder1.statusText.setText(String.valueOf(this.items.size()));
            if(this.mode.equals(String.valueOf(1))) {
                holder1.actionText.setText(R.string.action_clear);
            }else {
                holder1.actionText.setText(R.string.action_clearall);
            }
        } else if (view.getTag() instanceof ItemRowHolder) {
            holder2 = (ItemRowHolder) view.getTag();
            if(this.mode.equals(String.valueOf(1))) {
                holder2.badge.setImageResource(R.drawable.offline_app_badge);
            }else {
                holder2.badge.setImageResource(R.drawable.incompleted_app_badge);
            }
            holder2.footer.setText(R.string.apps_clean_open_txt);
            if (this.items.size() >= position - 1) {
                // position - 1 maps the row back to the list, since the header occupies position
                // 0.
                holder2.icon.setImageDrawable(((ApkInfo)this.items.get(position - 1)).icon);
                holder2.title.setText(((ApkInfo)this.items.get(position - 1)).label);

                // Size 0 means not measured yet: calculateSize gets the handler and subtitle to
                // show the result. Size -1 shows "0.0M", and any other size is formatted.
                if (((ApkInfo)this.items.get(position - 1)).size == 0) {
                    ApkUtils.calculateSize(this.context2,
                            (ApkInfo) this.items.get(position - 1), this.handler, holder2.subtitle);
                } else if (((ApkInfo)this.items.get(position - 1)).size == -1
                        || ((ApkInfo)this.items.get(position - 1)).size == 0) {
                    holder2.subtitle.setText("0.0M");
                } else {
                    String size = SizeFormatter.format(((ApkInfo)this.items.get(position - 1)).size);
                    holder2.subtitle.setText(size);
                }
            }

        }
    }

    // Removes the first APK with the given package name from the list
    public final void removeItem(String name) {
        // The loop returns when nothing matches. Only the first matching APK is removed, and
        // listeners are notified only then. A null name never matches.
        if (this.items != null) {
            Iterator iterator = this.items.iterator();
            ApkInfo temp = null;
            do {
                if (!iterator.hasNext())
                    return;
                temp = (ApkInfo) iterator.next();
            }
            while (!temp.packageName.equals(name));

            items.remove(temp);
            temp = null;
            super.notifyDataSetChanged();
        }
    }

    /**
     * Copies into the adapter's own list, sorts it with SortComparator, then notifies. The
     * argument must not be null.
     */
    public final void replaceItems(List items) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.clear();
        this.items.addAll(items);

        Collections.sort(this.items, new SortComparator(this));
        super.notifyDataSetChanged();
    }

    @Override
    public final void bindExtras(int position, View view) {
        if (view.getTag() instanceof ItemRowHolder) {
            ItemRowHolder holder2 = (ItemRowHolder) view.getTag();
            // A new throttled listener is bound on each bind with the row's current position.
            holder2.container.setOnClickListener(new ThrottledClickListener(this, position));
        }
    }

    @Override
    public final int getCount() {
        // One extra slot for the header. With no list the count is 0, so not even the header
        // shows.
        return (items == null) ? 0 : items.size() + 1;
    }

    @Override
    public final Object getItem(int position) {
        if (items == null) {
            return null;
        }
        // Rows map to items[position - 1].
        return ((position > 0) ? items.get(position - 1) : null);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

}
