package com.market.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holder for the child views of one update row. It has no behavior of its own.
 */
final class UpdateItemHolder
{
	LinearLayout layout;
	ImageView icon;
	ImageView badge;
	FrameLayout frame;
	TextView title;
	TextView subtitle;
	LinearLayout actionLayout;
	
	TextView size;
	ProgressBar progressBar;
	LinearLayout stateLayout;
	ImageView stateIcon;
	TextView stateText;
}
