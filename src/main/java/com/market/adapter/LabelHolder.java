/*
 * Holds one label view for a row; both constructors set nothing.
 */
package com.market.adapter;

import android.widget.TextView;

final class LabelHolder {
	TextView label;

	LabelHolder() {
		this((byte) 0);
	}
	
	private LabelHolder(byte b) {
		
	}
}
