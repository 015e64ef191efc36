package com.market;

import android.content.Context;

import com.market.update.LoginDataCache;

/**
 * Start-up configuration: stores the manifest's market and cloud domains unless already set.
 */
final class ConfigManager {
    private static ConfigManager instance;

    static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    final void init(Context context) {
        LoginDataCache.initDomains(context);
    }
}
