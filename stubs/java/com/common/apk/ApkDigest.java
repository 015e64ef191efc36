// Stands in for the outside utility com.common.apk.ApkDigest: the MD5 of the installed APK file.
// The signature digest's algorithm is unknown, so getSignMd5 gives "" (the caller then leaves it out).
package com.common.apk;

import android.content.Context;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class ApkDigest {

    /** Hex MD5 of the package's installed APK file, or "" when it cannot be read. */
    public static String getApkMd5(Context context, String packageName) {
        String path = ApkUtils.getApkPath(context, packageName);
        if (path == null) return "";
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) md.update(buf, 0, n);
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSignMd5(String md5) {
        return "";
    }
}
