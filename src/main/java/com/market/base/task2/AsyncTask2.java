/*
 * Runs doInBackground on a shared thread pool and reports back through a Handler. execute runs
 * onPreExecute on the caller's thread and submits a WorkerFuture wrapping a WorkerCallable. When
 * that future completes, it posts a TaskMessage to TaskHandler. TaskHandler then calls
 * onPostExecute, onProgressUpdate or onCancelled.
 */
package com.market.base.task2;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class AsyncTask2<Params, Progress, Result> {

    private static final BlockingQueue workQueue = new LinkedBlockingQueue();
    
    private static final ThreadFactory threadFactory = new TaskThreadFactory();
    
    /**
     * All tasks share this pool; with an unbounded queue, ThreadPoolExecutor creates threads only
     * up to the core size of 50 and queues the rest.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(50, 100, 10L, TimeUnit.SECONDS, workQueue, threadFactory);
    
    /**
     * Handler() binds to the looper of the thread that loads this class, so that thread must have
     * one.
     */
    static final TaskHandler handler = new TaskHandler();
    
    volatile TaskStatus status = TaskStatus.PENDING;
    
    private final BaseWorkerCallable worker = new WorkerCallable(this);
    
    final FutureTask future = new WorkerFuture(this, worker);
    
    protected void onPreExecute() {
        
    }
    
    protected void onPostExecute(Result result) {
        
    }
    
    protected void onProgressUpdate(Progress... values) {
        
    }
    
    protected abstract Result doInBackground(Params... params);
    
    protected void onCancelled() {
        
    }
    
    public final AsyncTask2 execute(Object... params) {
        // A task runs once: a second execute throws whether the first run is RUNNING or FINISHED.
        if (status != TaskStatus.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                case FINISHED:
                    throw new IllegalStateException(
                            "Cannot execute task: the task has already been executed (a task can be executed only once)");
            }
        }
        status = TaskStatus.RUNNING;
        onPreExecute();
        // args is set before the future goes to the pool, so call() sees them.
        worker.args = params;
        executor.execute(future);
        return this;
    }
    
    protected final void publishProgress(Object... values) {
        handler.obtainMessage(2, new TaskMessage(this, values)).sendToTarget();
    }
    
    public final TaskStatus getStatus() {
        return status;
    }
    
    public final boolean isCancelled() {
        return future.isCancelled();
    }
    
    public final boolean cancel() {
        return future.cancel(true);
    }
}
