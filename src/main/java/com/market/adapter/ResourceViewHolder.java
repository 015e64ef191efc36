/*
 * Holds references to a resource row's icon, name, size and version texts, button layout, action
 * icon and text, and badge. Its constructors set nothing.
 */
package com.market.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ResourceViewHolder {
	ImageView icon;
	TextView nameView;
	TextView sizeView;
	TextView versionView;
	LinearLayout buttonLayout;
	ImageView actionIcon;
	TextView actionText;
	ImageView badge;

	ResourceViewHolder() {
		this((byte) 0);
	}

	private ResourceViewHolder(byte b) {

	}
}
