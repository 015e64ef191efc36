/*
 * Polls the scanner's scanning flag every 500 ms on its own thread and, once it reads false, sends
 * a message with the stored what code to the stored handler if there is one. An interrupt is
 * printed and polling continues.
 */
package com.market.base.task;

import android.os.Handler;
import android.os.Message;

final class ScanWaitRunnable implements Runnable {
	private ProcessScanner scanner;
	private Handler handler;
	private int what;

	ScanWaitRunnable(ProcessScanner scanner, Handler handler, int what) {
		this.scanner = scanner;
		this.handler = handler;
		this.what = what;
	}

	@Override
	public final void run() {
		while (scanner.scanning) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		if (handler != null) {
			Message msg = new Message();
			msg.what = what;
			handler.sendMessage(msg);
		}

	}

}
