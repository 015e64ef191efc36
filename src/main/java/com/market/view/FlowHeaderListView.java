/*
 * Declares a list view with a pinned header that only forwards its constructor to
 * PinnedHeaderListView.
 */
package com.market.view;

import android.content.Context;
import android.util.AttributeSet;

import com.market.view.pinnerlist.PinnedHeaderListView;

/**
 * 滑动时，Header固定listview
 * 
 */
public class FlowHeaderListView extends PinnedHeaderListView{
	public FlowHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
