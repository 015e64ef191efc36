/*
 * Handles the button that leaves the update screen. Under a forced update it ends the whole app,
 * and otherwise it only finishes this activity.
 */
package com.market.activity;

import android.app.ActivityManager;
import android.os.Build;
import android.view.View;

final class RestartClickListener implements View.OnClickListener
{
    private MarketUpdateInfoActivity activity;
    
    RestartClickListener(final MarketUpdateInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        if (this.activity.forceUpdate) {
            // Below SDK 8 the app's package is restarted through ActivityManager. From SDK 8 on,
            // the current process is killed.
            if (Build.VERSION.SDK_INT < 8) {
                ((ActivityManager)this.activity.getApplicationContext().getSystemService("activity")).restartPackage(this.activity.getApplicationContext().getPackageName());
                return;
            }
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        else {
            this.activity.finish();
        }
    }
}
