/*
 * Draws its text with a line through it by adding the strike-through paint flag in every
 * constructor.
 */
package com.market.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可加删除线的TextView
 */
public class StrikethroughTextView extends TextView {

	public StrikethroughTextView(Context context) {
		super(context);
		init();
	}

	public StrikethroughTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public StrikethroughTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	
	private void init(){
		// The flag is OR-ed into the existing ones, so other paint flags stay set.
		setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	}
	
}
