package com.market.base.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of dots, one per item; the dot of the selected item shows the focused drawable.
 */
public class DotIndicatorLayout extends LinearLayout {

    private int focusedRes;
    private int normalRes;
    private int count;

    public DotIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initLayout(int focusedRes, int normalRes, int count) {
        this.focusedRes = focusedRes;
        this.normalRes = normalRes;
        this.count = count;
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(3, 0, 3, 0);
            addView(dot);
        }
        setSelection(0);
    }

    /**
     * Positions past the dot count (a looping gallery's) are taken modulo the count.
     */
    public void setSelection(int position) {
        if (count == 0) {
            return;
        }
        position %= count;
        for (int i = 0; i < count; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == position ? focusedRes : normalRes);
        }
    }
}
