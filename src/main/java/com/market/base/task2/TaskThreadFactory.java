/*
 * Creates pool threads named "AsyncMockTask #n", counting from 1; the atomic counter keeps numbers
 * unique when threads are created concurrently.
 */
package com.market.base.task2;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class TaskThreadFactory implements ThreadFactory {

	private final AtomicInteger threadCount;

	TaskThreadFactory() {
		threadCount = new AtomicInteger(1);
	}

	public final Thread newThread(Runnable r) {
		int index = threadCount.getAndIncrement();
		return new Thread(r, "AsyncMockTask" + " #" + index);
	}

}
