/*
 * Shows a list of FilterTag entries as radio-style rows. getView either reuses a row whose tag
 * carries a RelativeItemHolder, or inflates card_item_activity_suggestion and stores a new holder
 * on it. It then marks the radio checked when the entry's type equals the static selectedType
 * shared by every instance, shows the name and a delete image, and gives the row's container a
 * SuggestionClickListener bound to this adapter and the row's position. setItems replaces the
 * contents and triggers a redraw.
 */
package com.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.market.R;
import com.market.base.common.ui.UUTextView;
import com.market.base.data.model.FilterTag;

import java.util.ArrayList;
import java.util.List;

public final class ChoiceAdapter extends BaseAdapter {
    private Context context;
    List items;
    EditText filterInput;
    private static int selectedType = 0;

    public ChoiceAdapter(Context context, EditText filterInput) {
        this.context = context;
        this.items = new ArrayList();
        this.filterInput = filterInput;
    }

    /**
     * Copies the given entries into the adapter's own list instead of keeping the caller's list.
     * It does nothing when items has been set to null, and a null argument makes addAll throw
     * NullPointerException.
     */
    public final void setItems(List newItem) {
        if (null == items) {
            return;
        }
        this.items.clear();
        this.items.addAll(newItem);
        this.notifyDataSetChanged();
    }

    private FilterTag getTypedItem(int position) {
        // Entries must be FilterTag; any other element fails here with ClassCastException.
        return (FilterTag) items.get(position);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getTypedItem(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FilterTag item = getTypedItem(position);
        // A fresh holder is built on each call but is only kept when the row has to be inflated; a
        // reused row supplies its own.
        RelativeItemHolder holder = new RelativeItemHolder();
        // A recycled view with no tag is treated like no view, and a new row is inflated.
        if (null != convertView && null != convertView.getTag()) {
            holder = (RelativeItemHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.card_item_activity_suggestion, null);
            //radio
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            //filter name
            holder.nameText = (UUTextView) convertView.findViewById(R.id.name);
            //del
            holder.badge = (ImageView) convertView.findViewById(R.id.iv_bg);
            //container
            holder.container = (RelativeLayout) convertView.findViewById(R.id.ll_container_activity_suggestion);
            convertView.setTag(holder);
        }

        // Example: with selectedType 0, an entry of type 0 gets radio_checked and an entry of type
        // 2 gets radio_normal.
        if (item.type == ChoiceAdapter.selectedType) {
            holder.icon.setImageResource(R.drawable.radio_checked);
        } else {
            holder.icon.setImageResource(R.drawable.radio_normal);
        }
        holder.nameText.setText(item.name);
        holder.badge.setImageResource(R.drawable.search_delete_pressed);

        //select
        RelativeLayout row = holder.container;
        // A new listener is attached on every bind, so a recycled row reports its current position
        // rather than the one it was first built for.
        row.setOnClickListener(new SuggestionClickListener(this, position));
        return convertView;
    }
}
