package com.market.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View references for one list row. RetryClickListener2 writes priceText and badge.
 */
final class ListItemHolder2 {
    LinearLayout multiRow;
    LinearLayout singleRow;
    ImageView badge;
    ImageView icon;
    TextView priceText;
    TextView ratingText;
    TextView sizeText;
    TextView subtitle;
    ImageView thumbnail;
    TextView title;
}
