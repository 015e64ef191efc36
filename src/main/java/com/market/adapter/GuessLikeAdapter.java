/*
 * ArrayAdapter that shows each AppItem as a name and an icon. The constructor decodes one
 * placeholder bitmap and wraps it in a CachedBitmap. getView shows the icon cached in ImageCache
 * when it exists and is not recycled. Otherwise it shows the placeholder and asks ImageCache to
 * load the URL, passing the parent view group.
 */
package com.market.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.logging.Logger;
import com.market.base.model.CachedBitmap;
import com.market.base.data.model.AppItem;
import com.market.base.h.image.ImageCache;

public final class GuessLikeAdapter extends ArrayAdapter {
    
    private ImageCache imageLoader;
    private Context context;
    private LayoutInflater inflater;
    private CachedBitmap placeholder;
    
    public GuessLikeAdapter(Context context) {
        super(context, 0);
        imageLoader = null;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        Bitmap bitmap = null;
        // An OutOfMemoryError while decoding is logged and swallowed, so the placeholder wraps a
        // null bitmap and construction still completes.
        try {
            bitmap = BitmapFactory.decodeResource(this.context.getResources(), 2130837862);
        } catch (OutOfMemoryError outofmemoryerror) {
            Logger.error("GuessLikeAdapter", "error OutOfMemoryError");
        }
        this.placeholder =  new CachedBitmap(bitmap);
        this.imageLoader = ImageCache.getInstance(context);
    }
    
    @Override
    public final View getView(int i, View convertView, ViewGroup viewgroup) {
        View view = convertView;
        IconTextHolder singleHolder;
        if (view == null) {
            view = inflater.inflate(2130903074, null);
            singleHolder = new IconTextHolder();
            singleHolder.icon = (ImageView) view.findViewById(2131362001);
            singleHolder.label = (TextView) view.findViewById(2131362002);
            view.setTag(singleHolder);
        } else {
            singleHolder = (IconTextHolder) view.getTag();
        }
        
        AppItem appitem = (AppItem) getItem(i);
        if (appitem == null)
            return null;
        singleHolder.label.setText(appitem.name);
        Bitmap bitmap = imageLoader.getBitmap(appitem.iconUrl);
        // The tag is set on every bind, also when the cached bitmap is used, so a recycled icon
        // view always carries the URL of its current item.
        singleHolder.icon.setTag(appitem.iconUrl);
        // A recycled bitmap can no longer be drawn, so it is handled like a cache miss.
        if (bitmap != null && !bitmap.isRecycled()) {
            singleHolder.icon.setImageBitmap(bitmap);
        } else {
            singleHolder.icon.setImageDrawable(placeholder);
            imageLoader.loadImage(appitem.iconUrl, viewgroup, 1);
        }
        return view;
    }
}
