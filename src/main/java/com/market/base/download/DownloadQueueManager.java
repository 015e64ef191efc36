/*
 * Runs the app's download queue as a single shared object, with every map keyed by package name
 * joined to version code. Records loaded from DownloadDatabase at construction live in recordMap,
 * and live AppDownloadTask objects sit in waitingTasks or runningTasks. The enqueue methods build
 * or reuse a record, report a statistics event, persist new records and park a task as waiting.
 * scheduleNext then starts at most one waiting task per call while the running count is below a
 * limit read from preferences, and it refreshes both notifications. Pause, remove and cancel calls
 * take tasks back out of the two queues.
 */
package com.market.base.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.logging.Logger;
import com.logsdk.constants.ErrorCodes;
import com.logsdk.event.LogEvent;
import com.logsdk.stats.StatisticsLogger;
import com.market.base.config.util.StringUtils;
import com.market.base.database.DownloadDatabase;
import com.market.base.model.DownloadTask;
import com.market.base.data.model.AdDownloadRequest;
import com.market.base.data.model.AppInfo;
import com.market.base.data.model.AppItem2;
import com.market.base.notice.DownloadMessages;
import com.market.base.task.AppDownloadTask;
import com.market.base.util.MarketUtils;
import com.market.base.util.ResourceFinder;
import com.market.base.util.UrlCacheKey;
import com.prefs.PreferenceStore;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DownloadQueueManager
{
  private Context context = null;
  private static DownloadQueueManager instance = null;
  public static ConcurrentHashMap sharedTasks = null;
  private DownloadDatabase database = null;
  /**
   * Keys are packageName + versionCode, e.g. "a.b" with version 7 gives "a.b7". Tasks enter
   * runningTasks only through scheduleNext.
   */
  private ConcurrentHashMap<String, AppDownloadTask> waitingTasks = null;
  private ConcurrentHashMap<String, AppDownloadTask> runningTasks = null;
  /**
   * Holds every known record, including paused and finished ones. Pausing or cancelling leaves
   * entries here; only removeTask and a failed insert in enqueueRecord drop them.
   */
  private ConcurrentHashMap<String, DownloadTask> recordMap = null;
  
  private DownloadQueueManager(Context ctx)
  {
    this.context = ctx;
    this.database = DownloadDatabase.getInstance(this.context);
    this.waitingTasks = new ConcurrentHashMap();
    this.runningTasks = new ConcurrentHashMap();
    sharedTasks = new ConcurrentHashMap();
    this.recordMap = new ConcurrentHashMap();
    // Runs last because loadRecords writes into recordMap, which must already exist.
    loadRecords(ctx);
  }
  
  /**
   * Synchronized so that concurrent first calls build one instance. The Context passed on later
   * calls is ignored.
   */
  public static synchronized DownloadQueueManager getInstance(Context context)
  {
    if (instance == null) {
      instance = new DownloadQueueManager(context);
    }
    return instance;
  }
  
  private void loadRecords(Context context)
  {
    DownloadDatabase database = DownloadDatabase.getInstance(context);
    List<DownloadTask> records = database.listDownloads();
    if ((records != null) && (!records.isEmpty()))
    {
      PreferenceStore dbHelper = DatabaseProvider.getPrimaryDatabase(context);
      
      int entryCount = records.size();
      for (int i = 0; i < entryCount; i++)
      {
        DownloadTask record = (DownloadTask)records.get(i);
        if (record != null)
        {
          // A stored progress of 0 is replaced by the value the primary preference store keeps
          // under the same key; removeTask deletes that entry.
          if (record.progress == 0) {
            record.progress = dbHelper.getInt(record.packageName + record.versionCode);
          }
          this.recordMap.put(record.packageName + record.versionCode, record);
        }
      }
    }
  }
  
  /**
   * Counts waiting tasks whose hasNote() is false. The count is used only for the waiting figure
   * in the notification subtitle.
   */
  private int countWaiting()
  {
    int total = 0;
    if ((this.waitingTasks != null) && (this.waitingTasks.size() > 0)) {
      for (Map.Entry<String, AppDownloadTask> entry : this.waitingTasks.entrySet())
      {
        AppDownloadTask task = (AppDownloadTask)entry.getValue();
        if ((task != null) && 
          (!task.hasNote())) {
          total++;
        }
      }
    }
    return total;
  }
  
  /**
   * Applies the same rule as countWaiting to runningTasks and feeds the running figure of the
   * notification subtitle.
   */
  private int countRunning()
  {
    int total = 0;
    if ((this.runningTasks != null) && (this.runningTasks.size() > 0)) {
      for (Map.Entry<String, AppDownloadTask> entry : this.runningTasks.entrySet())
      {
        AppDownloadTask task = (AppDownloadTask)entry.getValue();
        if ((task != null) && 
          (!task.hasNote())) {
          total++;
        }
      }
    }
    return total;
  }
  
  /**
   * Looks in waitingTasks first, then runningTasks. Returns null for a null or empty key, or when
   * neither map holds the key.
   */
  public final AppDownloadTask findTask(String key)
  {
    AppDownloadTask task = null;
    if (TextUtils.isEmpty(key)) {
      return null;
    }
    if ((this.waitingTasks != null) && (this.waitingTasks.containsKey(key))) {
      task = (AppDownloadTask)this.waitingTasks.get(key);
    }
    if (task == null)
    {
      if ((this.runningTasks == null) || (!this.runningTasks.containsKey(key))) {
        return null;
      }
      task = (AppDownloadTask)this.runningTasks.get(key);
    }
    return task;
  }
  
  public final List<DownloadTask> getAllRecords()
  {
    // Builds a new list from the map's current values, so callers can iterate it while the queue
    // keeps changing.
    return this.recordMap == null ? null : new ArrayList(this.recordMap.values());
  }
  
  public final void enqueueAd(AdDownloadRequest request, String sourceModes, int downloadStyle)
  {
    DownloadTask record = null;
    // A null request leaves record null, which enqueueRecord rejects at its first check.
    if (request == null) {
      record = null;
    } 
    else 
    {
      Logger.debug("downloadAd", request.name);
      DownloadDatabase database = DownloadDatabase.getInstance(this.context);
      record = database.findDownload(request.packageName, request.versionCode);
      // For a request already in the database, the row is reset and progress forced to 0. Fields
      // not assigned here, such as the stored file path and size, stay as loaded.
      if (record != null) {
        database.resetDownload(request.packageName, request.versionCode);
        record.progress = 0;
        record.downloadStyle = downloadStyle;
        record.sourceModes = sourceModes;
        record.title = request.title;
        record.downloadUrl = request.packageUrl;
        record.resourceUrl = request.packageUrl;
        record.timestamp = String.valueOf(System.currentTimeMillis());
      }
      else
      {
        // A fresh record gets its file path from the cache key of the package URL and is stamped
        // with the current time in milliseconds.
        record = new DownloadTask();
        record.resourceId = request.id;
        record.filePath = MarketUtils.getDownloadFile(this.context, UrlCacheKey.buildCacheKey(request.packageUrl)).getPath();
        record.title = request.title;
        record.downloadUrl = request.packageUrl;
        record.packageName = request.packageName;
        record.resourceUrl = request.packageUrl;
        record.sourceModes = sourceModes;
        record.appType = request.adType;
        record.categoryType = request.category;
        record.iconUrl = request.iconUrl;
        record.versionCode = request.versionCode;
        record.size = request.size;
        record.downloadStyle = downloadStyle;
        record.timestamp = String.valueOf(System.currentTimeMillis());
        record.extraInfo = request.extraInfo;
      }
    }
    enqueueRecord(record);
  }
  
  public final void enqueueResource(AppItem2 item, String sourceModes, int downloadStyle)
  {
    Logger.debug("downloadResource", item.name);
    enqueueRecord(DownloadRecordBuilder.buildRecord(this.context, item, sourceModes, downloadStyle));
  }
  
  public final void enqueueResource(AppInfo info, String sourceModes)
  {
    Logger.debug("downloadResource", info.name);
    enqueueRecord(DownloadRecordBuilder.buildRecord(this.context, info, sourceModes));
  }
  
  /**
   * Synchronized so that, among the synchronized methods, the find-or-insert on recordMap and the
   * put into waitingTasks happen as one step. Null records and blank URLs or package names return
   * at once, with no report, toast or queueing.
   */
  public final synchronized void enqueueRecord(DownloadTask record)
  {
    if ((record == null) || (StringUtils.isBlankOrNull(record.downloadUrl)) || (StringUtils.isBlankOrNull(record.packageName))) {
      return;
    }
    Context context = this.context;
    if (record != null)
    {
      LogEvent logEvent = new LogEvent();

        logEvent.eventCode = ErrorCodes.DOWNLOAD;

      logEvent.sourceModes = record.sourceModes;
      logEvent.packageName = record.packageName;
      logEvent.resourceUrl = record.resourceUrl;
      logEvent.appType = record.appType;
      logEvent.versionCode = record.versionCode;
      logEvent.module = record.sourceModes;

        logEvent.isApp = record.isApp ? 1 : 0;

        logEvent.reportUrl = record.reportUrl;

      // records whose extra info is an empty string are not reported
      boolean technology = (record.extraInfo == null) || (!record.extraInfo.equals(""));
      // A null extraInfo is still reported.
      if (technology) {
        StatisticsLogger.report(context, logEvent, record.downloadStyle);
      }
    }
    String key = record.packageName + record.versionCode;
    AppDownloadTask existTask = findTask(key);
    ResourceFinder finder = ResourceFinder.getInstance(this.context);
    // A key that is already waiting or running is not queued twice. The user gets a toast and the
    // queue is only nudged forward.
    if (existTask != null)
    {
      MarketUtils.showToastResource(this.context, finder.getStringId(DownloadMessages.hadDownloadingInTask));
      
      scheduleNext();
    }
    else
    {
      DownloadTask record2 = record;
      // New keys are persisted first. A null result from insertDownload means the row was not
      // stored, so map and database state for the key are cleared and nothing is queued.
      if (!this.recordMap.containsKey(key))
      {
        record2 = this.database.insertDownload(record);
        if (record2 == null)
        {
          MarketUtils.showToastResource(this.context, finder.getStringId("pi_download_model_error"));
          
          this.recordMap.remove(key);
          this.database.deleteDownload(record.packageName, record.versionCode);
          return;
        }
        this.recordMap.put(key, record2);
      }
      else
      {
        // For a known key, the stored record object is updated in place rather than replaced, so
        // holders of it from getRecord see the new values. When resumeAll passes that same stored
        // object, these copies change nothing.
        record2 = (DownloadTask)this.recordMap.get(key);
        record2.downloadStyle = record.downloadStyle;
        record2.sourceModes = record.sourceModes;
        record2.title = record.title;
        record2.downloadUrl = record.downloadUrl;
        record2.resourceUrl = record.resourceUrl;
        record2.timestamp = record.timestamp;
        record2.progress = record.progress;
      }
      // The task is built on record2, the instance kept in recordMap, rather than on the caller's
      // object.
      AppDownloadTask task = new AppDownloadTask(this.context, record2, record.sourceModes);
      this.waitingTasks.put(key, task);
      scheduleNext();
    }
  }
  
  /**
   * Overwrites sourceModes on the caller's object before enqueueing it.
   */
  public final void enqueueWithModule(DownloadTask task, String module)
  {
    task.sourceModes = module;
    enqueueRecord(task);
  }
  
  public final void saveRecordState(DownloadTask record, boolean completed)
  {
    if (record != null) {
      // Only completed with progress exactly 100 takes this branch. An existing file whose path
      // ends in ".tmp" is renamed without the suffix, e.g. "/d/x.apk.tmp" becomes "/d/x.apk".
      // Completed with progress below 100 falls to the progress update. A null record is ignored.
      if ((completed) && (record.progress == 100))
      {
        String filePath = record.filePath;
        File downloadFile = new File(filePath);
        if ((downloadFile.exists()) && (StringUtils.endsWithSequence(filePath, ".tmp")))
        {
          String processed = StringUtils.removeSuffix(filePath, ".tmp");
          downloadFile.renameTo(new File(processed));
          record.filePath = processed;
        }
        DownloadDatabase.getInstance(this.context).markCompleted(record.packageName, record.versionCode, record.filePath);
      }
      else
      {
        DownloadDatabase.getInstance(this.context).updateProgress(record.packageName, record.versionCode, record.progress, record.filePath);
      }
    }
  }
  
  public final synchronized void removeTask(String resKey, int downloadStyle)
  {
    // The same resKey and downloadStyle pair serves as the map key and as the package-name and
    // version-code arguments of the database calls. It therefore matches queue entries when those
    // values are passed.
    String recKey = resKey + downloadStyle;
    if (recKey != null)
    {
      AppDownloadTask task = findTask(recKey);
      if (task != null) {
        task.cancel();
      }
      this.waitingTasks.remove(recKey);
      this.runningTasks.remove(recKey);
      if (this.database != null)
      {
        if (this.database != null)
        {
          // The file path is looked up before deleteDownload below removes the row that stores it.
          DownloadTask record = this.database.findDownload(resKey, downloadStyle);
          if (record != null) {
            new File(record.filePath).delete();
          }
        }
        this.database.deleteDownload(resKey, downloadStyle);
      }
      PreferenceStore dbHelper = DatabaseProvider.getPrimaryDatabase(this.context);
      
      dbHelper.remove(recKey);
      
      this.recordMap.remove(recKey);
    }
  }
  
  /**
   * Counts records below 100 whether they are waiting, running or paused.
   */
  public final int countUnfinished()
  {
    int total = 0;
    List<DownloadTask> records = getAllRecords();
    for (DownloadTask task : records) {
      if (task.progress < 100) {
        total++;
      }
    }
    return total;
  }
  
  /**
   * Stops and unqueues the task but keeps its record in recordMap and the database, so resumeAll
   * can queue it again. scheduleNext runs even for a null key, so a freed slot can go to a waiting
   * task.
   */
  public final synchronized void pauseTask(String key)
  {
    Logger.debug("DownloadManager:pause", "key:" + key);
    if (key != null)
    {
      AppDownloadTask task = findTask(key);
      if (task != null) {
        task.cancel();
      }
      this.waitingTasks.remove(key);
      this.runningTasks.remove(key);
    }
    scheduleNext();
  }
  
  /**
   * Deletes only the file, leaving the row and maps untouched. Returns false for a blank path, a
   * missing file or a failed delete.
   */
  public final boolean deleteDownloadedFile(String key, int style)
  {
    String filePath = this.database.getFilePath(key, style);
    if (!StringUtils.isBlank(filePath))
    {
      File file = new File(filePath);
      if (file.exists()) {
        return file.delete();
      }
    }
    return false;
  }
  
  public final void scheduleNext()
  {
    // The limit is stored as text in the secondary preference store. Anything that does not parse
    // as an integer gives 2, while "3" allows three running tasks.
    int maxThreads = 2;
    String prefValue = DatabaseProvider.getSecondaryDatabase(this.context).getString("download_set_key", "2");
    try
    {
      maxThreads = Integer.parseInt(prefValue);
    }
    catch (Exception e)
    {
      maxThreads = 2;
    }
    // Both notifications refresh before any task moves, so the running/waiting split they show is
    // the one at entry. The active total is the same either way because it counts both maps.
    updateCompletedNotification();
    
    updateDownloadNotification();
    // At most one task starts per call. With a limit of 2, one running and three waiting, one task
    // moves and running reaches 2; the rest wait for later calls.
    if ((this.runningTasks != null) && (this.runningTasks.size() < maxThreads)) {
      if ((this.waitingTasks != null) && (this.waitingTasks.size() >= 1))
      {
        // ConcurrentHashMap enumeration does not follow insertion order, so the task started is
        // not necessarily the oldest one queued.
        Enumeration<AppDownloadTask> enumeration = this.waitingTasks.elements();
        if (enumeration.hasMoreElements())
        {
          AppDownloadTask task = (AppDownloadTask)enumeration.nextElement();
          DownloadTask record = task.getAppInfo();
          if (record != null)
          {
            // The key is rebuilt from the task's record, so it must equal the key the task was
            // stored under for the remove to take it out of waitingTasks.
            String recordKey = record.packageName + record.versionCode;
            this.waitingTasks.remove(recordKey);
            this.runningTasks.put(recordKey, task);
            task.execute(new Void[0]);
          }
        }
      }
    }
  }
  
  /**
   * Checks runningTasks only, so a waiting task gives false.
   */
  public final boolean isRunning(String key)
  {
    if (TextUtils.isEmpty(key)) {
      return false;
    }
    return (this.runningTasks != null) && (((AppDownloadTask)this.runningTasks.get(key)) != null);
  }
  
  /**
   * Counts running plus waiting tasks whose hasNote() is false. For example, two running and three
   * waiting with one noted gives 4. This total becomes the notification's number and title figure.
   */
  public final int countActive()
  {
    int total = 0;
    if ((this.runningTasks != null) && (this.runningTasks.size() > 0)) {
      for (Map.Entry<String, AppDownloadTask> entry : this.runningTasks.entrySet())
      {
        AppDownloadTask task = (AppDownloadTask)entry.getValue();
        if ((task != null) && 
          (!task.hasNote())) {
          total++;
        }
      }
    }
    if ((this.waitingTasks != null) && (this.waitingTasks.size() > 0)) {
      for (Map.Entry<String, AppDownloadTask> entry : this.waitingTasks.entrySet())
      {
        AppDownloadTask task = (AppDownloadTask)entry.getValue();
        if ((task != null) && 
          (!task.hasNote())) {
          total++;
        }
      }
    }
    return total;
  }
  
  public final DownloadTask getRecord(String key)
  {
    return TextUtils.isEmpty(key) ? null : (DownloadTask)this.recordMap.get(key);
  }
  
  public final void cancelAll()
  {
    // ConcurrentHashMap iterators tolerate removal during iteration, so each task is cancelled and
    // dropped as it is visited. Records stay in recordMap.
    Iterator<String> runningIter = ((AbstractMap)this.runningTasks).keySet().iterator();
    while (runningIter.hasNext())
    {
      String key = (String)runningIter.next();
      AppDownloadTask task = (AppDownloadTask)this.runningTasks.get(key);
      if (task != null) {
        task.cancel();
      }
      runningIter.remove();
      this.runningTasks.remove(key);
    }
    Iterator<String> waitingIter = ((AbstractMap)this.waitingTasks).keySet().iterator();
    while (waitingIter.hasNext())
    {
      String key = (String)waitingIter.next();
      AppDownloadTask task = (AppDownloadTask)this.waitingTasks.get(key);
      if (task != null) {
        task.cancel();
      }
      waitingIter.remove();
      this.waitingTasks.remove(key);
    }
    ((NotificationManager)this.context.getSystemService("notification")).cancel(3000000);
  }
  
  /**
   * Re-enqueues every record not at 100 that is not running. Records that are already waiting
   * reach enqueueRecord too, where findTask stops them with a toast. Each pass reports another
   * statistics event where reporting applies.
   */
  public final void resumeAll()
  {
    Collection<DownloadTask> records = this.recordMap.values();
    if (records != null) {
      for (DownloadTask record : records) {
        if ((record != null) && (record.progress != 100) && 
          (!isRunning(record.packageName + record.versionCode))) {
          enqueueRecord(record);
        }
      }
    }
  }
  
  /**
   * Shows one notification for all active downloads under id 3000000 and cancels it when
   * countActive is zero. The title carries the active total; the subtitle joins the running and
   * waiting texts with three spaces.
   */
  public final void updateDownloadNotification()
  {
    NotificationManager nm = (NotificationManager)this.context.getSystemService("notification");
    int activeCount = countActive();
    if (activeCount <= 0)
    {
      nm.cancel(3000000);
    }
    else
    {
      ResourceFinder finder = ResourceFinder.getInstance(this.context);
      

      int msgAboutActive = finder.getStringId("pi_all_app_downloading");
      
      int descriptionForRunning = finder.getStringId("pi_app_downloading");
      int descriptionForWaiting = finder.getStringId("pi_app_waiting");
      
      Notification notification = new Notification();
      notification.icon = 17301633;
      Intent intent = new Intent("com.uucun.android.action.manage_download_activity");
      intent.setData(Uri.parse("uucun://market?module_code=14400&back_to_module=01300&start_market=2"));

      PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, intent, 268435456);
      String title = this.context.getString(msgAboutActive, new Object[] { Integer.valueOf(activeCount) });
      
      int running = countRunning();
      String subtitle = this.context.getString(descriptionForRunning, new Object[] { Integer.valueOf(running) }) + "   " + this.context.getString(descriptionForWaiting, new Object[] { Integer.valueOf(countWaiting()) });
      
      notification.tickerText = title;
      notification.number = activeCount;
      notification.setLatestEventInfo(this.context, title, subtitle, contentIntent);
      notification.contentIntent = contentIntent;
      nm.notify(3000000, notification);
    }
  }
  /**
   * Works like updateDownloadNotification, but for finished downloads not yet installed, under its
   * own id 3000001. The count comes from the database rather than the queues.
   */
  public final void updateCompletedNotification() {
      NotificationManager nm = (NotificationManager)this.context.getSystemService("notification");
      int completedCount = DownloadDatabase.getInstance(this.context).countDownloadedNotInstalled();
      if(completedCount <= 0) {
          nm.cancel(3000001);
      }
      else {
          ResourceFinder finder = ResourceFinder.getInstance(this.context);
          
          Notification notification = new Notification();
          notification.icon = 17301634;
          Intent intent = new Intent("com.uucun.android.action.manage_download_activity");
          intent.setData(Uri.parse("uucun://market?module_code=14700&back_to_module=01300&start_market=3"));

          PendingIntent contentIntent = PendingIntent.getActivity(this.context, 1, intent, 268435456);
          String title = this.context.getString(finder.getStringId("pi_app_downloaded_title"), new Object[]{Integer.valueOf(completedCount)});
          String subtitle = this.context.getString(finder.getStringId(DownloadMessages.appDownloadedSubtitle));
          notification.tickerText = title;
          notification.number = completedCount;
          

          notification.setLatestEventInfo(this.context, title, subtitle, contentIntent);
          
          notification.contentIntent = contentIntent;
          nm.notify(3000001, notification);
      }
  }
  
}
