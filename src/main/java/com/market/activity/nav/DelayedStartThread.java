/*
 * Waits five seconds on its own thread, then starts an update check by running a DetailLoadTask
 * with a MarketUpdater callback bound to the given activity and "-1" as its only parameter.
 */
package com.market.activity.nav;

import android.app.Activity;

import com.market.base.task.DetailLoadTask;
import com.market.update.MarketUpdater;

final class DelayedStartThread extends Thread {
		private HomeActivity homeActivity;
		private Activity activity;

		DelayedStartThread(HomeActivity homeActivity,Activity activity) {
			this.homeActivity = homeActivity;
			this.activity = activity;
		}

		@Override
		public final void run() {
			try {
				sleep(1000 * 5l);
			} catch (InterruptedException e) {
				// An interrupt is only logged, so the check then starts early instead of being
				// cancelled.
				e.printStackTrace();
			}
			DetailLoadTask udateLoadTask = new DetailLoadTask(
					MarketUpdater.createCallback(activity,false), activity);
			String[] params = new String[1];
			params[0] = "-1";
			udateLoadTask.execute(params);
		}

	}
