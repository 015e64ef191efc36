/*
 * Holds references to a list row's icon, badge, title, subtitle and price texts, two layouts, and
 * status icon and text.
 */
package com.market.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ListRowHolder {
	ImageView icon;
	ImageView badge;
	TextView titleText;
	TextView subtitleText;
	TextView priceText;
	LinearLayout leftLayout;
	LinearLayout rightLayout;
	ImageView statusIcon;
	TextView statusText;
}
