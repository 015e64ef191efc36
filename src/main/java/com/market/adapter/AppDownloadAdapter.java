/*
 * Shows a list of AppDownloadItem rows, each with a name, an icon, an arrow, a tag text and a size
 * line. createView inflates a row and stores its view lookups in an AppInfoHolder as the view's
 * tag. bindView and bindExtras read that tag back, so they need a view made by createView. Items
 * of type 1 show their own icon and either a formatted size or, when the size is 0, a size that
 * ApkUtils computes into the version view; other types show fixed resources and the formatted
 * size. replaceItems fills the list, removeItemContaining drops one entry, and both refresh the
 * list.
 */
package com.market.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.format.SizeFormatter;
import com.common.model.ApkInfo;
import com.common.apk.ApkUtils;
import com.market.base.adapter.BaseListAdapter;
import com.market.base.common.ui.UUTextView;
import com.market.base.model.AppDownloadItem;

import java.util.ArrayList;
import java.util.Iterator;

public final class AppDownloadAdapter extends BaseListAdapter {
    
    Context context3;
    Handler handler;
    String label;
    /**
     * List of AppDownloadItem owned by the adapter. It stays null until replaceItems first runs,
     * and getCount and getItem treat null as empty. bindView and removeItemContaining use it
     * without a null check, so they need replaceItems to have run.
     */
    ArrayList items;
    String subtitle;
    
    public AppDownloadAdapter(Context context, String s, Handler handler, String s2) {
        super(context, s);
        context3 = context;
        this.handler = handler;
        label = s;
        subtitle = s2;
    }
    
    @Override
    public final View createView(int i, View convertView, ViewGroup parent) {
        View view = convertView;
        AppInfoHolder holder;
        // A recycled row already carries its holder as its tag, so the findViewById lookups run
        // only once per inflated row.
        if (view == null) {
            holder = new AppInfoHolder();
            
            view = LayoutInflater.from(context3).inflate(2130903080, parent, false);
            
            holder.name = (UUTextView) view.findViewById(2131362022);
            holder.size = (UUTextView) view.findViewById(2131362024);
            holder.icon = (ImageView) view.findViewById(2131362021);
            holder.version = (UUTextView) view.findViewById(2131362023);

            holder.layout = (LinearLayout) view.findViewById(2131362111);
            holder.arrow = (ImageView) view.findViewById(2131362112);
            holder.tag = (UUTextView) view.findViewById(2131362113);
            view.setTag(holder);
        } else {
            holder = (AppInfoHolder) view.getTag();
        }
        view.setTag(holder);
        return view;
    }
    
    /**
     * Gives the row's clickable layout a new ActionClickListener for the current position, so a
     * recycled row does not keep the listener of the position it showed before.
     */
    @Override
    public final void bindExtras(int i, View view) {
        ((AppInfoHolder) view.getTag()).layout.setOnClickListener(new ActionClickListener(this, i));
    }
    
    @Override
    public final void bindView(int i, View view) {
        // Each field is read from items.get(i) again, so i must be a valid index into items.
        AppInfoHolder holder = (AppInfoHolder) view.getTag();
        holder.name.setText(((AppDownloadItem) items.get(i)).name);
       
        if (((AppDownloadItem) items.get(i)).type == 1) {

            holder.size.setText(2131231033);
            holder.icon.setImageDrawable(((AppDownloadItem) items.get(i)).icon);
            holder.arrow.setImageResource(2130837851);
            holder.tag.setText(2131231037);
           
            // Type 1 sizes: 0 hands the first package name to ApkUtils, so packageNames needs at
            // least one entry. -1 shows "0.0M". Any other value is formatted.
            if (((AppDownloadItem) items.get(i)).size == 0L) {
                
                // size is 0: hand the first package name to ApkUtils together with the version view
                ApkInfo request = new ApkInfo();
                request.packageName = (String) ((AppDownloadItem) items.get(i)).packageNames.get(0);
                ApkUtils.calculateSize(context3, request, handler, holder.version);
            } else if (((AppDownloadItem) items.get(i)).size != -1L && ((AppDownloadItem) items.get(i)).size != 0L) {
                
                // format size for String
                String formatString = SizeFormatter.format(((AppDownloadItem) items.get(i)).size);
               
                // set version info : formated size
                holder.version.setText(formatString);
                
            } else {
                holder.version.setText("0.0M");
            }
        } else {
            
            // Types other than 1 get fixed icon and text resources, and their size goes to
            // SizeFormatter with no special case for 0 or -1.
            holder.size.setText(2131231034);
            holder.icon.setImageResource(2130837695);
            holder.arrow.setImageResource(2130837687);
            holder.tag.setText(2131231036);
           
            // size text
            String size = SizeFormatter.format(((AppDownloadItem) items.get(i)).size);
            
            // set size text
            holder.version.setText(size);
        }
    }
    
    @Override
    public final int getCount() {
       
        // return count of items 
        return items == null ? 0 : items.size();
    }
    
    @Override
    public final Object getItem(int i) {
        return items != null ? (AppDownloadItem) items.get(i) : null;
    }
    
    @Override
    public final long getItemId(int i) {
        // The position is the id, so an id names a position, not an item, and the same id can
        // refer to a different item after replaceItems or a removal.
        return (long) i;
    }
    
    // removes the first item whose packages contain the given package name
    public final void removeItemContaining(String s) {
        // Only the first match is removed. The loop breaks right after items.remove, so the
        // iterator is never advanced over the changed list, which would throw
        // ConcurrentModificationException. When nothing matches, the list is left as it is and no
        // refresh happens.
        Iterator iterator = items.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            AppDownloadItem mo = (AppDownloadItem) iterator.next();
            if (mo.packageNames.contains(s)) {
                items.remove(mo);
                notifyDataSetChanged();
                break;
            }
        } while (true);
    }
    
    // replace current items
    public final void replaceItems(ArrayList arraylist) {
        // The adapter keeps its own list and copies the given elements into it, so later changes
        // to the caller's list do not reach the adapter until replaceItems runs again. A null
        // argument fails in addAll.
        if (items == null) 
            items = new ArrayList();
        items.clear();
        items.addAll(arraylist);
        notifyDataSetChanged();
    }
}
