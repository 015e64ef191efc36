/*
 * Callback contract with four Message-based hooks: start, progress with a rate, error and success.
 */
package com.market.base.task;

import android.os.Message;

public interface TaskListener {
	public void onProgressUpdate(Message msg, int rate);

	public void onStart(Message msg);

	public void onError(Message msg);

	public void onSuccess(Message msg);
}
