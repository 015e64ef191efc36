// Stands in for the outside utility com.common.apk.ApkUtils: PackageManager queries and the
// system installer, uninstaller and launcher intents.
package com.common.apk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.common.model.ApkInfo;

import java.io.File;

public class ApkUtils {

    private static PackageInfo installedInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    private static PackageInfo archiveInfo(Context context, String path) {
        return path == null || !new File(path).isFile() ? null : context.getPackageManager().getPackageArchiveInfo(path, 0);
    }

    /** The version of an installed package, or of the APK file when given a path; -1 if unknown. */
    public static int getVersionCode(Context context, String packageOrPath) {
        PackageInfo info = packageOrPath != null && packageOrPath.indexOf('/') >= 0
                ? archiveInfo(context, packageOrPath) : installedInfo(context, packageOrPath);
        return info == null ? -1 : info.versionCode;
    }

    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = installedInfo(context, packageName);
        return info == null ? null : info.versionName;
    }

    public static boolean isInstalled(Context context, String packageName) {
        return installedInfo(context, packageName) != null;
    }

    /** Installed at exactly this version code. */
    public static boolean isInstalled(Context context, String packageName, String versionCode) {
        PackageInfo info = installedInfo(context, packageName);
        return info != null && String.valueOf(info.versionCode).equals(versionCode);
    }

    /** Whether the package's process is in the foreground. */
    public static boolean isRunning(Context context, String packageName) {
        java.util.List<ActivityManager.RunningAppProcessInfo> list = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo p : list) {
                if (p.processName.equals(packageName) && p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) return true;
            }
        }
        return false;
    }

    public static String getApkPath(Context context, String packageName) {
        PackageInfo info = installedInfo(context, packageName);
        return info == null || info.applicationInfo == null ? null : info.applicationInfo.sourceDir;
    }

    /** The installed packages as "name:versionCode", joined by ",", so the server answers only newer versions. */
    public static String getPackageNames(Context context) {
        StringBuilder sb = new StringBuilder();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if (sb.length() > 0) sb.append(',');
            sb.append(info.packageName).append(':').append(info.versionCode);
        }
        return sb.toString();
    }

    /** The package name inside an APK file, or null when it is not an APK. */
    public static String getApkPackageName(Context context, String path) {
        PackageInfo info = archiveInfo(context, path);
        return info == null ? null : info.packageName;
    }

    /** The file exists and parses as an APK. */
    public static boolean isValidApk(Context context, File file) {
        return file != null && archiveInfo(context, file.getPath()) != null;
    }

    /** The APK file's package is installed. */
    public static boolean isApkInstalled(Context context, File file) {
        String packageName = getApkPackageName(context, file.getPath());
        return packageName != null && isInstalled(context, packageName);
    }

    public static ApkInfo parseApkInfo(Context context, String path) {
        PackageInfo info = archiveInfo(context, path);
        if (info == null) return null;
        PackageManager pm = context.getPackageManager();
        ApkInfo apk = new ApkInfo();
        apk.packageName = info.packageName;
        apk.versionCode = info.versionCode;
        apk.versionName = info.versionName;
        apk.filePath = path;
        apk.size = new File(path).length();
        ApplicationInfo app = info.applicationInfo;
        if (app != null) {
            app.sourceDir = path;
            app.publicSourceDir = path;
            apk.appName = String.valueOf(app.loadLabel(pm));
            apk.icon = app.loadIcon(pm);
        }
        return apk;
    }

    /** Opens the system installer for the APK file. */
    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void uninstall(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launch(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Sets info.size from the APK file (filePath/path) or the installed sourceDir; -1 if unknown. */
    public static void processApk(Context context, ApkInfo info) {
        String path = info.filePath != null ? info.filePath : info.path != null ? info.path : getApkPath(context, info.packageName);
        File file = path == null ? null : new File(path);
        info.size = file != null && file.isFile() ? file.length() : -1;
    }

    /** Measures the size in the background, then sends what=0, obj=view, data "apksize". */
    public static void calculateSize(final Context context, final ApkInfo info, final Handler handler, final TextView view) {
        new Thread() {
            public void run() {
                processApk(context, info);
                Message msg = handler.obtainMessage(0, view);
                msg.getData().putLong("apksize", info.size);
                handler.sendMessage(msg);
            }
        }.start();
    }
}
