package com.market.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.market.base.download.DatabaseProvider;
import com.market.base.task.ProcessScanner;

/**
 * Phone guard: scans memory and junk, then LowStorageHandler (message 0) may raise the low-storage
 * tip. A user who ticked "don't remind" gets no scan.
 */
public class PhoneProtectService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (DatabaseProvider.getSecondaryDatabase(this).getBoolean("key_ignore_protect_rubbish_tips", false)) {
			stopSelf();
		} else {
			ProcessScanner.getInstance(getApplicationContext()).startScan(new LowStorageHandler(this), 0);
		}
		return START_NOT_STICKY;
	}
}
