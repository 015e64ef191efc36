/*
 * Holds one row's title text view and icon view as plain fields, with no behavior.
 */
package com.market.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class IconTitleHolder {
    
    TextView title;
    ImageView icon;
}
