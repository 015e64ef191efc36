/*
 * Forwards each AsyncTask2 step to an optional TaskListener: beforeDoingTask on the calling
 * thread, doingTask on the pool thread, and doingProgress, endTask and onCancel from the handler.
 * The result field carries an error from the background step to endTask.
 */
package com.market.base.task2;

import android.content.Context;

import com.common.net.NetworkUtils;
import com.market.base.error.DownloadException;

public abstract class ContextAsyncTask extends AsyncTask2 {

	private TaskListener listener = null;
	
	protected DownloadException result = null;
	
    protected Context context = null;
	
	public ContextAsyncTask(TaskListener listener,Context context){
		this.listener = listener;
		this.context = context;
	}
	
	@Override
	protected void onPreExecute() {
		if(listener!=null){
			listener.beforeDoingTask();
		}
	}

	public void setListener(TaskListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onPostExecute(Object result) {
		if(listener!=null){
			// this.result is the recorded error, separate from the result parameter.
			listener.endTask(result,this.result);
		}
		Runtime.getRuntime().gc();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		if(listener!=null){
			listener.doingProgress(values);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		boolean networkAvailable = NetworkUtils.isNetworkAvailable(context);
		if (!networkAvailable) {
			// Without a network the error is recorded, but doingTask still runs.
			result = new DownloadException(4,"");
		}
		if (listener != null) {
			listener.doingTask();
		}
		return null;
	}

	@Override
	protected void onCancelled() {
		if(listener!=null){
			listener.onCancel();
		}
	}
}
