/*
 * Callbacks for ContextAsyncTask; every method is empty, so subclasses override only the steps
 * they need.
 */
package com.market.base.task2;

import com.market.base.error.DownloadException;

public abstract class TaskListener<Progress, Result> {

	public void beforeDoingTask() {

	}

	public void doingProgress(Progress... values) {

	}

	public void doingTask() {

	}

	public void endTask(Result result, DownloadException e) {
		
	}
	
	public void onCancel() {

	}

}
