/*
 * Pairs a task with the values a handler message carries to it.
 */
package com.market.base.task2;

final class TaskMessage {
	
	final AsyncTask2 task;
	
    final Object[] params;
    
    TaskMessage(AsyncTask2 task, Object... t) {
        this.task = task;
        this.params = t;
    }
}
