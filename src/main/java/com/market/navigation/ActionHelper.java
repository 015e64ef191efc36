package com.market.navigation;

import android.content.Context;
import android.content.pm.IPackageMoveObserver;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;

import com.market.base.util.IoUtils;

/**
 * Moving apps between the phone's storage and the SD card, and the storage sizes shown with it.
 */
public final class ActionHelper {

    /** Moving apps needs a mounted, removable SD card. */
    public static boolean isProtectAvailable() {
        return IoUtils.isExternalStorageMounted() && Environment.isExternalStorageRemovable();
    }

    public static long getInternalTotalSize() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    public static long getInternalAvailableSize() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    public static long getExternalTotalSize() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getTotalBytes();
    }

    public static long getExternalAvailableSize() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }

    /** Moves the app to the SD card; the handler gets the result through PackageMoveObserver. */
    public static void performAction(Context context, String packageName, Handler handler) {
        movePackage(context, packageName, handler, PackageManager.MOVE_EXTERNAL_MEDIA);
    }

    /** Moves the app back to the phone's storage. */
    public static void performSystemAction(Context context, String packageName, Handler handler) {
        movePackage(context, packageName, handler, PackageManager.MOVE_INTERNAL);
    }

    /**
     * PackageManager.movePackage(String, IPackageMoveObserver, int) is hidden and gone from newer
     * systems; where it can't be called the move is reported failed.
     */
    private static void movePackage(Context context, String packageName, Handler handler, int flags) {
        PackageMoveObserver observer = new PackageMoveObserver(handler, packageName);
        try {
            PackageManager pm = context.getPackageManager();
            pm.getClass().getMethod("movePackage", String.class, IPackageMoveObserver.class, int.class)
                    .invoke(pm, packageName, observer, flags);
        } catch (Exception e) {
            observer.packageMoved(packageName, PackageManager.MOVE_FAILED_INTERNAL_ERROR);
        }
    }
}
