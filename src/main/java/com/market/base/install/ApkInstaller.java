/*
 * Installs an APK by copying it into the app's private files directory under a timestamp-based
 * name and broadcasting an "installing" intent that carries the archive's package name, version
 * code and version name. It then calls PackageManager.installPackage through reflection with an
 * InstallObserver that reports the result later. If the reflective call throws, the copy is
 * deleted and the original path goes to the system installer activity through openApk.
 * InstallObserver reads packageName, versionCode, channel, source, extra, tempFileName, context
 * and callback from this instance, so install must set them before the install call is made.
 */
package com.market.base.install;

import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.logging.Logger;
import com.market.base.util.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ApkInstaller {
    private static String apkDirName = "uapk";
    /**
     * Action of the broadcast sent just before the install call; its data is the URI of the copied
     * file.
     */
    private static String installingAction = "com.uucun.package.installing.action";
    /**
     * Broadcast by InstallObserver when the result code is not 1, with package_name, version_code
     * and error_code extras.
     */
    public static String failAction = "com.uucun.package.fail.action";
    /**
     * Broadcast by InstallObserver on result code 1, with package_name and version_code extras.
     */
    public static String okAction = "com.uucun.package.ok.action";
    Context context;
    private File apkFile;
    /**
     * May be null; every use here and in InstallObserver checks for null first.
     */
    InstallCallback callback;
    /**
     * Overwritten in the constructor; names the private copy that InstallObserver and the fallback
     * path delete.
     */
    String tempFileName = "tmpCopy.apk";
    /**
     * Read from the copied archive in install before the install call; until then they hold null
     * and 0.
     */
    String packageName = null;
    int versionCode = 0;
    /**
     * Only stored by install, for InstallObserver's failure report.
     */
    String source = "";
    String channel = null;
    String extra = null;

    public ApkInstaller(Context context, InstallCallback callback) {
        this.context = context;
        this.tempFileName = (System.currentTimeMillis() + ".apk");
        this.callback = callback;
    }

    /**
     * Returns an empty string when PackageManager cannot parse the archive.
     */
    public static String packageNameOf(Context context, String path) {
        PackageInfo packageInfo = packageInfoOf(context, path);
        if (packageInfo != null)
            return packageInfo.packageName;
        return "";
    }

    /**
     * Copies in 4096-byte chunks until read returns -1, then flushes; neither stream is closed
     * here, so closing is the caller's job.
     */
    private static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] data = new byte[4096];
        while (true) {
            int n = inputStream.read(data);
            if (n == -1)
                break;
            outputStream.write(data, 0, n);
        }
        outputStream.flush();
    }

    /**
     * Returns 0 when the archive cannot be parsed, so 0 can also mean an unreadable file.
     */
    public static int versionCodeOf(Context context, String path) {
        PackageInfo packageInfo = packageInfoOf(context, path);
        if (packageInfo != null)
            return packageInfo.versionCode;
        return 0;
    }

    /**
     * Returns the private copy of path, or null when creating or copying fails; a leftover file of
     * the same name is deleted first.
     */
    private File copyToTempFile(String path) {
        File file = this.context.getFileStreamPath(tempFileName);
        if (file != null) {
            if (file.exists()) {
                file.delete();
            }
            try {
                file.createNewFile();
                // world-readable mode lets the package installer read the copy
                try {
                    context.openFileOutput(tempFileName, Context.MODE_WORLD_READABLE).close();
                } catch (SecurityException e) {
                    // not permitted on current Android; the copy stays private
                }
                FileInputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    File sourceFile = new File(path);
                    inputStream = new FileInputStream(sourceFile);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    outputStream = new FileOutputStream(file);
                    copyStream(inputStream, outputStream);
                    // Closing inside the try turns a close failure into a copy failure; the
                    // finally block closes again.
                    inputStream.close();
                    outputStream.close();
                } catch (IOException e) {
                    // Nulling file makes the return below report failure.
                    file = null;
                    String trace = "" + IoUtils.getStackTraceString(e);
                    Logger.error("PackageInstaller", trace);
                } finally {
                    try {
                        if (inputStream != null)
                            inputStream.close();
                    } catch (IOException ignored) {
                    }
                    try {
                        if (outputStream != null)
                            outputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                return file;
            } catch (IOException e) {
                file = null;
                String trace = "" + IoUtils.getStackTraceString(e);
                Logger.error("PackageInstaller", trace);
            }
        }
        // Reached when getFileStreamPath gives null or createNewFile throws.
        file = null;
        return file;
    }

    private static PackageInfo packageInfoOf(Context context, String path) {
        PackageManager manager = context.getPackageManager();
        PackageInfo packageinfo = null;
        // Null means the file could not be parsed as an archive; the public helpers turn that into
        // their default values.
        packageinfo = manager.getPackageArchiveInfo(path, 1);
        return packageinfo;
    }

    /**
     * Reports whether this process or its caller holds INSTALL_PACKAGES; install itself does not
     * check this.
     */
    public final boolean canInstall() {
        return this.context.checkCallingOrSelfPermission("android.permission.INSTALL_PACKAGES") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * NEW_TASK lets the activity start from a non-Activity context; returns true or throws if no
     * activity can be started.
     */
    public final boolean openApk(String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(fileName)),
                "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context ctx = this.context;
        ctx.startActivity(intent);
        return true;
    }

    /**
     * Returns false after onFailed(null, -1) when copying fails, and true once the install call or
     * the fallback activity has started; the real outcome arrives later through InstallObserver.
     */
    public final boolean install(String fileName, String targetPackage, String channel, String source, String extra) {
        this.source = source;
        this.channel = channel;
        this.extra = extra;

        PackageManager packageManager = context.getPackageManager();

        int flags = 0;

        try {
            // Checks targetPackage, not the archive's own package name, to decide on replacing;
            // NameNotFoundException leaves flags at 0.
            PackageInfo installedInfo = packageManager.getPackageInfo(targetPackage,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            if (installedInfo != null) {
                // flag 2 replaces the version already installed
                flags = 2;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        if ((flags & 2) != 0) {
            Log.w("PackageInstaller", "Replacing package:" + targetPackage);
        }

        apkFile = copyToTempFile(fileName);

        if (apkFile == null) {
            if (callback != null)
                callback.onFailed(null, -1);
        } else {
            String pathOfFile = this.apkFile.getPath();
            Uri uriOfFile = Uri.parse("file://" + pathOfFile);
            Intent intent = new Intent(installingAction);
            intent.setData(uriOfFile);
            // These are stored in fields before the install call because the observer reads them
            // from this instance.
            packageName = packageNameOf(context, pathOfFile);
            versionCode = versionCodeOf(context, pathOfFile);
            if (callback != null)
                callback.onInstalling(packageName);
            intent.putExtra("version_code", versionCode);
            intent.putExtra("package_name", packageName);
            // The archive is parsed a third time just for versionName, which stays null if parsing
            // fails.
            PackageInfo archiveInfo = packageInfoOf(context, pathOfFile);
            String versionName = null;
            if (archiveInfo != null)
                versionName = archiveInfo.versionName;
            intent.putExtra("version_name", versionName);
            context.sendBroadcast(intent);
            IPackageInstallObserver observer = new InstallObserver(this);
            try { // hidden API, gone from current Android: then the system installer takes the file
                PackageManager.class.getMethod("installPackage", Uri.class, IPackageInstallObserver.class, int.class, String.class).invoke(packageManager, uriOfFile, observer, flags, null);
            } catch (Exception e) {
                // The copy is deleted and the original fileName, not the copy, is handed to the
                // system installer.
                context.deleteFile(tempFileName);
                return openApk(fileName);
            }
            return true;
        }
        return false;
    }

}
