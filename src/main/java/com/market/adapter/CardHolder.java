/*
 * Holds one card row's badge and icon images, its title and subtitle text views, and a string tag.
 */
package com.market.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CardHolder {
    ImageView badge;
    ImageView icon;
    TextView subtitle;
    TextView title;
    String tag;
}
