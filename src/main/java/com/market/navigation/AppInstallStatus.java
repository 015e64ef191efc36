/*
 * Works out an install status code for one package version. It combines the version's download
 * record in DownloadDatabase, any live task in DownloadQueueManager, the shared-task flag and the
 * installed version. Some checks also repair stored state: a record is marked installed when the
 * app is found, and a finished record whose APK file has vanished is reset through
 * clearInstallRecord.
 */
package com.market.navigation;

import android.content.Context;

import com.common.apk.ApkUtils;
import com.market.base.download.DatabaseProvider;
import com.market.base.download.DownloadQueueManager;
import com.market.base.database.DownloadDatabase;
import com.market.base.model.DownloadTask;
import com.market.base.config.util.StringUtils;
import com.market.base.task.AppDownloadTask;
import com.market.base.util.MarketUtils;
import com.market.base.util.UrlCacheKey;
import com.prefs.PreferenceStore;

import java.io.File;
import java.util.Iterator;

public final class AppInstallStatus
{
  public static int getInstallStatus(Context context, String packageName, int versionCode) {
    // Tasks are keyed by the package name followed by the version, e.g. com.a.b and 12 give
    // com.a.b12.
    String key = packageName + versionCode;
    AppDownloadTask networkTask = DownloadQueueManager.getInstance(context).findTask(key);
    DownloadTask localTask = DownloadDatabase.getInstance(context).findActiveDownload(packageName, versionCode);
    boolean packageInstalled = ApkUtils.isInstalled(context, packageName);
    int installedVersionCode = ApkUtils.getVersionCode(context, packageName);
    Boolean sharedTaskCompleted = (Boolean)DownloadQueueManager.sharedTasks.get(key);

    if (localTask != null) {
      if (100 == localTask.progress) {
        // A finished record whose app is installed is marked installed with the device's version
        // code. The result is 5 only if that version equals the requested one; otherwise the APK
        // checks below decide.
        if (packageInstalled) {
          if (!localTask.installed) {
            DownloadDatabase.getInstance(context).markInstalled(packageName, installedVersionCode);
          }

          if (versionCode == installedVersionCode) {
            return 5;
          }
        }

        File cachedApk = MarketUtils.getDownloadFile(context, UrlCacheKey.buildCacheKey(localTask.downloadUrl) + ".apk");
        // A finished record whose APK file is gone is reset to progress 0 before 3 is reported.
        if (!cachedApk.exists()) {
          clearInstallRecord(localTask, context);
          return 3;
        }

        if ((sharedTaskCompleted != null) && (sharedTaskCompleted.booleanValue())) {
          return 7;
        }

        return 1;
      }

      if (localTask.progress == 0) {
        if (networkTask != null)
        {
          return 4;
        }if ((packageInstalled == true) && (versionCode == installedVersionCode)) {
          DownloadDatabase.getInstance(context).markInstalled(localTask.packageName, localTask.versionCode);
          return 5;
        }

        // A progress-0 record gives 1 only if the file at filePath passes the APK check.
        File pausedApk = new File(localTask.filePath);
        if (ApkUtils.isValidApk(context, pausedApk)) {
          return 1;
        }return 3;
      }
      // For any other progress, 4 is returned while a queue task exists, otherwise 3.
      if (networkTask != null)
      {
        return 4;
      }

      return 3;
    }

    // Without a record, only the installed version decides. A newer requested version gives 8, an
    // equal one gives 5, and an older one or an uninstalled app gives 6.
    if (packageInstalled) {
      if (versionCode > installedVersionCode)
        return 8;
      if (versionCode == installedVersionCode) {
        return 5;
      }
      return 6;
    }

    return 6;
  }

  /**
   * Resets only the first queue record whose key matches localTask's. Its database row drops to
   * progress 0 with filePath kept, both in-memory copies are zeroed, and the key is removed from
   * the primary preference store. With no match nothing changes, and localTask keeps progress 100.
   */
  private static void clearInstallRecord(DownloadTask localTask, Context context) {
    if (localTask != null) {
      DownloadDatabase database = DownloadDatabase.getInstance(context);
      Iterator iterator = DownloadQueueManager.getInstance(context).getAllRecords().iterator();

      while (iterator.hasNext())
      {
        DownloadTask record = (DownloadTask) iterator.next();
        if (!StringUtils.equalsSequence(localTask.getKey(), record.getKey())) {
          continue;
        }

        database.updateProgress(localTask.packageName, localTask.versionCode, 0, localTask.filePath);

        record.progress = 0;
        localTask.progress = 0;

        PreferenceStore primary = DatabaseProvider.getPrimaryDatabase(context);
        primary.remove(localTask.getKey());
        primary.commit();

        break;
      }
    }
  }
}
