/*
 * Feeds a grid of at most six cells from a list of AppSummary items, where the last cell is always
 * a see-more cell. getCount caps the visible items. getView picks a cell type per position and
 * fills a sub_snap_item_view with a colored title, a cached bitmap, or a placeholder while
 * ImageCache loads the picture. Seven color values are shuffled once in the constructor and picked
 * by position, so title cells get varied backgrounds that stay the same while the adapter lives.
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

import com.market.R;
import com.market.base.h.image.ImageCache;
import com.market.base.config.util.StringUtils;
import com.market.base.data.model.AppSummary;
import com.market.base.util.ScreenSizeHelper;

import java.util.ArrayList;
import java.util.List;

public final class PhotoGridAdapter extends BaseAdapter
{
    private Context context;
    private ArrayList items;
    /**
     * Seven integer color resource ids, shuffled in the constructor and read in getView by
     * position % 7.
     */
    private List colors;
    private ImageCache imageLoader;

    public PhotoGridAdapter(Context context, ArrayList arrayList)
    {
    	this.colors = new ArrayList();
    	this.imageLoader = null;
        this.context = context;
        this.items = arrayList;
        // A null list becomes an empty one, so getCount then returns 1 and only the see-more cell
        // shows.
        if (this.items == null) this.items = new ArrayList();
        this.imageLoader = ImageCache.getInstance(this.context);
        this.colors.add(Integer.valueOf(2131099676));
        this.colors.add(Integer.valueOf(2131099677));
        this.colors.add(Integer.valueOf(2131099678));
        this.colors.add(Integer.valueOf(2131099679));
        this.colors.add(Integer.valueOf(2131099680));
        this.colors.add(Integer.valueOf(2131099681));
        this.colors.add(Integer.valueOf(2131099682));

        int index;
        // Each of the seven slots swaps with a random slot. Math.random() * 100.0 % 7 stays below
        // 7, so the cast gives 0 to 6, e.g. 0.53 gives 53.0 % 7 = 4.0 and index 4.
        for(int count = 0; count < 7; count++)
        {
        	index = (int)(Math.random() * 100.0D % 7D);
        	int swapped = ((Integer)this.colors.get(count)).intValue();
        	this.colors.set(count, this.colors.get(index));
        	this.colors.set(index, Integer.valueOf(swapped));
        }
    }
    
    /**
     * Positions past the list, such as the see-more slot, get a fresh empty AppSummary instead of
     * an exception.
     */
    private AppSummary getItemAt(int position)
    {
    	return position < items.size() ? (AppSummary)items.get(position) : new AppSummary();
    }
    
    /**
     * A null list is ignored and the current items stay.
     */
    public final void setItems(ArrayList items)
    {
      if(items != null)
      {
    	  this.items = items;
    	  super.notifyDataSetChanged();
      }
    }

    @Override
    public final int getCount()
    {
    	// Gives one cell more than the items until six is reached. For example, 3 items give 4
    	// cells, and 10 items give 6 cells, so only items 0 to 4 show before the see-more cell.
    	return items.size() < 6 ? items.size() + 1 : 6;
    }

    @Override
    public final Object getItem(int position)
    {
        return getItemAt(position);
    }

    @Override
    public final long getItemId(int id)
    {
        return id;
    }
    
    @Override
    public final int getItemViewType(int position)
    {
        // Returns 2 when the item has an image URL and 1 when it has none.
        return !StringUtils.isBlank(getItemAt(position).imageUrl) ? 2 : 1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        AppSummary app = getItemAt(position);
        // The size-suffixed URL is the key for the cache lookup below.
        String imageUrl = ScreenSizeHelper.getInstance(this.context).addSizeSuffixAlt(app.imageUrl);

        IconTitleHolder holder;
        
        // The last position is always drawn as the see-more cell, whatever item sits there.
        int itemType = position == getCount() - 1 ? 3 : getItemViewType(position);
        // The cache is queried once for every cell type, before the switch.
        Bitmap image = this.imageLoader.getBitmap(imageUrl);
        
        switch(itemType)
        {
	        case 1 : //普通带图片的行;
	        {
	        	// A recycled view that carries a tag is reused; otherwise the layout is inflated
	        	// and its two children are stored as the tag.
	        	if(convertView == null || convertView.getTag() == null) {
	                convertView = LayoutInflater.from(context).inflate(R.layout.sub_snap_item_view, null);
	                holder = new IconTitleHolder();
	                holder.title = (TextView)convertView.findViewById(R.id.sub_snap_title);
	                holder.icon = (ImageView)convertView.findViewById(R.id.sub_snap);
	                convertView.setTag(holder);
	            } else {
	                holder = (IconTitleHolder)convertView.getTag();
	            }
	        	
	            if(StringUtils.isBlank(app.imageUrl)) 
	            //如果图片真正的URL为空,则显示带有标题的TextView
	            {
	                holder.icon.setVisibility(View.GONE);
	                holder.title.setVisibility(View.VISIBLE);
	                // The background comes from the shuffled colors by position, e.g. position 9
	                // uses slot 2.
	                holder.title.setBackgroundColor(context.getResources().getColor((Integer)colors.get(position % 7)));
	                holder.title.setText(app.name);
	                
	                break;
	            } 
	            
	            //如果图片真正的URL不为空,则显示ImageView
	            holder.title.setVisibility(View.GONE);
	            holder.icon.setVisibility(View.VISIBLE);
	            holder.icon.setTag(app.imageUrl);
	            //如果图片缓存不为空,则显示在Image上,否则显示空图片文件;
	            if(image != null) 
	            {
	                holder.icon.setImageBitmap(image);
	                
	                break;
	            }
	            
	            holder.icon.setImageResource(R.drawable.default_slodimglist);
	            this.imageLoader.loadImage(app.imageUrl, holder.icon, 4);
	            
	            break;
	        }
	        case 2 :
	        {
	        	holder = new IconTitleHolder();
	            if(convertView == null || convertView.getTag() == null) 
	            {
	                convertView = LayoutInflater.from(context).inflate(R.layout.sub_snap_item_view, null);
	                holder.icon = (ImageView) convertView.findViewById(R.id.sub_snap);
	                holder.title = (TextView)convertView.findViewById(R.id.sub_snap_title);
	                convertView.setTag(holder);
	            } else {
	                holder = (IconTitleHolder) convertView.getTag();
	            }
	            
	            // Picture cells hide the title and show the image view, tagged with the raw image
	            // URL.
	            holder.icon.setVisibility(View.VISIBLE);
	            holder.title.setVisibility(View.GONE);
	            holder.icon.setTag(app.imageUrl);
	            // A cached bitmap is shown at once; otherwise a placeholder is set and ImageCache
	            // is asked to load the sized URL into the view.
	            if(image != null) 
	            {
	                holder.icon.setImageBitmap(image);
	                
	                break;
	            }
	            holder.icon.setImageResource(R.drawable.default_slodimglist_material);
	            this.imageLoader.loadImage(imageUrl, holder.icon, 4);
	            
	            break;
	        }
	        case 3 : //直接显示查看更多的按钮
	        {
	            if (convertView == null || convertView.getTag() == null)
	            {
	                convertView = LayoutInflater.from(context).inflate(R.layout.sub_snap_item_view, null);
	                holder = new IconTitleHolder();
	                holder.title = (TextView)convertView.findViewById(R.id.sub_snap_title);
	                holder.icon = (ImageView)convertView.findViewById(R.id.sub_snap);
	                convertView.setTag(holder);
	            }
	            
	            // Reads the holder from the tag in both the new and the recycled case, then turns
	            // the cell into a text-only see-more cell.
	            holder = (IconTitleHolder)convertView.getTag();
	            holder.icon.setVisibility(View.GONE);
	            holder.title.setVisibility(View.VISIBLE);
	            holder.title.setText(R.string.page_seemore);
	            
	            break;
	        }
	        default :
	        break;
        }
        
        return convertView;
    } 
    
    @Override
	public final void notifyDataSetChanged()
	{
		// Only delegates to BaseAdapter.
		super.notifyDataSetChanged();
	}
}
