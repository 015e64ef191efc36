/*
 * Turns an AppItem2, ResourceInfo or AppInfo into a DownloadTask record that DownloadQueueManager
 * can queue. Each overload first looks up a database row by package name and version code. If a
 * row exists, it is reset in the database and only the source, title, URLs and timestamp are
 * refreshed, with other stored fields left as loaded. Otherwise a new record is filled from the
 * item, with its file path derived from the cache key of the download URL and the current time as
 * its timestamp.
 */
package com.market.base.download;

import android.content.Context;

import com.market.base.database.DownloadDatabase;
import com.market.base.model.DownloadTask;
import com.market.base.data.model.AppInfo;
import com.market.base.data.model.AppItem2;
import com.market.base.data.model.ResourceInfo;
import com.market.base.util.MarketUtils;
import com.market.base.util.UrlCacheKey;

public final class DownloadRecordBuilder
{
  /**
   * Copies downloadStyle in both branches and isApp for new records. A downloadType of 2 also
   * makes the download URL the report URL.
   */
  public static DownloadTask buildRecord(Context context, AppItem2 item, String sourceModes, int downloadStyle)
  {
    DownloadTask record = null;
    
        // The database reset happens here, before enqueueRecord checks whether the same key is
        // already waiting or running.
        record = DownloadDatabase.getInstance(context).findDownload(item.packageName, item.versionCode);
        if (record != null)
        {
          DownloadDatabase.getInstance(context).resetDownload(record.packageName, record.versionCode);
          record.downloadStyle = downloadStyle;
          record.sourceModes = sourceModes;
          record.title = item.name;
          record.downloadUrl = item.downloadUrl;
          record.resourceUrl = item.downloadUrl;
          record.timestamp = String.valueOf(System.currentTimeMillis());
          if(item.downloadType == 2){
          	  record.reportUrl = item.downloadUrl;
          }
        }
        else
        {
          record = new DownloadTask();
          record.resourceId = item.id;
          // The file path is computed only for new records. Reused records keep the path already
          // stored, including one whose ".tmp" suffix saveRecordState removed.
          record.filePath = MarketUtils.getDownloadFile(context, UrlCacheKey.buildCacheKey(item.downloadUrl)).getPath();
          record.title = item.name;
          record.downloadUrl = item.downloadUrl;
          record.packageName = item.packageName;
          record.resourceUrl = item.downloadUrl;
          record.sourceModes = sourceModes;
          record.appType = item.appType;
          record.categoryType = item.category;
          record.iconUrl = item.iconUrl;
          record.versionCode = item.versionCode;
          record.size = item.size;
          record.extraInfo = item.extraInfo;
          record.isApp = item.isApp;
          record.downloadStyle = downloadStyle;
          record.timestamp = String.valueOf(System.currentTimeMillis());
          if(item.downloadType == 2){
      	  record.reportUrl = item.downloadUrl;
          }
        }
     
    return record;
  }
  
  /**
   * Sets neither downloadStyle nor isApp, so those keep whatever the stored row or DownloadTask's
   * own defaults give.
   */
  public static DownloadTask buildRecord(Context context, ResourceInfo item, String sourceModes)
  {
    DownloadTask record = null;
    
        record = DownloadDatabase.getInstance(context).findDownload(item.packageName, item.versionCode);
        if (record != null)
        {
          DownloadDatabase.getInstance(context).resetDownload(item.packageName, item.versionCode);
          record.sourceModes = sourceModes;
          record.title = item.name;
          record.downloadUrl = item.downloadUrl;
          record.resourceUrl = item.downloadUrl;
          
          record.timestamp = String.valueOf(System.currentTimeMillis());
        }
        else
        {
          record = new DownloadTask();
          record.resourceId = item.id;
          record.filePath = MarketUtils.getDownloadFile(context, UrlCacheKey.buildCacheKey(item.downloadUrl)).getPath();
          record.title = item.name;
          record.downloadUrl = item.downloadUrl;
          record.packageName = item.packageName;
          record.resourceUrl = item.downloadUrl;
          record.sourceModes = sourceModes;
          record.appType = item.appType;
          record.categoryType = item.category;
          record.iconUrl = item.iconUrl;
          record.versionCode = item.versionCode;
          record.size = item.size;
          // As with AppItem2, a downloadType of 2 makes the download URL the report URL, but only
          // for new records here.
          if(item.downloadType == 2){
        	  record.reportUrl = item.downloadUrl;
          }
          record.timestamp = String.valueOf(System.currentTimeMillis());
          record.extraInfo = item.extraInfo;
        }
     
    return record;
  }
  
  /**
   * New records built from an AppInfo are marked as apps. This overload sets no report URL and no
   * downloadStyle.
   */
  public static DownloadTask buildRecord(Context context, AppInfo item, String sourceModes)
  {
    DownloadTask record = null;
    
        record = DownloadDatabase.getInstance(context).findDownload(item.packageName, item.versionCode);
        if (record != null)
        {
          DownloadDatabase.getInstance(context).resetDownload(record.packageName, record.versionCode);
          record.sourceModes = sourceModes;
          record.title = item.name;
          record.downloadUrl = item.downloadUrl;
          record.resourceUrl = item.downloadUrl;
          record.timestamp = String.valueOf(System.currentTimeMillis());
        }
        else
        {
          record = new DownloadTask();
          record.resourceId = item.id;
          record.filePath = MarketUtils.getDownloadFile(context, UrlCacheKey.buildCacheKey(item.downloadUrl)).getPath();
          record.title = item.name;
          record.downloadUrl = item.downloadUrl;
          record.packageName = item.packageName;
          record.resourceUrl = item.downloadUrl;
          record.sourceModes = sourceModes;
          record.appType = item.appType;
          record.categoryType = item.category;
          record.iconUrl = item.iconUrl;
          record.versionCode = item.versionCode;
          record.size = item.size;
          record.isApp = true;
          record.extraInfo = item.extraInfo;
          record.timestamp = String.valueOf(System.currentTimeMillis());
        }
     
    return record;
  }
}
