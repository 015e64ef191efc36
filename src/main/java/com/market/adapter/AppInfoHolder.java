/*
 * Holds one app-info row's layout, icon and arrow images and four text views, with no logic.
 */
package com.market.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.market.base.common.ui.UUTextView;

final class AppInfoHolder
{
	LinearLayout layout;
	ImageView icon;
	ImageView arrow;
	UUTextView name;
	UUTextView tag;
	UUTextView version;
	UUTextView size;
}
