/*
 * Gathers device, SIM, network-cell and app identity values once in the constructor and attaches
 * them to server requests as common parameters. buildUrl appends them as query parameters to a URL
 * through Uri.Builder, and addParams adds the same eighteen keys to a name/value list. Both
 * recompute the network type code and check the session id on every call, while the other values
 * keep what the constructor read, so a new SIM, cell or screen orientation shows up only in a new
 * instance. The operator and network type are reduced to small numeric codes before being sent.
 */
package com.market.base.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.Uri.Builder;
import android.os.Build;
import android.os.Build.VERSION;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.common.apk.ApkUtils;
import com.common.meta.AppIdReader;
import com.common.device.ScreenMetrics;
import com.common.model.CellInfo;
import com.logsdk.stats.StatisticsLogger;

/**
 * 
 * @Description 封装设备信息，作为请求的通用参数
 *
 */
public final class DeviceInfo {
    
    private String osVersion = null;
    private String screenSize = null; // 分辨率
    private String imei = null; // 序列号，与IMSI一样具有唯一性，其代码也区分编码方案和实现方案。
    private String imsi = null; // 国际移动用户识别码，存于SIM卡中，可用于区别移动用户的有效信息。
    /**
     * Set only by buildUrl and addParams, each of which overwrites it with a fresh code before
     * use.
     */
    private String networkType = null; // 联网方式的代码：wifi为40，3G为20，2G为10，其余为0
    private String brand = null; // 手机品牌
    private String model = null; // 手机型号 
    private String appId = null; // 下载市场的APP id
    private String channel = null; // 下载市场的渠道
    /**
     * Public, unlike the other fields, and filled from this app's package in the constructor when
     * not yet positive.
     */
    public int appVersionCode = 0; // 应用的版本号
    private String operator = null;//运营商信息
    private String sessionId = null;
    private String macAddress = null;
    private String simSerial = null;//sim卡的串号
    private Context context;
    
    /**
     * These three system handles are used only inside the constructor to read telephony values and
     * the default display size.
     */
    private TelephonyManager telephonyManager = null;
    private DisplayMetrics displayMetrics = null;
    private WindowManager windowManager = null;
    
    private String deviceId = null;
    private String locationAreaCode = null;
    private String cellId = null;
    private String mobileCountryCode = null;
    private String mobileNetworkCode = null;
    
    /**
     * Each field starts null, so every null check here passes and each value is read exactly once
     * per instance.
     */
    public DeviceInfo(final Context context) {
        this.context = context;
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        if (displayMetrics == null) {
            displayMetrics = new DisplayMetrics();
        }
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        // Fills the metrics from the default display as it is at construction time, so the width
        // and height reflect the orientation at that moment.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        
        if (appVersionCode <= 0) {
            appVersionCode = ApkUtils.getVersionCode(context, context.getPackageName());
        }
        
        if (osVersion == null) {
            osVersion = VERSION.RELEASE;
        }
        
        if (screenSize == null) {
            // Joins the pixel sizes with "*"; for example, 720 by 1280 gives "720*1280".
            screenSize = displayMetrics.widthPixels + "*" + displayMetrics.heightPixels;
        }
        
        if (imei == null) {
            imei = ScreenMetrics.getImei(context);
            // A null or blank IMEI is replaced by a fixed fifteen-digit fallback, so "mf" is never
            // empty.
            if (imei == null || TextUtils.isEmpty(imei.trim())) {
                imei = "000000000000000";
            }
        }
        
        if (imsi == null) {
            // These telephony reads may return null, for example without a SIM, and the null is
            // then passed on unchanged.
            imsi = telephonyManager.getSubscriberId();
        }
        
        // 获取sim卡串号(gsm sim卡必须存在才能获取的到，如果卡坏了也有可能获取不到串号)
        if (simSerial == null) {
            simSerial = telephonyManager.getSimSerialNumber();
        }
        
        if (brand == null) {
            brand = Build.BRAND;
        }
        
        if (model == null) {
            model = Build.MODEL;
        }
        
        if(operator == null) {
            String operatorName = ScreenMetrics.getOperatorName(this.context);
            // A null, empty or "unknow" name gives "0"; the three recognized operator names map to
            // "1", "3" and "2" in the order tested, and any other name also gives "0".
            if(TextUtils.isEmpty(operatorName) || "unknow".equals(operatorName)) {
                operator = "0";//0=未知或不合法，1=移动、2=电信、3=联通。
            } else if("中国移动".equals(operatorName)) {
                operator = "1";
            } else if("中国联通".equals(operatorName)) {
                operator = "3";
            } else if("中国电信".equals(operatorName)) {
                operator = "2";
            } else {
                operator = "0";
            }
        }
        
        if(macAddress == null) {
            macAddress = ScreenMetrics.getMacAddress(context);
        }
        if(appId == null) {
            appId = AppIdReader.readValue(context, "com.market.appid");
        }
        if(channel == null) {
            channel = AppIdReader.readValue(context, "com.market.channel");
        }
        
        if (deviceId == null) {
            deviceId = ScreenMetrics.getDeviceId(context); 
        }
        
        // When no cell information is available, all four cell fields stay null and are sent as
        // null values.
        CellInfo cellInfo = ScreenMetrics.getCellInfo(context);
        if (null != cellInfo) {
            if (cellId == null) {
                cellId = cellInfo.cellId + "";
            }
            if (locationAreaCode == null) {
                locationAreaCode = cellInfo.locationAreaCode + "";
            }
            
            if (mobileNetworkCode == null) {
                mobileNetworkCode = cellInfo.mobileNetworkCode + "";
            }
            
            if(mobileCountryCode == null) {
                mobileCountryCode = cellInfo.mobileCountryCode + "";
            }
        }
    }
    
    /**
     * A null or whitespace-only id is fetched again on every call, while a non-blank id is cached
     * for the life of the instance.
     */
    private String getSessionId() {
        if (sessionId == null || TextUtils.isEmpty(sessionId.trim())) {
            sessionId = StatisticsLogger.getSessionId(context);
        }
        
        return sessionId;
    }
    
    /**
     * Works in two steps: the active connection is first turned into a name string, then the name
     * is mapped to a numeric code.
     */
    private String getNetworkType2() {
        ConnectivityManager connectMgr;
        NetworkInfo networkInfo;
        Context context = this.context;
        String str = null;
        
        if (context != null) { 
            connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            networkInfo = connectMgr.getActiveNetworkInfo();
            // No active network yields a null name, which the mapping below turns into "0".
            if (networkInfo == null) {
                str = null;
            } else {
                int type = networkInfo.getType();
                if (type == ConnectivityManager.TYPE_WIFI/* wifi联网*/) {
                    str = "WIFI";
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    TelephonyManager telephonyManager  = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    int netType = telephonyManager.getNetworkType();
                    
                    switch(netType) {
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        str = "NETWORK_TYPE_UNKNOWN";
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        str = "NETWORK_TYPE_GPRS";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        str = "NETWORK_TYPE_EDGE";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        str = "NETWORK_TYPE_UMTS";
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        str = "NETWORK_TYPE_CDMA";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        str = "NETWORK_TYPE_EVDO_0";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        str = "NETWORK_TYPE_EVDO_A";
                        break;
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        str = "NETWORK_TYPE_1xRTT";
                        break;
                        
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        str = "NETWORK_TYPE_HSDPA";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        str = "NETWORK_TYPE_HSUPA";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        str = "NETWORK_TYPE_HSPA";
                        break;
                        
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        str = "NETWORK_TYPE_EVDO_B";
                        break;
                        
                    // LTE gets its own name, but that name is in none of the groups below, so it
                    // reaches the final else and produces "0".
                    case TelephonyManager.NETWORK_TYPE_LTE: // 3.9G
                        str = "NETWORK_TYPE_LTE";
                        break;
                        
                    default:
                        str = "UNKNOW";
                        break;
                    }
                } else {
                    str = "UNKNOW";
                }
            }
        } else {
            str = null;
        }
        
        String networkStatus = null;
        // For example, a mobile connection on HSDPA is named "NETWORK_TYPE_HSDPA" and then matches
        // the third group, giving "20".
        if(TextUtils.isEmpty(str) || "NETWORK_TYPE_UNKNOWN".equals(str) || "UNKNOW".equals(str)) {
            networkStatus = "0";
        } else if("WIFI".equals(str)) {
            networkStatus = "40";
        } else if("NETWORK_TYPE_1xRTT".equals(str) || "NETWORK_TYPE_CDMA".equals(str) || "NETWORK_TYPE_EDGE".equals(str) || "NETWORK_TYPE_GPRS".equals(str)) {
            //2G--> 10
            networkStatus = "10";
        } else if("NETWORK_TYPE_EVDO_0".equals(str) || "NETWORK_TYPE_EVDO_A".equals(str) || "NETWORK_TYPE_EVDO_B".equals(str) || "NETWORK_TYPE_HSDPA".equals(str)
                || "NETWORK_TYPE_HSPA".equals(str) || "NETWORK_TYPE_HSUPA".equals(str) || "NETWORK_TYPE_UMTS".equals(str)) {
            //3G--> 20
            networkStatus = "20";
        } else {
            networkStatus = "0";
        }
        
        return networkStatus;
    }
    
    /**
     * Refreshes the network code first, then appends all eighteen keys to the given URL, keeping
     * any query it already has.
     */
    public final String buildUrl(final String apiUrl) {
        networkType = getNetworkType2();
        
        Builder builder = Uri.parse(apiUrl).buildUpon();
        builder.appendQueryParameter("mb", appVersionCode + "");
        builder.appendQueryParameter("mh", osVersion);
        builder.appendQueryParameter("mi", screenSize);
        builder.appendQueryParameter("mf", imei);
        builder.appendQueryParameter("mm", imsi);
        builder.appendQueryParameter("ml", networkType);
        builder.appendQueryParameter("mk", brand);
        builder.appendQueryParameter("mj", model);
        builder.appendQueryParameter("me", appId);
        builder.appendQueryParameter("md", "1");//Android对应的字段为1
        builder.appendQueryParameter("op", operator);//运营商信息
        builder.appendQueryParameter("sid", getSessionId());
        builder.appendQueryParameter("ms", simSerial);
        builder.appendQueryParameter("br", deviceId);
        builder.appendQueryParameter("mc", cellId);
        builder.appendQueryParameter("mn", locationAreaCode);
        builder.appendQueryParameter("mp", mobileCountryCode);
        builder.appendQueryParameter("mq", mobileNetworkCode);
        
        return builder.build().toString();
    }
    
    /**
     * Adds the same eighteen keys as buildUrl in a different order; it appends to the caller's
     * list, so two calls on one list give duplicate keys.
     */
    public final void addParams(List<NameValuePair> params) {
        networkType = getNetworkType2();
        
        params.add(new BasicNameValuePair("me", appId));
        params.add(new BasicNameValuePair("sid",  getSessionId()));
        params.add(new BasicNameValuePair("mb", appVersionCode + ""));
        params.add(new BasicNameValuePair("mh", osVersion));
        params.add(new BasicNameValuePair("mi", screenSize));
        params.add(new BasicNameValuePair("mf", imei));
        params.add(new BasicNameValuePair("mm", imsi));
        params.add(new BasicNameValuePair("ml", networkType));
        params.add(new BasicNameValuePair("mk", brand));
        params.add(new BasicNameValuePair("mj", model));
        params.add(new BasicNameValuePair("md", "1"));//Android对应的字段为1
        params.add(new BasicNameValuePair("op", operator));//运营商信息
        
        params.add(new BasicNameValuePair("ms", simSerial));
        params.add(new BasicNameValuePair("br", deviceId));
        params.add(new BasicNameValuePair("mc", cellId));
        params.add(new BasicNameValuePair("mn", locationAreaCode));
        params.add(new BasicNameValuePair("mp", mobileCountryCode));
        params.add(new BasicNameValuePair("mq", mobileNetworkCode));
    }
    
}
