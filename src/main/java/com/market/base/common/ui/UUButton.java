package com.market.base.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's button, named in layouts.
 */
public class UUButton extends Button {

    public UUButton(Context context) {
        super(context);
    }

    public UUButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
