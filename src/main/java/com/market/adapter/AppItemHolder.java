/*
 * Holds one app item row's views, including resume, pause, cancel and delete icons and two
 * layouts, with no logic.
 */
package com.market.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class AppItemHolder
{
	ImageView badge;
	ImageView icon;
	TextView percentText;
	TextView title;
	LinearLayout container;
	ImageView resumeIcon;
	ImageView pauseIcon;
	ImageView cancelIcon;
	ImageView deleteIcon;
	LinearLayout actionLayout;
	LinearLayout rowLayout;
	TextView size;
	TextView statusText;
}
