/*
 * Has the same two plain fields as IconTitleHolder: a title text view and an icon view.
 */
package com.market.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class IconTitleHolder2 {

    TextView title;
    ImageView icon;
}
