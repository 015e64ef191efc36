/*
 * Holds a list row's views as plain fields: icon, name, size, status and extra texts, progress and
 * button layouts, and action and check icons.
 */
package com.market.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ListItemHolder {

    ImageView icon;
    TextView nameText;
    TextView sizeText;
    TextView statusText;
    LinearLayout progressLayout;
    ImageView actionIcon;
    LinearLayout buttonLayout;
    TextView extraText;
    ImageView checkIcon;
}
