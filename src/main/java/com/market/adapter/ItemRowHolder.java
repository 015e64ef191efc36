/*
 * Holds view references for one row: badge and icon images, a container layout, and title,
 * subtitle and footer texts.
 */
package com.market.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.market.base.common.ui.UUTextView;

final class ItemRowHolder {
    ImageView badge;
    ImageView icon;
    LinearLayout container;
    UUTextView footer;
    UUTextView subtitle;
    UUTextView title;
}
