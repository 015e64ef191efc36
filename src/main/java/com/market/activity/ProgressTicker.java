/*
 * Runs for about two seconds, sending message what 2 to the activity's handler every 50 ms. arg1
 * rises linearly from 0 to categoryCount and arg2 from -128 to recommendCount.
 */
package com.market.activity;

import android.os.Message;

import com.market.base.notify.AppInfoManager;

final class ProgressTicker implements Runnable
{
    private AccelerateHandler owner;
    
    ProgressTicker(final AccelerateHandler owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        int elapsed = 0;
        while (elapsed < 2000) {
            try {
                // An interrupted sleep skips elapsed += 50, so that tick is repeated rather than
                // counted.
                Thread.sleep(50L);
                elapsed += 50;
                final Message message;
                (message = new Message()).what = 2;
                // Example: categoryCount 12 at 1000 ms gives 12 * 1000 / 2000 = 6.
                message.arg1 = elapsed * AppInfoManager.getInstance().categoryCount / 2000;
                final int range = AppInfoManager.getInstance().recommendCount + 128;
                // Example: recommendCount 72 gives a range of 200, so at 500 ms arg2 = 50 - 128 =
                // -78, and at 2000 ms it reaches 72.
                message.arg2 = range * elapsed / 2000 - 128;
                this.owner.activity.handler.sendMessage(message);
            }
            catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }
}
