/*
 * Holds a row's icon, UUTextView name, badge image and RelativeLayout container as plain fields.
 */
package com.market.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.market.base.common.ui.UUTextView;

final class RelativeItemHolder {
    
    ImageView icon;
    UUTextView nameText;
    ImageView badge;
    RelativeLayout container;
}
