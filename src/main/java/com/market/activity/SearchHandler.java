/*
 * Shows or hides SearchActivity's suggestion layout from messages, but only in mode 1. what 1 with
 * arg1 1 hides it, and any other arg1 shows it. Every message, in any mode, is then passed to the
 * base Handler.
 */
package com.market.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class SearchHandler extends Handler
{
    private SearchActivity activity;
    
    SearchHandler(final SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        if (this.activity.mode == 1) {
            switch (message.what) {
                case 1: {
                    if (message.arg1 == 1) {
                        Log.d("test", "GONE 2");
                        this.activity.suggestionLayout.setVisibility(8);
                        break;
                    }
                    Log.d("test", "VISIBLE 2");
                    this.activity.suggestionLayout.setVisibility(0);
                    break;
                }
            }
        }
        super.handleMessage(message);
    }
}
