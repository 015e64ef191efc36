/*
 * Runs on a pool thread: sets its thread priority, then calls the task's doInBackground with the
 * args that execute stored.
 */
package com.market.base.task2;

final class WorkerCallable extends BaseWorkerCallable {

	private AsyncTask2 task;

	WorkerCallable(AsyncTask2 task) {
		this.task = task;
	}

	public final Object call() {
		android.os.Process.setThreadPriority(10);
		return task.doInBackground(args);
	}
}
