// Stands in for the outside keep-alive/protection daemon (com.stronghold): does nothing.
package com.stronghold.activity;

import android.content.Context;

public class StrongholdMonitor {
    public static void onActivityStop(Context context) {
    }
}
