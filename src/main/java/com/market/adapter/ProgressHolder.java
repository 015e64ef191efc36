/*
 * Holds a row's layouts, title and detail texts and two progress bars, with no logic.
 */
package com.market.adapter;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ProgressHolder
{
	LinearLayout layout;
	TextView titleText;
	ProgressBar progressBar;
	LinearLayout detailLayout;
	TextView detailText;
	ProgressBar detailProgress;
}
