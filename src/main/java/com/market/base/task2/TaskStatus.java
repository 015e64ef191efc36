/*
 * Task lifecycle: execute moves PENDING to RUNNING, and TaskHandler sets FINISHED after
 * onPostExecute.
 */
package com.market.base.task2;

public enum TaskStatus {

	PENDING, RUNNING, FINISHED

}
