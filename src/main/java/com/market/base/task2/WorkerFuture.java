/*
 * FutureTask calls done when the task finishes, fails or is cancelled. This override posts either
 * a result or a cancel notice to AsyncTask2's handler.
 */
package com.market.base.task2;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

final class WorkerFuture extends FutureTask {

	private AsyncTask2 task;

	WorkerFuture(AsyncTask2 task, Callable callable) {
		super(callable);
		this.task = task;
	}

	protected final void done() {
		Object result = null;
		try {
			// get does not block here because the future has already completed.
			Object get = get();
			result = get;
		} catch (InterruptedException e) {
			// An interrupt is only logged; result stays null and is still posted as a normal
			// result.
			Log.w("AsyncMockTask", e);
		} catch (ExecutionException e) {
			// A failure inside doInBackground is rethrown on the thread running done, and no
			// message is posted.
			throw new RuntimeException(
					"An error occured while executing doInBackground()",
					e.getCause());
		} catch (CancellationException e) {
			// Passing null makes params a null array, which case 3 never reads.
			AsyncTask2.handler.obtainMessage(3, new TaskMessage(task, null))
					.sendToTarget();
			return;
		} catch (Throwable t) {
			throw new RuntimeException(
					"An error occured while executing doInBackground()", t);
		}
		AsyncTask2.handler.obtainMessage(1, new TaskMessage(task, result))
				.sendToTarget();
	}

}
