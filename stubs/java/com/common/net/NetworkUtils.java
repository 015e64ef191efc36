// Stands in for the outside utility com.common.net.NetworkUtils: ConnectivityManager checks.
package com.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.net.InetAddress;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The IP address of the url's host, or "" when it cannot be resolved. */
    public static String getHostAddress(String url) {
        try {
            return InetAddress.getByName(Uri.parse(url).getHost()).getHostAddress();
        } catch (Exception e) {
            return "";
        }
    }
}
