/*
 * Holds an update row's views, among them a checkbox, a description layout, a progress bar and the
 * button icon and text.
 */
package com.market.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

final class UpdateItemHolder
{
	LinearLayout descriptionLayout;
	ImageView icon;
	ImageView checkbox;
	FrameLayout buttonFrame;
	TextView title;
	TextView summary;
	LinearLayout buttonLayout;
	
	TextView bottomText;
	ProgressBar progressBar;
	LinearLayout downloadLayout;
	ImageView buttonIcon;
	TextView buttonText;
}
