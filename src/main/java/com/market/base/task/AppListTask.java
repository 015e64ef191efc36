/*
 * Builds a list of the installed non-system apps, leaving out this app, as ApkInfo records with
 * label, icon, package name and version. The type given to the constructor chooses one of three
 * filters in doInBackground: all such apps, only those flagged as on external storage, or only
 * those not so flagged. Each filter walks the package manager's installed list and reuses icons
 * from the shared image cache. It publishes every record as progress and returns the full list.
 */
package com.market.base.task;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.common.model.ApkInfo;
import com.market.base.task2.ContextAsyncTask;
import com.market.base.task2.TaskListener;
import com.market.base.h.image.ImageCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载本地的应用列表.
 */
public final class AppListTask extends ContextAsyncTask {
    /**
     * Taken from the context once in the constructor and shared by all three loaders for listing
     * packages, icons, labels and lookups.
     */
    private PackageManager packageManager;

    /**
     * Shared icon cache whose keys are the package name followed by the version code, so a new
     * version of an app gets a new key and its icon is fetched again.
     */
    private ImageCache iconCache;
    /**
     * Selects the loader in doInBackground: 0, 1 or 2; any other value makes the task return null.
     */
    private int type;

    /**
     * @param listener {@link TaskListener}
     * @param context {@link Context}
     * @param type The app type: 0 for non-system applications, 1 for non-system
     *            applications on external storage, 2 for non-system applications
     *            on internal storage
     */
    public AppListTask(TaskListener listener, Context context, int type) {
        super(listener, context);
        this.type = type;

        packageManager = context.getPackageManager();
        iconCache = ImageCache.getInstance(context);
    }

    /**
     * 内部存储上的非系统应用.
     */
    private List loadUserApps() {
        List results = new ArrayList();

        // Get all installed packages
        List packages = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);

        // The list includes packages reported because of GET_UNINSTALLED_PACKAGES; those are
        // weeded out by the getApplicationInfo lookup further down.
        for (Object object : packages) {
            PackageInfo packageInfo = (PackageInfo) object;
            // A set FLAG_SYSTEM bit makes the masked value nonzero, so any system app, updated or
            // not, is dropped here.
            boolean isSystem = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;

            if (isSystem) {
                // System app-> ignore.
                continue;
            }

            // Unlike loadNonSystemApps, this loader also drops apps flagged as installed on
            // external storage, leaving only those on internal storage.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
                // Installed on external storage-> ignore
                continue;
            }

            // The running app's own package is left out of every list.
            if (context.getPackageName().equals(packageInfo.packageName)) {
                // Skip this app itself
                continue;
            }

            final String packageName = packageInfo.packageName;

            Drawable icon;

            // Key example: package com.example.app at version code 12 gives the key
            // com.example.app12.
            icon = iconCache.getDrawable(packageInfo.packageName + packageInfo.versionCode);

            // Only on a cache miss is the icon loaded from the package manager and then stored for
            // next time.
            if (icon == null) {
                try {
                    icon = packageManager.getApplicationIcon(packageInfo.applicationInfo);
                } catch (OutOfMemoryError e) {
                    // If loading the icon runs out of memory, a collection is requested and icon
                    // stays null; that null is what gets cached and attached to the record.
                    System.gc();
                }

                iconCache.putDrawable(packageInfo.packageName + packageInfo.versionCode, icon);
            }

            String versionName;
            final CharSequence label = packageManager.getApplicationLabel(packageInfo.applicationInfo);
            int versionCode;
            try {
                // Looks the package up again with no flags; a package that is no longer installed
                // throws NameNotFoundException and is skipped, so only resolvable packages reach
                // the results.
                packageManager.getApplicationInfo(packageName, 0);
                versionName = packageInfo.versionName;
                versionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }

            ApkInfo apkInfo = new ApkInfo();
            // getApplicationLabel returns a CharSequence, which is flattened to a String for the
            // record.
            apkInfo.label = label.toString();
            apkInfo.icon = icon;
            apkInfo.packageName = packageName;
            apkInfo.versionName = versionName;
            apkInfo.versionCode = versionCode;

            // Each record is published as progress as soon as it is built, before the loop moves
            // on, and is also kept for the returned list.
            publishProgress(new ApkInfo[]{apkInfo});
            results.add(apkInfo);
        }
        return results;
    }

    /**
     * 外部存储上的非系统应用.
     */
    private List loadUpdatedSystemApps() {
        List results = new ArrayList();

        // Get all installed packages
        List packages = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);

        for (Object object : packages) {
            PackageInfo packageInfo = (PackageInfo) object;

            // Keeps only packages whose FLAG_EXTERNAL_STORAGE bit is set; the system check below
            // then removes system apps, so the result is non-system apps on external storage,
            // which is type 1.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == 0) {
                // Not on external storage-> ignore
                continue;
            }

            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                // System app-> ignore
                continue;
            }

            if (context.getPackageName().equals(packageInfo.packageName)) {
                // Skip this app itself
                continue;
            }

            Drawable icon;

            // Icon, label and version are gathered exactly as in loadUserApps, including the cache
            // key and the skip on NameNotFoundException.
            icon = iconCache.getDrawable(packageInfo.packageName + packageInfo.versionCode);

            if (icon == null) {
                try {
                    icon = packageManager.getApplicationIcon(packageInfo.applicationInfo);
                } catch (OutOfMemoryError e) {
                    System.gc();
                }

                iconCache.putDrawable(packageInfo.packageName + packageInfo.versionCode, icon);
            }

            String versionName;
            final CharSequence label = packageManager.getApplicationLabel(packageInfo.applicationInfo);
            final String packageName = packageInfo.packageName;
            int versionCode;
            try {
                packageManager.getApplicationInfo(packageName, 0);
                versionName = packageInfo.versionName;
                versionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }

            ApkInfo apkInfo = new ApkInfo();
            apkInfo.label = label.toString();
            apkInfo.icon = icon;
            apkInfo.packageName = packageInfo.packageName;
            apkInfo.versionName = versionName;
            apkInfo.versionCode = versionCode;

            publishProgress(new ApkInfo[]{apkInfo});
            results.add(apkInfo);
        }

        return results;
    }

    /**
     * 非系统应用.
     */
    private List loadNonSystemApps() {
        // Type 0 applies no storage filter, so this returns the union of what the other two
        // loaders return.
        List results = new ArrayList();

        // Get all installed packages
        List packages = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);

        for (Object object : packages) {
            PackageInfo packageInfo = (PackageInfo) object;

            boolean isSystem = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;

            if (isSystem) {
                // System app-> ignore.
                continue;
            }

            if (context.getPackageName().equals(packageInfo.packageName)) {
                // Skip this app itself
                continue;
            }

            Drawable icon;

            icon = iconCache.getDrawable(packageInfo.packageName + packageInfo.versionCode);

            if (icon == null) {
                try {
                    icon = packageManager.getApplicationIcon(packageInfo.applicationInfo);
                } catch (OutOfMemoryError e) {
                    System.gc();
                }

                iconCache.putDrawable(packageInfo.packageName + packageInfo.versionCode, icon);
            }

            String versionName;
            final CharSequence label = packageManager.getApplicationLabel(packageInfo.applicationInfo);
            final String packageName = packageInfo.packageName;
            int versionCode;
            try {
                packageManager.getApplicationInfo(packageName, 0);
                versionName = packageInfo.versionName;
                versionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }

            ApkInfo apkInfo = new ApkInfo();
            apkInfo.label = label.toString();
            apkInfo.icon = icon;
            apkInfo.packageName = packageInfo.packageName;
            apkInfo.versionName = versionName;
            apkInfo.versionCode = versionCode;

            publishProgress(new ApkInfo[]{apkInfo});
            results.add(apkInfo);
        }
        return results;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final Object doInBackground(Object... args) {
        super.doInBackground((Void[]) args);

        List list = null;
        // Case 1 maps to the external-storage loader and case 2 to the internal-storage one,
        // matching the constructor's documented type values.
        switch (type) {
            case 1:
                list = loadUpdatedSystemApps();
                break;
            case 0:
                list = loadNonSystemApps();
                break;
            case 2:
                list = loadUserApps();
                break;
        }

        // Returns the list of ApkInfo objects, or null when type matched no case.
        return list;
    }

    @Override
    public final void onCancelled() {
        super.onCancelled();
    }
}
