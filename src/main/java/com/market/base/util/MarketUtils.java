/*
 * Shared helpers for the market app: parsing apk links and detail URIs, reading manifest
 * meta-data, choosing where downloads and ringtones are stored, checking downloaded apk files and
 * showing a styled toast. File locations depend on IoUtils.isExternalStorageMounted. When it is
 * mounted, files go to external storage under a directory name read from the tertiary preference
 * store (default "AppMarket"); otherwise they go to the app's internal files directory.
 * isAvailable lets a value in the secondary preference store override the manifest meta-data flag
 * of the same key. The toast helpers find their layout and view ids by name through
 * ResourceFinder.
 */
package com.market.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.common.apk.ApkUtils;
import com.prefs.PreferenceStore;
import com.market.base.config.util.StringUtils;
import com.market.base.download.DatabaseProvider;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 *
 * 说明：公共的小工具
 */
public final class MarketUtils {

    /**
     * Gathers the values of query keys named "apk_url" or starting with it, for example apk_url
     * and apk_url2. Only values that java.net.URL accepts are kept. Each one is inserted at index
     * 0, so the list ends up in reverse key order.
     */
    public static ArrayList parseApkUrls(String url) {
        final ArrayList apkUrls = new ArrayList();
        final Uri uri = Uri.parse(url);
        // getQueryKeys gives each key once, in first-appearance order, and getQueryParameter then
        // returns the first value for that key.
        for (String queryKey : (Set<String>) MarketUtils.getQueryKeys(uri)) {
            String singalUrl = null;
            if ("apk_url".equals(queryKey)) {
                singalUrl = uri.getQueryParameter(queryKey);
            } else if (queryKey.startsWith("apk_url")) {
                singalUrl = uri.getQueryParameter(queryKey);
            }

            try {
                new URL(singalUrl);
                apkUrls.add(0, singalUrl);
            } catch (MalformedURLException e) {
            }
        }
        return apkUrls;
    }

    /**
     * 根据id弹出提示语
     */
    public static void showToastResource(final Context context, final int id) {
        final Resources r = context.getResources();
        final String text = r.getString(id);
        showCustomToast(context, text);
    }

    /**
     * True only when the file exists and ApkUtils yields a non-blank package name for its path.
     * Both branches of the mount check run the same test, so the storage state does not change the
     * result.
     */
    public static boolean isValidDownloadedFile(final Context context, final File file) {
        boolean ret = false;
        if (file.exists()) {
            if (IoUtils.isExternalStorageMounted()) {
                String pkgName = ApkUtils.getApkPackageName(context, file.getAbsolutePath());
                if (file.exists() && !StringUtils.isBlankOrNull(pkgName)) {
                    ret = true;
                }
            } else {
                String pkgName = ApkUtils.getApkPackageName(context, file.getAbsolutePath());
                if (file.exists() && !StringUtils.isBlankOrNull(pkgName)) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * Any exception, a missing meta-data bundle or an absent key gives false. Bundle.getBoolean
     * also gives false for a value that is not a boolean.
     */
    public static boolean getMetaBoolean(final Context context, final String key) {
        final PackageManager pm = context.getPackageManager();
        Bundle data = null;
        try {
            final ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                data = info.metaData;
            }

            if (data != null) {
                return data.getBoolean(key);
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns two strings: [0] is "1" for a URI whose host is "details" and "2" otherwise. For a
     * "details" URI, [1] is its id parameter, which may be null. For a null URI or a missing "q"
     * parameter, [1] is empty. A q of "pname:com.example" gives "com.example", with the prefix
     * stripped.
     */
    public static String[] parseDetailsUri(final Uri uri) {
        String packageName = "";
        final String[] result = new String[2];
        if (uri == null) {
            result[0] = "2";
            result[1] = packageName;
            return result;
        }
        if ("details".equals(uri.getHost())) {
            result[0] = "1";
            result[1] = uri.getQueryParameter("id");
            return result;
        }
        result[0] = "2";
        final String idStr = uri.getQueryParameter("q");
        if (idStr == null) {
            result[1] = packageName;
            return result;
        }
        if (idStr.startsWith("pname:")) {
            result[1] = idStr.substring("pname:".length());
            return result;
        }
        if (idStr.startsWith("")) {
            result[1] = idStr.substring("".length());
            return result;
        }
        result[1] = idStr;
        return result;
    }

    /**
     * Returns "" when the package lookup fails or there is no meta-data bundle. If the bundle
     * exists but lacks the key, or holds a non-string value, Bundle.getString returns null
     * instead.
     */
    public static String getMetaString(final Context context, final String key) {
        String value = "";
        final PackageManager pm = context.getPackageManager();
        try {
            final ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                value = info.metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Not Found", "An application with the given package name can not be found on the system.");
        }
        return value;
    }

    public static String getFileExtension(final String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        final int mark = url.indexOf("?");
        final int end = mark > 0 ? mark : url.length();
        final int dotPos = url.lastIndexOf('.', end - 1);
        if (0 < dotPos && url.lastIndexOf('/', end - 1) < dotPos) {
            return url.substring(dotPos + 1, end);
        }
        return "";
    }

    /**
     * Splits the raw encoded query on '&' and decodes each segment up to its first '=' (or the
     * whole segment) as a name. "a=1&b&a=2" yields {a, b}, and "a=1&&b" also yields an empty name.
     * Opaque URIs such as "mailto:x" throw. The result is insertion-ordered and unmodifiable.
     */
    private static Set getQueryKeys(Uri uri) {
        if (uri.isOpaque()) {
            throw new UnsupportedOperationException("This isn't a hierarchical URI.");
        }
        final String query = uri.getEncodedQuery();
        if (query == null) {
            return Collections.emptySet();
        }
        final Set names = new LinkedHashSet();
        int start = 0;
        do {
            final int next = query.indexOf('&', start);
            final int end = (next == -1) ? query.length() : next;
            int separator = query.indexOf('=', start);
            // The '=' found may belong to a later segment. An '=' past end, or none at all, means
            // the segment has no value.
            if (separator > end || separator == -1) {
                separator = end;
            }
            names.add(Uri.decode(query.substring(start, separator)));
            // Steps past the '&'. The loop stops once start reaches the length, so a trailing '&'
            // in "a&" adds no extra empty name.
            start = end + 1;
        } while (start < query.length());
        return Collections.unmodifiableSet(names);
    }

    public static void showCustomToast(final Context context, final String text) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ResourceFinder finder = ResourceFinder.getInstance(context);
        // The layout id comes from ResourceFinder by name and is -1 if the layout is not found.
        final View toastV = inflater.inflate(finder.getLayoutId("custom_toast_layout"), null);

        final TextView tv = (TextView) toastV.findViewById(finder.getRootId("toast_tv_id"));
        tv.setText(text);

        final Toast toast = new Toast(context);
        toast.setView(toastV);

        // Converts 80 dp to pixels with rounding: a density of 1.5 gives (int) 120.5 = 120 px
        // above the bottom edge.
        final int offsetY = (int) (80 * context.getResources().getDisplayMetrics().density + 0.5f);
        toast.setGravity(Gravity.BOTTOM, 0, offsetY);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Returns a File path without creating the file. On external storage it first makes the
     * "download" directory, without checking the mkdirs result. Internally the file sits directly
     * in getFilesDir, with no subdirectory.
     */
    public static File getDownloadFile(final Context context, final String apkName) {
        File apkFile = null;
        if (IoUtils.isExternalStorageMounted()) {
            final String uppDir = DatabaseProvider.getTertiaryDatabase(context).getString(
                    "cache_dir_key", "AppMarket");
            final File parentFile = IoUtils.getExternalFile(uppDir + File.separator + "download");

            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }

            apkFile = new File(parentFile, apkName);
        } else {
            final File parentFile = context.getFilesDir();
            apkFile = new File(parentFile, apkName);
        }
        return apkFile;
    }

    /**
     * Same layout as getDownloadFile, but uses a "ring" subdirectory on external storage.
     */
    public static File getRingFile(final Context context, final String fileName) {
        File ringFile = null;
        if (IoUtils.isExternalStorageMounted()) {
            final String uppDir = DatabaseProvider.getTertiaryDatabase(context).getString(
                    "cache_dir_key", "AppMarket");
            final File parentFile = IoUtils.getExternalFile(uppDir + File.separator + "ring");
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }

            ringFile = new File(parentFile, fileName);
        } else {
            final File parentFile = context.getFilesDir();
            ringFile = new File(parentFile, fileName);
        }
        return ringFile;
    }

    /**
     * A stored preference wins even when it is false. The manifest meta-data decides only when the
     * key is absent.
     */
    public static boolean isAvailable(final Context context, final String key) {
        final PreferenceStore preference = DatabaseProvider.getSecondaryDatabase(context);
        if (preference.contains(key)) {
            return preference.getBoolean(key, false);
        } else {
            return MarketUtils.getMetaBoolean(context, key);
        }
    }

    /**
     * Reports whether the key is present, not its value, so a meta-data entry set to false still
     * gives true.
     */
    public static boolean hasMetaData(final Context context, final String key) {
        final PackageManager pm = context.getPackageManager();
        Bundle data = null;
        try {
            final ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                data = info.metaData;
            }

            if (data != null) {
                return data.containsKey(key);
            }
        } catch (Exception e) {
        }
        return false;
    }
}
