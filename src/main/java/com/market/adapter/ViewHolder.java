package com.market.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Keeps a row's child views, so findViewById runs once per inflated row.
 */
final class ViewHolder {
    ImageView badge;
    TextView subtitle;

    ViewHolder() {
    }

    TextView title;
    ImageView icon;

}
