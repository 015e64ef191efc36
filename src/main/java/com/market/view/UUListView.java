/*
 * Sends move events that fall inside a first child tagged "banner_layout_view" to that child alone
 * and reports them unhandled, so the list itself does not get them; other events reach the list
 * normally.
 */
package com.market.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.market.base.config.util.StringUtils;

public class UUListView extends ListView {

	public View group = null;

	public UUListView(Context context) {
		super(context);
	}

	public UUListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UUListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (MotionEvent.ACTION_MOVE == ev.getAction()) {
			if (this.getHeaderViewsCount() > 0) {
				// getChildAt(0) is the first visible child, so this is the header only while the
				// list shows its top.
				View header = this.getChildAt(0);
				if (header.getTag() == null
						|| !StringUtils
								.equalsSequence(header.getTag().toString(),
										"banner_layout_view")) {
					return super.dispatchTouchEvent(ev);
				}
				
				// 滑动落在轮播头部内时只交给头部处理
				Rect bound = new Rect();
				header.getHitRect(bound);
				if (bound.contains((int) ev.getX(), (int) ev.getY())) {
					header.dispatchTouchEvent(ev);
					return false;
				}

			}
		}
		return super.dispatchTouchEvent(ev);

	}
}
