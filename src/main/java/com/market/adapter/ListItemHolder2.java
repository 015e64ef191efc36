package com.market.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View references for one list row. RetryClickListener2 writes buttonText and buttonIcon.
 */
final class ListItemHolder2 {
    LinearLayout downloadLayout;
    LinearLayout buttonLayout;
    ImageView buttonIcon;
    ImageView icon;
    TextView buttonText;
    TextView rightText;
    TextView bottomText;
    TextView summary;
    ImageView checkbox;
    TextView title;
}
