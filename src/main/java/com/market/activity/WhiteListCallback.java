/*
 * Saves the task's string result under key_pro_killer_white_list in the activity's prefs. A null
 * or empty result leaves the stored value untouched.
 */
package com.market.activity;

import com.market.base.error.DownloadException;
import com.market.base.task2.TaskListener;

final class WhiteListCallback extends TaskListener {
    private MarketLoginAndRegisterActivity activity;

    WhiteListCallback(final MarketLoginAndRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void endTask(Object o, final DownloadException ex) {
        String s = (String) o;
        if (s != null && !"".equals(s)) {
            this.activity.prefs.putString("key_pro_killer_white_list", s);
        }
    }
}
