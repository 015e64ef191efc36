/*
 * Lists related apps, each row showing a name, a description, an icon and an optional badge.
 * setItems replaces the content. createView both inflates or reuses a related_app_item row and
 * binds the AppSummary at that position, while the bindView and bindExtras hooks of
 * BaseListAdapter stay empty. Icons come from ImageCache: a cached bitmap shows at once, and
 * otherwise the default icon stays until the loader fills it.
 */
package com.market.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.market.R;
import com.market.base.adapter.BaseListAdapter;
import com.market.base.h.image.ImageCache;
import com.market.base.data.model.AppSummary;
import com.market.base.util.ScreenSizeHelper;

import java.util.ArrayList;
import java.util.List;

public final class RelatedAppAdapter extends BaseListAdapter
{
    private LayoutInflater inflater5;
    private ImageCache imageLoader;
    private ScreenSizeHelper cache;
    private List items;

    public RelatedAppAdapter(Context context, String s)
    {
        super(context, s);
        this.inflater5 = LayoutInflater.from(context);
        this.imageLoader = ImageCache.getInstance(context);
        this.cache = ScreenSizeHelper.getInstance(context);
        this.items = new ArrayList();
    }
    
    private AppSummary getItemAt(int position)
    {
    	// Returns null for an empty or null list, the same case in which getCount is 0.
    	return this.items != null && this.items.size() != 0 ? (AppSummary)this.items.get(position) : null;
    }

    @Override
    public final View createView(int position, View convertView, ViewGroup parent) 
    {
    	CardHolder holder;
    	// A row is inflated only when there is no view to recycle; a recycled row must carry a
    	// CardHolder tag.
    	if(convertView == null)
    	{
	        convertView = this.inflater5.inflate(R.layout.related_app_item, parent, false);
	        holder = new CardHolder();
	        holder.title = (TextView)convertView.findViewById(R.id.related_app_name);
	        holder.icon = (ImageView)convertView.findViewById(R.id.related_app_icon);
	        holder.badge = (ImageView)convertView.findViewById(R.id.related_app_badge);
	        holder.subtitle = (TextView)convertView.findViewById(R.id.related_app_subtitle);
	        convertView.setTag(holder);
    	}
        else
        {
        	holder = (CardHolder)convertView.getTag();
        }
    	
    	AppSummary app = this.getItemAt(position);
    	holder.title.setText(app.name);
		holder.subtitle.setText(app.description);
		// holder.tag keeps the sized image URL, while the icon view's tag ends up as the sized
		// icon URL set below.
		holder.tag = ScreenSizeHelper.addSizeSuffix(app.imageUrl);
		String iconUrl = ScreenSizeHelper.addSizeSuffix(app.iconUrl);
		
		holder.icon.setTag(holder.tag);
		// The cache lookup and the load both use the sized icon URL.
		Bitmap image = this.imageLoader.getBitmap(iconUrl);
		holder.icon.setTag(iconUrl);
		if(image != null)
		{
			holder.icon.setImageBitmap(image);
		}
		else
		{
			holder.icon.setImageResource(R.drawable.app_icon_default);
			this.imageLoader.loadImage(iconUrl, convertView, 7);
		}
		
		// The badge shows only when badgeFlag is exactly "1", and badgeFlag must not be null.
		if(app.badgeFlag.equals("1"))
		{
			holder.badge.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.badge.setVisibility(View.GONE);
		}
    	
        return convertView;
    }
    
    /**
     * Empty because createView already binds the whole row.
     */
    @Override
	public final void bindView(int position, View convertView)
	{
	}
    
    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen; the argument must not be null, since addAll throws on null.
     */
    public final void setItems(List list) 
    {
        if (this.items == null)
        {
            this.items = new ArrayList();
        }
        
        this.items.clear();
        this.items.addAll(list);
        this.notifyDataSetChanged();
    }
	@Override
	public final void bindExtras(int position, View convertView)
	{
	}
	
	@Override
	public final int getCount() 
	{
		return this.items != null && this.items.size() != 0 ? this.items.size() : 0;
	}
	
	@Override
	public final Object getItem(int position) 
	{
		return this.getItemAt(position);
	}
	
	@Override
	public final long getItemId(int position) 
	{
		return position;
	}
	
	@Override
	public final boolean isEmpty() 
	{
		return this.items == null ? true : this.items.isEmpty();
	}
}
