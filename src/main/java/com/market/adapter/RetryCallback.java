/*
 * Callback for retrying, either as a whole or at a given index.
 */
package com.market.adapter;

public interface RetryCallback {
	void onRetry();

	void onRetryAt(int index);
}
