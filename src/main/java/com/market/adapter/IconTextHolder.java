/*
 * Holds the icon image and text label views of one row.
 */
package com.market.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class IconTextHolder {
    ImageView icon;
    TextView label;
}
