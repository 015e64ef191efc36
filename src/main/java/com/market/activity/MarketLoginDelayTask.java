/*
 * Waits five seconds on a background thread. Then, on the UI thread, it moves the activity to its
 * next screen, but only if the application's current activity is still a login or register screen.
 */
package com.market.activity;

import android.os.AsyncTask;

import com.market.UUApplication;

final class MarketLoginDelayTask extends AsyncTask {
	private MarketLoginAndRegisterActivity activity;

	MarketLoginDelayTask(MarketLoginAndRegisterActivity marketloginandregisteractivity) {
		activity = marketloginandregisteractivity;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		try {
			// An interruption only prints the trace, so onPostExecute still runs and the next
			// screen can appear early.
			Thread.sleep(5000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		super.onPostExecute((Void) obj);
		if (UUApplication.currentActivity != null
				&& (UUApplication.currentActivity instanceof MarketLoginAndRegisterActivity))
			activity.showNextScreen();
	}
}
