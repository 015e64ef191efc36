// Stands in for the outside APN helper com.apn.ApnManager. Writing APNs needs a system permission,
// so switching is never offered (canSwitchApn is false); the WAP check reads the active network.
package com.apn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ApnManager {

    public ApnManager(Context context) {
    }

    public static boolean canSwitchApn(Context context) {
        return false;
    }

    /** The active network's extra info (its APN name) contains "wap". */
    public static boolean isWapConnection(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        String extra = info == null ? null : info.getExtraInfo();
        return extra != null && extra.toLowerCase().contains("wap");
    }

    public String getCurrentApn() {
        return null;
    }

    public int findNetApnId(String apn) {
        return -1;
    }

    public int addNetApn() {
        return -1;
    }

    public boolean setPreferredApn(int id) {
        return false;
    }
}
