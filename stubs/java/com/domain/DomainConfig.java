// Stands in for the outside domain helper com.domain.DomainConfig: the current update domain,
// kept in the preferences named by the namespace; at first the first entry of the domains list.
package com.domain;

import android.content.Context;
import android.content.SharedPreferences;

public class DomainConfig {
    private final SharedPreferences prefs;
    private final String initial;

    public DomainConfig(Context context, String namespace, String domains) {
        prefs = context.getSharedPreferences(namespace, Context.MODE_PRIVATE);
        initial = domains == null ? null : domains.trim().split("[,;|\\s]+")[0];
    }

    public String getDomain() {
        return prefs.getString("domain", initial);
    }

    public void setDomain(String domain) {
        prefs.edit().putString("domain", domain).apply();
    }
}
