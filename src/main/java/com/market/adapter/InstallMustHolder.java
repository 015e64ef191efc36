/*
 * Holds a row's views as plain fields: icon, title, subtitle, status and extra texts, progress,
 * button and cancel layouts, and action and check icons.
 */
package com.market.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class InstallMustHolder {
    ImageView iconView;
    TextView titleText;
    TextView subtitleText;
    TextView statusText;
    LinearLayout progressLayout;
    ImageView actionIcon;
    LinearLayout buttonLayout;
    LinearLayout cancelLayout;
    TextView extraText;
    ImageView checkIcon;
}
