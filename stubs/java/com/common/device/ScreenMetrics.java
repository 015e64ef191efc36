// Stands in for the outside utility com.common.device.ScreenMetrics: screen and device facts.
// IMEI, MAC and cell info are closed to apps on current Android, so they come back empty.
package com.common.device;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.common.model.CellInfo;

public class ScreenMetrics {

    /** {width, height} in pixels in the current orientation. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm == null ? null : new int[] {dm.widthPixels, dm.heightPixels};
    }

    public static String getImei(Context context) {
        return null;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** What current Android reports to apps for the MAC address. */
    public static String getMacAddress(Context context) {
        return "02:00:00:00:00:00";
    }

    /** The carrier from the SIM's MCC/MNC, or "unknow". */
    public static String getOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        if (op != null && op.startsWith("460") && op.length() == 5) {
            switch (op.substring(3)) {
                case "00": case "02": case "04": case "07": case "08": return "中国移动";
                case "01": case "06": case "09": return "中国联通";
                case "03": case "05": case "11": return "中国电信";
            }
        }
        return "unknow";
    }

    public static CellInfo getCellInfo(Context context) {
        return null;
    }
}
