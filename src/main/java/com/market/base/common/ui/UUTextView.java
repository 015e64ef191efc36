package com.market.base.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view, named in layouts.
 */
public class UUTextView extends TextView {

    public UUTextView(Context context) {
        super(context);
    }

    public UUTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
