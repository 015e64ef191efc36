/*
 * Holds view references for one row: two progress bars, a row layout, and action, status, title
 * and subtitle texts.
 */
package com.market.adapter;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.market.base.common.ui.UUTextView;

final class ProgressHolder2 {
    ProgressBar progressBar;
    ProgressBar secondProgressBar;
    UUTextView actionText;
    LinearLayout row;
    UUTextView statusText;
    UUTextView subtitle;
    UUTextView title;
}
