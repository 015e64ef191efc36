/*
 * Holds one download row's views, among them the progress bar and the status text and pause icon
 * that DownloadClickListener updates.
 */
package com.market.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

final class DownloadItemHolder
{
	ImageView icon;
	ImageView statusIcon;
	TextView title;
	TextView subtitle;
	TextView size;
	LinearLayout progressLayout;
	FrameLayout frame;
	ProgressBar progressBar;
	ImageView pauseIcon;
	TextView statusText;
	LinearLayout actionLayout;
}
