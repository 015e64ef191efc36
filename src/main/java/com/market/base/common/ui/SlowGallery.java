package com.market.base.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A gallery whose fling travels a quarter of the usual distance, so one swipe moves a few items.
 */
public class SlowGallery extends Gallery {

    public SlowGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return super.onFling(e1, e2, velocityX / 4, velocityY);
    }
}
