package com.market.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.market.R;
import com.market.base.h.image.ImageCache;
import com.market.base.config.util.StringUtils;
import com.market.base.data.model.Keyword;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of keywords with at most 8 cells. Each cell is an image or a coloured text tile.
 */
public final class GridAdapter extends BaseAdapter {
    private static final int TYPE_IMAGE_TEXT = 0;
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_IMAGE = 2;

    private Context context = null;
    private ArrayList items = null;
    private List colorIds = new ArrayList();
    private ImageCache imageLoader = null;

    /**
     * The grid starts empty whatever list is passed in; setItems supplies the content.
     */
    public GridAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        this.items = new ArrayList();;
        imageLoader = ImageCache.getInstance(this.context);

        colorIds.add(Integer.valueOf(R.color.gridtitle1));
        colorIds.add(Integer.valueOf(R.color.gridtitle2));
        colorIds.add(Integer.valueOf(R.color.gridtitle3));
        colorIds.add(Integer.valueOf(R.color.gridtitle4));
        colorIds.add(Integer.valueOf(R.color.gridtitle5));
        colorIds.add(Integer.valueOf(R.color.gridtitle6));
        colorIds.add(Integer.valueOf(R.color.gridtitle7));
        // Swaps each colour with a randomly picked one, so tile colours vary per adapter. k is
        // always in 0..6, e.g. random 0.53 gives 53 % 7 = 4.
        for (int i = 0; i < colorIds.size(); i++) {
            int k = (int) ((Math.random() * 100) % colorIds.size());
            int temp = ((Integer) colorIds.get(i)).intValue();
            colorIds.set(i, colorIds.get(k));
            colorIds.set(k, Integer.valueOf(temp));
        }
    }

    private Keyword getItemAt(int position) {
        return (Keyword) this.items.get(position);
    }

    /**
     * A null list is ignored and the current items stay. A non-null list is held as given, not
     * copied.
     */
    public final void setItems(ArrayList items) {
        if (items != null) {
            this.items = items;
            super.notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        // Caps the grid at 8 cells, so positions from 8 onward are never requested.
        if (this.items.size() <= 8) {
            return this.items.size();
        }
        return 8;
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Keyword.type 2 maps to image and 1 maps to text; any other value maps to image-text. Results
     * must stay below getViewTypeCount (3).
     */
    @Override
    public final int getItemViewType(int position) {
        Keyword item = getItemAt(position);
        if (item.type == TYPE_IMAGE) {
            return TYPE_IMAGE;
        } else if (item.type == TYPE_TEXT) {
            return TYPE_TEXT;
        } else {
            return TYPE_IMAGE_TEXT;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Keyword item = getItemAt(position);
        // Looked up once for both branches. It is null when the image is not cached yet.
        Bitmap bitmap = imageLoader.getBitmap(item.imageUrl);
        switch (getItemViewType(position)) {
            case TYPE_IMAGE:
                IconTitleHolder2 holder = new IconTitleHolder2();

                // Inflates when there is no recycled view or it has no holder tag. On reuse, the
                // holder created above is dropped.
                if ((view = convertView) == null || view.getTag() == null) {
                    view = LayoutInflater.from(this.context).inflate(
                            R.layout.grid_item_layout, null);
                    holder.icon = (ImageView) view.findViewById(R.id.image);
                    holder.title = (TextView) view.findViewById(R.id.title);
                    view.setTag(holder);
                } else {
                    holder = (IconTitleHolder2) view.getTag();
                }
                holder.icon.setVisibility(View.VISIBLE);
                holder.title.setVisibility(View.GONE);

                holder.icon.setTag(item.imageUrl);
                if (bitmap != null) {
                    holder.icon.setImageBitmap(bitmap);
                } else {
                    // The placeholder stays until loadImage fills this icon.
                    holder.icon.setImageResource(R.drawable.icon_default);
                    imageLoader.loadImage(item.imageUrl, holder.icon, 1);
                }

                break;
            case TYPE_TEXT:
                IconTitleHolder2 holder1 = null;
                if (convertView == null || convertView.getTag() == null) {
                    view = LayoutInflater.from(this.context).inflate(
                            R.layout.grid_item_layout, null);
                    holder1 = new IconTitleHolder2();
                    holder1.title = (TextView) view.findViewById(R.id.title);
                    holder1.icon = (ImageView) view.findViewById(R.id.image);
                    view.setTag(holder1);
                } else {
                    view = convertView;
                    holder1 = (IconTitleHolder2) view.getTag();
                }

                // A text item with no image URL becomes a coloured title tile. Otherwise it is
                // shown like an image item.
                if (StringUtils.isBlank(item.imageUrl)) {
                    holder1.icon.setVisibility(View.GONE);
                    holder1.title.setVisibility(View.VISIBLE);
                    // position % 7 picks from the 7 shuffled colours, so positions 0 and 7 share a
                    // colour.
                    holder1.title.setBackgroundColor(context.getResources().getColor(((Integer)colorIds.get(position%7)).intValue()));
                    holder1.title.setText(item.word);
                } else {
                    holder1.title.setVisibility(View.GONE);
                    holder1.icon.setVisibility(View.VISIBLE);

                    holder1.icon.setTag(item.imageUrl);
                    if (bitmap != null) {
                        holder1.icon.setImageBitmap(bitmap);
                    } else {
                        holder1.icon.setImageResource(R.drawable.icon_default);
                        imageLoader.loadImage(item.imageUrl, holder1.icon, 1);
                    }
                }
                break;

            case TYPE_IMAGE_TEXT:

                break;
        }
        return view;
    }

    /**
     * Matches the three type constants 0..2 returned by getItemViewType.
     */
    @Override
    public final int getViewTypeCount() {
        return 3;
    }

    /**
     * Agrees with getCount, since the capped count is 0 only when the list is empty.
     */
    @Override
    public final boolean isEmpty() {
        return this.items.isEmpty();
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
