/*
 * Keeps its scroll position across re-layouts. It records the current scroll offsets in onMeasure
 * and scrolls back to them after the layout pass.
 */
package com.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class DetailScrollView extends ScrollView{
	
	private int x=0;
	private int y=0;
	
	public DetailScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// This replaces whatever scroll position ScrollView's own layout pass set with the one
		// saved before measuring.
		scrollTo(x, y);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The offsets are captured before super.onMeasure, so they reflect the position from
		// before this measure/layout cycle.
		x = getScrollX();
		y = getScrollY();
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
