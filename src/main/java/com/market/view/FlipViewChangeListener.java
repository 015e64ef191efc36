/*
 * Callback through which a flip layout reports the newly selected screen index.
 */
package com.market.view;

public interface FlipViewChangeListener {
	public void onViewChange(int curScreen);
}
