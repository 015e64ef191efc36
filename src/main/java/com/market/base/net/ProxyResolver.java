/*
 * Works out which HTTP proxy to use on a mobile WAP connection, returned either as an Apache
 * HttpHost or as a java.net.Proxy. Both public methods take the same path: getActiveApn gives the
 * mobile network's extra info (null on Wi-Fi, WiMAX or no network), and only names in wapProxyIps
 * get a proxy. The system proxy host is used if it is a dotted IPv4 address; otherwise
 * queryApnProxy reads the preferred APN row from the telephony provider and falls back to the
 * table's gateway, paired with port 80. In other cases the result is null.
 */
package com.market.base.net;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.text.TextUtils;

import com.logging.Logger;

import java.net.InetSocketAddress;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpHost;

public final class ProxyResolver {

    /**
     * Maps an APN name to its default gateway IP. It decides whether a connection needs a proxy at
     * all and supplies the fallback address; lookups are exact, case-sensitive matches.
     */
    private static ConcurrentHashMap wapProxyIps = new ConcurrentHashMap();

    static {
        wapProxyIps.put("3gwap", "10.0.0.172");
        wapProxyIps.put("cmwap", "10.0.0.172");
        wapProxyIps.put("uniwap", "10.0.0.172");
        wapProxyIps.put("ctwap", "10.0.0.200");
    }

    /**
     * Reads the proxy column of the first row of the preferred-APN content URI. A missing, blank
     * or non-IP value is replaced by the table entry for apn. A null cursor gives null, and any
     * exception from the query or the column read is logged and also yields null.
     */
    private static String queryApnProxy(final Context context, final String apn) {
    	String proxy = null;
        Logger.debug("CheckRequestState:getProxyIpDB", "prepare find proxy from apn");
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse("content://telephony/carriers/preferapn");
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // Only the first row is read; with no rows, getString throws and the catch returns
                // null.
                cursor.moveToNext();
                String apnProxy = cursor.getString(cursor.getColumnIndex("proxy"));
                Logger.debug("CheckRequestState:getProxyIpDB", " find proxy from apn value is :" + apnProxy);
                // Null is checked first because trim and isIpAddress would throw on null.
                if ((apnProxy == null) || (apnProxy.trim().length() <= 0) || (!isIpAddress(apnProxy))) {
                    apnProxy = (String) wapProxyIps.get(apn);
                }
                Logger.debug("CheckRequestState:getProxyIpDB", " replace proxy ip:" + apnProxy);
                return apnProxy;
            } else {
                return null;
            }
        } catch (Exception e) {
        	Logger.debug("CheckRequestState", "" + e.getMessage());
        } finally {
            // Closes the cursor on every path, including the returns inside try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return proxy;
    }

    public static HttpHost getHttpHost(final Context context) {
        HttpHost apHost = null;
        String apn = getActiveApn(context);
        if ((apn != null) && (wapProxyIps.containsKey(apn))) {
            String proxy = Proxy.getHost(context);
            int port = Proxy.getPort(context);
            Logger.debug("CheckRequestState:checkHttpHost", "default proxy :" + proxy + "  " + port);
            if ((proxy != null) && (!TextUtils.isEmpty(proxy.trim())) && (isIpAddress(proxy))) {
                // android.net.Proxy.getPort gives -1 when no port is set, so 80 is used instead.
                if (port == -1) {
                    port = 80;
                }
                apHost = new HttpHost(proxy, port);
            } else {
                String dbProxy = queryApnProxy(context, apn);
                if ((dbProxy != null) && (!TextUtils.isEmpty(dbProxy))) {
                    // An address from the provider or the table is paired with port 80.
                    apHost = new HttpHost(dbProxy, 80);
                    Logger.debug("CheckRequestState:getHttpHostFromDb", "proxy is:" + apHost);
                }
            }
        }
        return apHost;
    }

    private static boolean isIpAddress(final String addr) {
        boolean IpAddress = false;
        Pattern pattern = Pattern.compile("^(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])$");

        Matcher mc = pattern.matcher(addr);
        if (mc.matches()) {
            IpAddress = true;
        }
        return IpAddress;
    }

    /**
     * Makes the same choice as getHttpHost, wrapped as an HTTP-type java.net.Proxy for
     * URLConnection; null when no proxy applies.
     */
    public static java.net.Proxy getUrlConnectionProxy(final Context context) {

        Logger.debug("CheckRequestState:checkUrlConnectionProxy", "start check proxy");
        java.net.Proxy proxy = null;
        String apn = getActiveApn(context);
        if ((apn != null) && (wapProxyIps.containsKey(apn))) {
            String proxyIp = android.net.Proxy.getHost(context);
            int port = android.net.Proxy.getPort(context);
            Logger.debug("CheckRequestState:checkUrlConnectionProxy", "default proxy :" + proxyIp + "  " + port);
            if ((proxyIp != null) && (!TextUtils.isEmpty(proxyIp.trim())) && (isIpAddress(proxyIp))) {
                if (port == -1) {
                    port = 80;
                }
                proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(proxyIp, port));
            } else {
                String dbProxy = queryApnProxy(context, apn);
                if ((dbProxy != null) && (!TextUtils.isEmpty(dbProxy))) {
                    proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(dbProxy, 80));
                    Logger.debug("CheckRequestState:getHttpHostFromDb", "proxy is:" + proxy);
                }
            }
        } else {
            Logger.debug("CheckRequestState:checkUrlConnectionProxy", "not in proxy map return");
        }
        return proxy;
    }

    /**
     *    try to get the connected network's apn
     */
    private static String getActiveApn(final Context context) {

        String currentApn = null;
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, in which case the method returns null.
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        if (info != null) {

            int networkType = info.getType();

            // Wi-Fi and WiMAX return null, so they never get a WAP proxy.
            if ((networkType == ConnectivityManager.TYPE_WIFI) || (networkType == ConnectivityManager.TYPE_WIMAX)) {
                Logger.debug("CheckRequestState:isWap", "Use wifi ... not a wap ");
                return currentApn;
            }
            // On mobile networks the extra info holds the APN name that callers look up in
            // wapProxyIps.
            currentApn = info.getExtraInfo();
        }
        Logger.debug("CheckRequestState:isWap", "find networkinfo extraInfo:" + currentApn);
        return currentApn;
    }
}
