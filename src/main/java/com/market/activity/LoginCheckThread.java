package com.market.activity;

import com.market.base.api.MarketApi;
import com.market.base.error.DownloadException;

/**
 * Checks hasUpdates off the main thread. handleApnCheckResult runs on this thread, and exactly once,
 * with false on DownloadException.
 */
final class LoginCheckThread extends Thread
{
    private MarketLoginAndRegisterActivity activity;
    
    LoginCheckThread(final MarketLoginAndRegisterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        try {
            MarketLoginAndRegisterActivity.handleApnCheckResult(this.activity, MarketApi.getInstance(this.activity.getApplicationContext()).hasUpdates());
        }
        catch (DownloadException ex) {
            MarketLoginAndRegisterActivity.handleApnCheckResult(this.activity, false);
        }
    }
}
