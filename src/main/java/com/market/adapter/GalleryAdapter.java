/*
 * Supplies image views for a Gallery from a list of image URL strings. With more than one URL, the
 * count is Integer.MAX_VALUE and positions wrap modulo the list size, so the gallery keeps
 * scrolling through the images. A bitmap already held by the shared ImageCache is shown at once.
 * Otherwise the view is tagged with its URL, shows a placeholder bitmap, and a load is requested
 * from the cache.
 */
package com.market.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.market.R;
import com.market.base.h.image.ImageCache;

import java.util.ArrayList;

public final class GalleryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList items;
    private ImageCache imageLoader;
    private Gallery.LayoutParams galleryParams;
    private Bitmap placeholder;
    /**
     * Passed as the third argument of every loadImage call.
     */
    private int visibleCount = 2;
    private boolean isWide = false;

    public GalleryAdapter(Context context, ArrayList items) {
        super();
        this.context = context;
        this.imageLoader = ImageCache.getInstance(context);

        this.items = items;
        this.isWide = false;
        // Decoding can run out of memory; the error is swallowed, placeholder stays null, and
        // getView tries the decode again.
        try {
            this.placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.gallery_placeholder);
        } catch (OutOfMemoryError e) {
        }

        if (this.isWide) {
            this.visibleCount = 5;
            this.galleryParams = new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT);
        } else {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // A fixed size of 133 by 222 density-independent pixels: at density 2.0 each cell is
            // 266 by 444 pixels.
            this.galleryParams = new Gallery.LayoutParams((int) (dm.density * 133), (int) (dm.density * 222));
        }
    }

    //Bind data to gallery items
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Example: with 3 URLs, position 7 maps to index 1. An empty list gives a count of 0, so
        // the gallery requests no views.
        int realPosition = position % this.items.size();
        ImageView view;
        if (null == convertView) {
            view = new ImageView(this.context);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setLayoutParams(this.galleryParams);
        } else {
            view = (ImageView) convertView;
        }
        String link = (String) this.items.get(realPosition);
        Bitmap image = imageLoader.getBitmap(link);
        if (image != null) {
            view.setImageBitmap(image);
        } else {
            view.setTag(link);
            // A recycled placeholder cannot be drawn, so it is decoded again; if that also fails,
            // the view keeps whatever image it showed before.
            if (null != placeholder && !placeholder.isRecycled()) {
                view.setImageBitmap(placeholder);
            } else {
                try {
                    this.placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.gallery_placeholder);
                } catch (OutOfMemoryError e) {
                }
                if (placeholder != null) {
                    view.setImageBitmap(placeholder);
                }
            }
            imageLoader.loadImage(link, view, visibleCount);
        }
        return view;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final Object getItem(int position) {
        // Always null; URLs are read from the list directly, not through getItem.
        return null;
    }

    @Override
    public final int getCount() {
        if (this.items.size() > 1) {
            return Integer.MAX_VALUE;
        }
        // One URL gives a count of 1, so a single image does not wrap.
        return this.items.size();
    }
}
