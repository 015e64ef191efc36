package com.market.base.task2;

import com.market.base.error.DownloadException;

/**
 * All callbacks default to no-ops; override only the ones needed.
 */
public abstract class TaskListener {

	public void beforeDoingTask() {

	}

	public void doingProgress(Object... values) {

	}

	public void doingTask() {

	}

	public void endTask(Object result, DownloadException e) {
		
	}
	
	public void onCancel() {

	}

}
