/*
 * Binds a list of Maps to rows of one fixed layout. For each n, the value stored under keys[n]
 * goes into the view with id viewIds[n]. TextViews receive the value cast to String and ImageViews
 * receive it cast to Bitmap; any other view type that is found throws IllegalStateException. Rows
 * are recycled through convertView without a holder, so the id lookups run on every bind.
 */
package com.market.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public final class DialListAdapter extends BaseAdapter {
    private String[] keys;
    private int layoutId;
    private List data;
    private int[] viewIds;
    private LayoutInflater inflater;

    public DialListAdapter(Context context, List list, String keys[], int viewIds[]) {
        this.viewIds = viewIds;
        this.keys = keys;
        layoutId = 2130903073;
        data = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return data.size();
    }

    @Override
    public final Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View convertview, ViewGroup viewgroup) {
        View view = convertview;
        if (view == null) {
            view = inflater.inflate(layoutId, viewgroup, false);
        }
        Map map = (Map) data.get(i);
        if (map != null) {
            String s[] = keys;
            int viewIds[] = this.viewIds;
            // The loop is bounded by viewIds, so keys needs at least as many entries. Ids not
            // found in the layout are skipped.
            int length = viewIds.length;
            for (int n = 0; n < length; n++)
            {
                View v1 = view.findViewById(viewIds[n]);
                if (v1 != null) {
                    Object obj2 = map.get(s[n]);
                    // TextView is tested first, so any TextView subclass receives text. A map
                    // value of the wrong type for its view fails with ClassCastException.
                    if (v1 instanceof TextView) {
                        ((TextView) v1).setText((String) obj2);
                    }
                    else if (v1 instanceof ImageView) {
                        ((ImageView) v1).setImageBitmap((Bitmap) obj2);
                    } else {
                        throw new IllegalStateException(v1.getClass().getName()
                            + " is not a  view that can be bounds by this DialListAdapter");
                    }
                }
            }

        }
        return view;
    }
}
