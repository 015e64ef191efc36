/*
 * Callback with a single no-argument, no-result method, onFinished, for signalling completion.
 */
package com.market.base.callback;

public interface TaskCallback {

	void onFinished();
}
