package com.market;

import android.content.Context;
import android.content.Intent;

import com.market.base.download.DatabaseProvider;
import com.market.service.PhoneProtectService;

/**
 * Start-up background work: starts the phone guard service when phone protection is switched on.
 */
final class BackgroundTask implements Runnable {
    private Context context;

    BackgroundTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        if (DatabaseProvider.getSecondaryDatabase(context).getBoolean("open_mobile_protect", false)) {
            context.startService(new Intent(context, PhoneProtectService.class));
        }
    }
}
