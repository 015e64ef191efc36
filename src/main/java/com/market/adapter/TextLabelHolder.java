/*
 * Holds a single label view and has no constructor or behaviour of its own.
 */
package com.market.adapter;

import android.widget.TextView;

final class TextLabelHolder {
	TextView label;
}
