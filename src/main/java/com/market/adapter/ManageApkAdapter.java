/*
 * Backs a two-section pinned list of APK files. Section 0 holds items whose install check in
 * addApp failed, and section 1 holds those that passed. addApp and the remove and move methods
 * shift ApkInfo objects between the two lists and a separate selection list, then call
 * notifyDataSetChanged. getCountForSection, getItemView and getSectionHeaderView read that same
 * state to draw rows and headers. collapsedSections hides a section's rows, and selection sets
 * each row's action icon state.
 */
package com.market.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.apk.ApkUtils;
import com.common.format.SizeFormatter;
import com.common.model.ApkInfo;
import com.market.R;
import com.market.activity.ManageApkActivity;
import com.market.base.config.util.StringUtils;
import com.market.view.pinnerlist.SectionedBaseAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ManageApkAdapter extends SectionedBaseAdapter
{
	private LayoutInflater inflater;
	private List installedApps;
	private List uninstalledApps;
	/**
	 * Package-private so AppOpenClickListener can read it; a row's open button acts only while
	 * this is true.
	 */
	boolean editable;
	private ManageApkActivity activity;
	/**
	 * Selected items; each appears as a selected action icon in its row and may come from either
	 * section.
	 */
	private List selectedApps;
	/**
	 * Integer section numbers whose rows are hidden; getCountForSection reports 0 rows for them.
	 */
	private List collapsedSections;
	
	public ManageApkAdapter(ManageApkActivity activity, String source)
	{
		super(activity, source);
		this.activity = activity;
		this.inflater = LayoutInflater.from(this.activity);
		this.selectedApps = new ArrayList();
		this.installedApps = new ArrayList();
		this.uninstalledApps = new ArrayList();
		this.collapsedSections = new ArrayList();
	}
	
	/**
	 * Maps section 0 to uninstalledApps and section 1 to installedApps. An out-of-range position
	 * or any other section yields null instead of throwing.
	 */
	private ApkInfo getAppAt(int section, int position)
	{
		ApkInfo item = null;
		switch(section)
		{
			case 0 :
			{
				if(position >= 0 && position < uninstalledApps.size())
				{
					item = (ApkInfo)uninstalledApps.get(position);
				}
				
				break;
			}
			case 1 :
			{
				if(position >= 0 && position < installedApps.size())
				{
					item = (ApkInfo)installedApps.get(position);
				}
				
				break;
			}
			
			default :
			break;
		}
		
		return item;
	}
	
	public final int getAppCount()
	{
		return (this.installedApps.size() + this.uninstalledApps.size());
	}
	
	public final void toggleSection(View view) 
	{
		// The section comes from the header's Integer tag, defaulting to 0 when the tag is missing
		// or of another type.
		Object tag = view.getTag();
		Integer position = new Integer(0);
		if(tag != null && tag instanceof Integer)
		{
			position = (Integer)tag;	
		}
		
		// Only a section that has rows is toggled, e.g. tag 0 with uninstalledApps empty does
		// nothing, matching a header drawn without an arrow.
		if((position != 0 || this.uninstalledApps.size() != 0) && (position != 1 || this.installedApps.size() != 0))
		{
        if (this.collapsedSections == null)
        {
            this.collapsedSections = new ArrayList();
        }
        
	        if (this.collapsedSections.contains(position))
	        {
	            // position is an Integer, so this calls remove(Object) and drops the value, not
	            // the element at that index; with tag 1 and list [1], an int remove(1) would be
	            // out of range.
	            this.collapsedSections.remove(position);
	        }
	        else
	        {
	            this.collapsedSections.add(position);
	        }
	        
	        super.notifyDataSetChanged();
		}
	}
	
	public final void addApp(ApkInfo app) 
	{
		// The version code is passed as a string, and the result decides which section the item
		// joins.
		if (ApkUtils.isInstalled(this.mContext, app.packageName, String.valueOf(app.versionCode)))
        {
            this.installedApps.add(app);
        }
        else
        {
            this.uninstalledApps.add(app);
        }
		
        super.notifyDataSetChanged();
	}
	
	public final void removePackage(String pkgName)
	{
		if(StringUtils.isBlank(pkgName))
		{
			return;
		}

		// Only uninstalledApps is searched, and only the first item with this package name is
		// handled; the method returns after it whether or not the item moved.
		Iterator iterator = this.uninstalledApps.iterator();
		
		while(iterator.hasNext())
		{
			ApkInfo app = (ApkInfo)iterator.next();
			if (StringUtils.equalsSequence(pkgName, app.packageName))
			{	
				// 检测是否还有被安装的版本
				if(ApkUtils.isInstalled(this.mContext, app.packageName, String.valueOf(app.versionCode)))
				{
		            // The loop returns right after this removal, so the iterator is never advanced
		            // over the changed list, which would throw ConcurrentModificationException.
		            this.uninstalledApps.remove(app);
		            
		            // An item whose file no longer passes as a valid APK is not re-added, so it
		            // leaves both lists and the selection.
		            if (ApkUtils.isValidApk(this.mContext, new File(app.filePath)))
		            {
		                this.installedApps.add(app);
		            }
		            else
		            {
		                this.selectedApps.remove(app);
		            }

		            super.notifyDataSetChanged();
				}
				
				return;
			}
		}
	}
	
	public final void removeApp(String pkgName, int vc)
	{
		// A blank name or a version code of 0 matches nothing and returns at once.
		if(StringUtils.isBlank(pkgName) || vc == 0)
		{
			return;
		}
		
		Iterator iterator = this.installedApps.iterator();
		
		while(iterator.hasNext())
		{
			ApkInfo app = (ApkInfo)iterator.next();
			if (!StringUtils.equalsSequence(pkgName, app.packageName))
			{
				continue;
			}
			
			if(vc != app.versionCode)
			{
				continue;
			}
			
			// The match is cleared from all three lists before a single refresh; returning right
			// after keeps the iterator from advancing past the removal.
			if(this.installedApps.contains(app))
			{
				this.installedApps.remove(app);
			}
			
			if(this.uninstalledApps.contains(app))
			{
				this.uninstalledApps.remove(app);
			}
			
			if(this.selectedApps.contains(app))
			{
				this.selectedApps.remove(app);
			}
			
			super.notifyDataSetChanged();
			
			return;
		}
	}
	
	public final void removeApps(List apps)
	{
		// Each given item is dropped from every list that holds it, and the view is refreshed once
		// for the whole batch.
		Iterator iterator = apps.iterator();
		while(iterator.hasNext())
		{
			ApkInfo app = (ApkInfo)iterator.next();
			if(this.installedApps.contains(app))
			{
				this.installedApps.remove(app);
			}
			
			if(this.uninstalledApps.contains(app))
			{
				this.uninstalledApps.remove(app);
			}
			
			if(this.selectedApps.contains(app))
			{
				this.selectedApps.remove(app);
			}
		}
		
		super.notifyDataSetChanged();
	}
	
	public final void setEditable(boolean enable)
	{
		editable = enable;
	}
	
	/**
	 * Sums sizes over both sections regardless of selection or collapse, e.g. installed sizes 10
	 * and 20 plus an uninstalled 5 give 35.
	 */
	public final long getTotalSize()
	{
	    long total = 0L;
	    Iterator iterator = this.installedApps.iterator();
	    
	    while(iterator.hasNext())
	    {
	        total += ((ApkInfo)iterator.next()).size;
	    }

    	iterator = this.uninstalledApps.iterator();
    	
    	while(iterator.hasNext())
    	{
    	    total += ((ApkInfo)iterator.next()).size;
    	}

    	return total;
	}
	
	public final void toggleSelection(ApkInfo item) 
	{
	    if (this.selectedApps.contains(item))
		{
			this.selectedApps.remove(item);
		}
	    else 
	    {
	    	this.selectedApps.add(item);
	    }
	    
	    super.notifyDataSetChanged();
	}
	
	public final void moveToUninstalled(String pkgName) 
	{
		if(StringUtils.isBlank(pkgName))
		{
			return;
		}
		
		// Only the first installed item with this package moves, to the end of uninstalledApps.
		// The break keeps the iterator from advancing after the removal, and the view is refreshed
		// even when nothing matched.
		Iterator iterator = this.installedApps.iterator();
		while(iterator.hasNext())
		{
			ApkInfo item = (ApkInfo)iterator.next();
		    if (!StringUtils.equalsSequence(pkgName, item.packageName))
		    {
		    }
		    else
		    {
		        this.installedApps.remove(item);
		        this.uninstalledApps.add(item);
		        break;
		    }
		}
		
		super.notifyDataSetChanged();
	}
	
	/**
	 * Returns the adapter's own list, so a caller's changes alter the selection directly.
	 */
	public final List getSelectedApps() 
	{
		return this.selectedApps;

	}
	
	public final boolean isAllSelected() 
	{
	    // False when both lists are empty, so an empty screen never counts as all selected;
	    // otherwise every item of both sections must be in the selection.
	    if (!this.isEmpty() 
	    		&& this.selectedApps.containsAll(this.installedApps) 
	    		&& this.selectedApps.containsAll(this.uninstalledApps))
		{
			return true;
		}
	    
	    return false;
	}

	public final void toggleSelectAll() 
	{
	    if (this.selectedApps == null)
		{
			this.selectedApps = new ArrayList();
		}
		
		// Clears the selection when everything is selected; otherwise rebuilds it from both lists,
		// so a partial selection becomes a full one.
		if (this.isAllSelected())
	    {
			this.selectedApps.clear();
			super.notifyDataSetChanged();
		}
		else
		{
			this.selectedApps.clear();
			this.selectedApps.addAll(this.installedApps);
	    	this.selectedApps.addAll(this.uninstalledApps);
	    	super.notifyDataSetChanged();
		}
	}
	
	public final void clearSelection()
	{
		this.selectedApps.clear();
		super.notifyDataSetChanged();
	}
	
	public final void clearAll() 
	{
	    // Each list is null-checked before clearing, then a single refresh follows.
	    if (this.installedApps != null)
	    {
	        this.installedApps.clear();
	    }
	    
	    if (this.uninstalledApps != null)
	    {
	        this.uninstalledApps.clear();
	    }
	    
	    if (this.selectedApps != null)
	    {
	        this.selectedApps.clear();
	    }
	    
	    super.notifyDataSetChanged();
	}
	
	public final boolean getEditable() 
	{
		return this.editable;
	}
	
	
	/**
	 * A collapsed section reports 0 rows while its header still appears; sections other than 0 and
	 * 1 always report 0.
	 */
	@Override
	public final int getCountForSection(int section) 
	{
	    int wt = 0;
		switch(section) 
		{
			case 0 : 
			{
				if (!this.collapsedSections.contains(section))
				{
					wt = this.uninstalledApps.size();
				}
				
				break;
			}
			case 1 : 
			{
				if (!this.collapsedSections.contains(section))
				{
					wt = this.installedApps.size();
				}
				
				break;
			}
			default :
			break;
		}
		
		return wt;
	}
	
	@Override
	public final Object getItem(int section, int position) 
	{
		return this.getAppAt(section, position);
	}
	
	/**
	 * Every row gets id 0.
	 */
	@Override
	public final long getItemId(int section, int position) 
	{
		return 0L;
	}
	
	@Override
	public final View getItemView(int section, int position, View convertView, ViewGroup parent) 
    {
        View view = null;
        
        ApkInfo app = this.getAppAt(section, position);
        InstallMustHolder holder;
        // A recycled view is reused only when its tag is an InstallMustHolder. Anything else gets
        // a fresh download_item_view, whose children are looked up once and stored as the tag.
        if (convertView != null && convertView.getTag() instanceof InstallMustHolder)
        {
            holder = convertView.getTag() instanceof InstallMustHolder ? (InstallMustHolder)convertView.getTag() : null;
            view = convertView;
        }
        else 
        {
            holder = new InstallMustHolder();
            view = this.inflater.inflate(R.layout.download_item_view, parent, false);
            holder.iconView = (ImageView)view.findViewById(R.id.download_item_icon);
            holder.titleText = (TextView)view.findViewById(R.id.download_item_title);
            holder.subtitleText = (TextView)view.findViewById(R.id.download_item_subtitle);
            holder.statusText = (TextView)view.findViewById(R.id.download_item_size);
            holder.progressLayout = (LinearLayout)view.findViewById(R.id.download_progress_layout);
            holder.actionIcon = (ImageView)view.findViewById(R.id.download_action_icon);
            holder.buttonLayout = (LinearLayout)view.findViewById(R.id.download_item_button);
            holder.cancelLayout = (LinearLayout)view.findViewById(R.id.download_item_cancel_btn);
            holder.checkIcon = (ImageView)view.findViewById(R.id.download_action_open_icon);
            holder.extraText = (TextView)view.findViewById(R.id.download_action_open_text);
            view.setTag(holder);
        }
        
        view.setTag(holder);

        InstallMustHolder appHolder = (InstallMustHolder)view.getTag();
        // With a null item (position out of range) the row keeps whatever text and images it had,
        // but its listeners are still reset below.
        if(app != null)
        {
	        appHolder.titleText.setText(app.appName);
	        appHolder.statusText.setText(SizeFormatter.format(app.size));
	        appHolder.subtitleText.setText(app.versionName);
	        appHolder.iconView.setImageDrawable(app.icon);
	        appHolder.actionIcon.setVisibility(View.VISIBLE);
	        // The action icon's selected state mirrors membership in selectedApps.
	        if (this.selectedApps.contains(app))
			{
				appHolder.actionIcon.setSelected(true);
			}
	        else 
	        {
	            appHolder.actionIcon.setSelected(false);
	        }
	        
			switch(section) 
			{
			    case 0 :
			    {
			    	appHolder.buttonLayout.setVisibility(View.VISIBLE);
	                appHolder.extraText.setText(R.string.apkmanager_open);
	                appHolder.checkIcon.setImageResource(R.drawable.bt_open_selector);
			    	break;
			    }
			    case 1 :
			    {
			    	appHolder.buttonLayout.setVisibility(View.GONE);
			        
			    	break;
			    }
			    default :
			    break;
			}
        }
    
        appHolder = (InstallMustHolder)view.getTag();
        // The item is stored as the row body's tag, and taps on the body go to the activity.
        appHolder.progressLayout.setTag(app);
        appHolder.progressLayout.setOnClickListener(this.activity);
        // The open listener is cleared first because views are recycled across sections; a row
        // last drawn in section 0 would otherwise keep its listener in section 1.
        appHolder.buttonLayout.setOnClickListener(null);
			
        if(section == 0)
        {
        	appHolder.buttonLayout.setOnClickListener(new AppOpenClickListener(this , app));
        }
        
        return view;
    }
	
	@Override
	public final int getSectionCount() 
	{
		return 2;
	}
	
	@Override
	public final ViewGroup getSectionHeaderView(int section, View contentView, ViewGroup viewGroup) 
    {
    	// A new header is inflated on every call; the passed view is not reused.
    	ViewGroup body = (ViewGroup)this.inflater.inflate(R.layout.section_header_view, null);
        TextLabelHolder holder = new TextLabelHolder();
        holder.label = (TextView)body.findViewById(R.id.section_header_title);
        body.setTag(holder);
        
        int size = 0;
        
        switch(section) 
        {
        	case 0 : 
        	{
        		size = this.uninstalledApps.size();
        		// The localized string is a format pattern that receives the row count of the
        		// section.
        		holder.label.setText(String.format(mContext.getResources().getString(R.string.uninstalled), size));
        	    break;
        	}
        	case 1 :
        	{
        		size = this.installedApps.size();	
        		holder.label.setText(String.format(mContext.getResources().getString(R.string.installed), size));
        	    break;
        	}
        	default :
        	break;
		}
        
        // The section number is set as an Integer tag, which is the form toggleSection reads.
        holder.label.setTag(section);
        holder.label.setOnClickListener(this.activity);
        // The arrow shows nothing for an empty section, the collapsed icon for a section in
        // collapsedSections, and the expanded icon otherwise.
        if (size == 0)
        {
            holder.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        else if (this.collapsedSections.contains(section))
        {
            holder.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.app_collapsed_icon, 0);
        }
        else
        {
            holder.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.app_expanded_icon, 0);
        }
        
        return body;
    }
	
	@Override
	public final boolean isEmpty() 
	{
	    // Null-tolerant: true only when neither list has an item, and the selection is not
	    // considered.
	    boolean empty = true;
	    
	    if (this.installedApps != null && !this.installedApps.isEmpty())
	    {
	        empty = false;
	    }
	    
	    if (this.uninstalledApps != null && !this.uninstalledApps.isEmpty())
	    {
	        empty = false;
	    }
	    
	    return empty;
	}
}
