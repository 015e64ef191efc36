/*
 * Receives TaskMessages on the handler's looper and turns them into the task's callbacks.
 */
package com.market.base.task2;

import android.os.Handler;
import android.os.Message;

final class TaskHandler extends Handler {
	
	// 1: result, 2: progress update, 3: cancelled
	public final void handleMessage(Message msg) {
        TaskMessage message = (TaskMessage)msg.obj;
        switch (msg.what) {
			case 1:
			    AsyncTask2 task = message.task;
			    Object result = null;
			    if(task.future.isCancelled()){
			        result = null;
			    } else {
			        // params holds the single value WorkerFuture posted, which may be null.
			        result = message.params[0]; 
			    }
			    task.onPostExecute(result);
				
				// FINISHED is set only on this path; the cancel path leaves status RUNNING.
				task.status = TaskStatus.FINISHED;
				break;
			case 2:
				message.task.onProgressUpdate(message.params);
				break;
			case 3:
				message.task.onCancelled();
				break;
        }
	}
	
}
