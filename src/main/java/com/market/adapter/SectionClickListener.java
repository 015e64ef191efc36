/*
 * Forwards a clicked header button to AdAction.onViewTagClick with the adapter's context and
 * module code, but only while the adapter's header list has no mCurrentHeader; otherwise the click
 * is ignored.
 */
package com.market.adapter;

import android.view.View;

import com.market.navigation.AdAction;

final class SectionClickListener implements View.OnClickListener{
	private SectionedResourceAdapter adapter;
	
	SectionClickListener(SectionedResourceAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View view) {
		if(adapter.headerList.mCurrentHeader == null){
			AdAction.onViewTagClick(adapter.mContext, view, adapter.parentModuleCode);
		}
	}
}
