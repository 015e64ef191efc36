/*
 * Reads and writes three content-provider tables through the app's ContentResolver: download
 * records, named cache entries and saved search words. Each table is reached by a content URI that
 * buildUri forms from the host package name. getInstance creates one shared instance whose
 * constructor stores the Context and that package name, so getInstance must run before any URI is
 * built. Download rows are keyed by package name plus version code, and toContentValues and
 * fromCursor convert between a DownloadTask and a row, storing booleans as 1 or 0. Most readers
 * swallow exceptions and return a fallback of null, false, 0 or an empty string, and they close
 * their cursors in finally blocks or after reading.
 */
package com.market.base.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import com.common.util.TimeUtils;
import com.logging.Logger;
import com.market.base.config.util.StringUtils;
import com.market.base.model.DownloadTask;
import com.market.base.util.IoUtils;
import com.market.base.util.MarketUtils;
import com.market.base.util.UrlCacheKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 下载记录、缓存与搜索词的数据访问（通过 ContentProvider）
 * */
public final class DownloadDatabase
{
  /**
   * Single shared instance, created on the first getInstance call and returned to every later
   * caller.
   */
  private static DownloadDatabase instance;
  /**
   * Context captured by the first getInstance call; it supplies the ContentResolver for every
   * operation and the download directory used in toContentValues.
   */
  private Context context = null;
  /**
   * Static host package name written by the constructor; buildUri prefixes every authority with
   * it, so buildUri needs getInstance to have run first.
   */
  private static String packageName = "";
  
  private DownloadDatabase(Context context)
  {
    this.context = context;
    packageName = context.getPackageName();
  }
  
  /**
   * 将下载任务转换为 ContentValues
   * */
  private ContentValues toContentValues(DownloadTask downloadTask, boolean needUpgrade)
  {
    // Builds one download row from the task. needUpgrade comes from the argument rather than the
    // task, so insertDownload writes 0 and upsertDownload writes 1.
    ContentValues contentValues = new ContentValues();
    contentValues.put("ID", downloadTask.resourceId);
    contentValues.put("APPNAME", downloadTask.title);
    contentValues.put("ICONURL", downloadTask.iconUrl);
    contentValues.put("TOTALSIZE", downloadTask.size);
    contentValues.put("PACKAGENAME", downloadTask.packageName);
    contentValues.put("RESTYPE", downloadTask.appType);
    contentValues.put("PACKAGEURL", downloadTask.downloadUrl);
    contentValues.put("VERSIONCODE", downloadTask.versionCode);
    contentValues.put("VERSIONAME", downloadTask.versionName);
    contentValues.put("PROGRESS", downloadTask.progress);
    contentValues.put("FROM_MODULE", downloadTask.sourceModes);
    contentValues.put("KEY_START_DOWNLOAD_TIME", String.valueOf(downloadTask.timestamp));
    // The stored file name starts from the cache key of the download URL, and the suffix added
    // below depends on the category.
    String str = UrlCacheKey.buildCacheKey(downloadTask.downloadUrl);
    // 类别 007003 的资源保存为临时文件，其余保存为 apk
    if ((!StringUtils.isEmpty(downloadTask.categoryType)) && (downloadTask.categoryType.equals("007003")))
    {
      String fileExtension = MarketUtils.getFileExtension(downloadTask.downloadUrl);
      // If no extension can be taken from the URL, mp3 is used, so a cache key K becomes
      // K.mp3.tmp, while other categories give K.apk.
      if (StringUtils.isEmpty(fileExtension)) {
        fileExtension = "mp3";
      }
      str = str + "." + fileExtension + ".tmp";
    }
    else
    {
      str = str + ".apk";
    }
    // Stores the absolute path of that name in the directory MarketUtils.getDownloadFile resolves;
    // updateProgress and markCompleted later overwrite it with the path their caller passes.
    contentValues.put("FILEPATH", MarketUtils.getDownloadFile(this.context, str).getAbsolutePath());
    contentValues.put("FOLLOW_ID", downloadTask.followId);
    // Booleans are written as 1 or 0, and fromCursor maps only the exact value 1 back to true. The
    // variable i is reused for each flag, so each branch sets it before its put.
    int i = 0;
    if (downloadTask.installed) {
      i = 1;
    }
    contentValues.put("INSTALLED", Integer.valueOf(i));
    if (downloadTask.ignoreUpgrade) {
      i = 1;
    }
    else {
      i = 0;
    }
    contentValues.put("IGNORE_UPGRADE", Integer.valueOf(i));
    // The ignore time is written only when the task is ignored, and isIgnoredUpgrade reads it only
    // from rows with ignore_upgrade = 1.
    if (downloadTask.ignoreUpgrade) {
      contentValues.put("KEY_IGNORE_UPGRADE_TIME", Long.valueOf(System.currentTimeMillis()));
    }
    if (downloadTask.musicDeleted) {
      i = 1;
    }
    else {
      i = 0;
    }
    contentValues.put("KEY_MUSIC_IS_DELETE", Integer.valueOf(i));
    i = 0;
    if (needUpgrade) {
      i = 1;
    }
    contentValues.put("NEED_UPGRADE", Integer.valueOf(i));
    contentValues.put("RING_TIME", downloadTask.ringTime);
    contentValues.put("CATEGORY_TYPE", downloadTask.categoryType);
    // ContentValues keeps one value per key, so this put replaces the KEY_START_DOWNLOAD_TIME
    // entry written above.
    contentValues.put("KEY_START_DOWNLOAD_TIME", downloadTask.timestamp);
    return contentValues;
  }
  
  /**
   * 拼接 content:// + 包名 + authority 后缀 + 路径
   * */
  private static Uri buildUri(String authoritySuffix, String path)
  {
    return Uri.parse("content://" + packageName + authoritySuffix + "/" + path);
  }
  
  /**
   * 从游标当前行读取下载任务
   * */
  private static DownloadTask fromCursor(Cursor cursor)
  {
    // Maps the row the cursor is on without moving it. Every column read here must be in the
    // cursor, and each caller in this class passes a null projection to get all columns.
    DownloadTask downloadTask = new DownloadTask();
    downloadTask.id = cursor.getInt(cursor.getColumnIndex("_ID"));
    downloadTask.resourceId = cursor.getString(cursor.getColumnIndex("ID"));
    downloadTask.title = cursor.getString(cursor.getColumnIndex("APPNAME"));
    downloadTask.iconUrl = cursor.getString(cursor.getColumnIndex("ICONURL"));
    downloadTask.size = cursor.getString(cursor.getColumnIndex("TOTALSIZE"));
    downloadTask.packageName = cursor.getString(cursor.getColumnIndex("PACKAGENAME"));
    downloadTask.downloadUrl = cursor.getString(cursor.getColumnIndex("PACKAGEURL"));
    downloadTask.appType = cursor.getString(cursor.getColumnIndex("RESTYPE"));
    downloadTask.versionCode = cursor.getInt(cursor.getColumnIndex("VERSIONCODE"));
    downloadTask.versionName = cursor.getString(cursor.getColumnIndex("VERSIONAME"));
    downloadTask.progress = cursor.getInt(cursor.getColumnIndex("PROGRESS"));
    downloadTask.sourceModes = cursor.getString(cursor.getColumnIndex("FROM_MODULE"));
    downloadTask.filePath = cursor.getString(cursor.getColumnIndex("FILEPATH"));
    downloadTask.categoryType = cursor.getString(cursor.getColumnIndex("CATEGORY_TYPE"));
    downloadTask.followId = cursor.getString(cursor.getColumnIndex("FOLLOW_ID"));
    downloadTask.ringTime = cursor.getInt(cursor.getColumnIndex("RING_TIME"));
    boolean bool;
    // Each flag column is true only when it holds exactly 1; any other value, including 0, reads
    // as false.
    if (cursor.getInt(cursor.getColumnIndex("INSTALLED")) == 1) {
      bool = true;
    } else {
      bool = false;
    }
    downloadTask.installed = bool;
    if (cursor.getInt(cursor.getColumnIndex("KEY_MUSIC_IS_DELETE")) == 1) {
      bool = true;
    } else {
      bool = false;
    }
    downloadTask.musicDeleted = bool;
    if (cursor.getInt(cursor.getColumnIndex("IGNORE_UPGRADE")) == 1) {
      bool = true;
    } else {
      bool = false;
    }
    downloadTask.ignoreUpgrade = bool;
    boolean bool1 = true;
    if (cursor.getInt(cursor.getColumnIndex("NEED_UPGRADE")) == 1) {
      bool = bool1;
    } else {
      bool = false;
    }
    downloadTask.needUpgrade = bool;
    downloadTask.timestamp = cursor.getString(cursor.getColumnIndex("KEY_START_DOWNLOAD_TIME"));
    return downloadTask;
  }
  
  public static synchronized DownloadDatabase getInstance(Context context)
  {
    // Lazily creates the instance under the class lock; a Context passed on a later call is
    // ignored.
    if (instance == null) {
      instance = new DownloadDatabase(context);
    }
    return instance;
  }
  
  /**
   * 缓存表中是否已有该名称的记录
   * */
  private boolean hasCacheEntry(String entityName)
  {
    String where = " name = ?";
    ContentResolver resolver = this.context.getContentResolver();
    Uri uri = buildUri(".base.cache", "cache");
    // Only the existence of a row matters, so a single column is fetched. The query runs before
    // the try, so an exception it throws reaches the caller, while a failure while reading the
    // cursor gives false.
    Cursor cursor = resolver.query(uri, new String[] { " stamp " }, where, new String[] { entityName }, null);
    boolean isExist = false;
    try
    {
      if (cursor != null) {
        if (cursor.moveToNext()) {
          isExist = true;
        }
      }
    }
    catch (Exception e) {}
    finally {
      // 关闭游标
      if ((cursor != null) && (!cursor.isClosed()))
      {
        cursor.close();
      }
    }
    return isExist;
  }
  
  /**
   * 下载表中是否已有该包名和版本号的记录
   * */
  private boolean hasDownloadEntry(String packageName, int versionCode)
  {
    String where;
    Cursor cursor = null;
    Uri uri;
    ContentResolver resolver;
    boolean isExist = false;
    try
    {
      where = "PACKAGENAME=? and VERSIONCODE=" + versionCode;
      resolver = this.context.getContentResolver();
      uri = buildUri(".base.appdownloader", "appdownloader");
      // The version code is joined into the clause as a number while the package name is bound as
      // an argument. A row counts as present when at least one matches, and any exception gives
      // false.
      cursor = resolver.query(uri, new String[] { "ID" }, where, new String[] { packageName }, null);
      if ((cursor != null) && (cursor.getCount() > 0)) {
        isExist = true;
      }
    }
    catch (Exception e) {}
    finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return isExist;
  }
  
  /**
   * 标记忽略升级，并记录忽略时间
   * */
  private void markIgnoredUpgrade(String packageName, int versionCode)
  {
    // Sets both NEED_UPGRADE and IGNORE_UPGRADE to 1 and stamps the current time, which starts the
    // 30-day window checked by isIgnoredUpgrade. VERSIONCODE is rewritten with the same value used
    // in the where clause.
    ContentValues contentValues = new ContentValues();
    contentValues.put("VERSIONCODE", versionCode);
    contentValues.put("NEED_UPGRADE", Integer.valueOf(1));
    contentValues.put("IGNORE_UPGRADE", Integer.valueOf(1));
    contentValues.put("KEY_IGNORE_UPGRADE_TIME", Long.valueOf(System.currentTimeMillis()));
    Logger.debug("updateAppUpgrade", "ignore upgrade time:" + TimeUtils.currentTime());
    String str = "PACKAGENAME=? and VERSIONCODE=" + versionCode;
    this.context.getContentResolver().update(buildUri(".base.appdownloader", "appdownloader"), contentValues, str, new String[] { packageName });
  }
  
  /**
   * 保存缓存：已存在则更新，否则插入；dataSource 为空时不处理，返回 -1
   * */
  public final long saveCache(String name, String stamp, String dataSource)
  {
    // Returns the number of rows updated, or the new row id taken from the last segment of the
    // inserted URI. It returns -1 when dataSource is empty, when the insert returns null, or when
    // any exception occurs.
    long l = -1L;
    if (!StringUtils.isEmpty(dataSource)) {
      try
      {
        // hasCacheEntry decides between update and insert. An update sets update_time and leaves
        // in_time untouched, and an insert sets in_time only.
        if (hasCacheEntry(name))
        {
          if (!StringUtils.isEmpty(dataSource))
          {
            ContentValues contentValues = new ContentValues();
            contentValues.put("stamp", stamp);
            contentValues.put("update_time", Long.valueOf(System.currentTimeMillis()));
            contentValues.put("data_source", dataSource);
            // The stamp parameter is reused as the where clause only after its value has been put
            // into contentValues, so the stored stamp is not affected.
            stamp = "name=?";
            l = this.context.getContentResolver().update(buildUri(".base.cache", "cache"), contentValues, stamp, new String[] { name });
          }
        }
        else
        {
          ContentValues values = new ContentValues();
          // 名字 key
          values.put("name", name);
          // 插入时间
          values.put("in_time", Long.valueOf(System.currentTimeMillis()));
          values.put("stamp", stamp);
          values.put("data_source", dataSource);
          Uri uri = this.context.getContentResolver().insert(buildUri(".base.cache", "cache"), values);
          if (uri != null) {
            // Long.parseLong throws if the segment is not numeric, and the catch below then leaves
            // the result at -1.
            l = Long.parseLong(uri.getLastPathSegment());
          }
        }
      }
      catch (Exception e) {}
    }
    return l;
  }
  
  /**
   * 插入下载记录；已存在时重置该记录
   * */
  public final DownloadTask insertDownload(DownloadTask downloadTask)
  {
    // Returns null when the task is null or its package name is blank, when the insert yields no
    // URI, or when the new id is -1. Otherwise the same task object comes back.
    if ((downloadTask != null) && (!StringUtils.isBlankOrNull(downloadTask.packageName)))
    {
      // A row with the same package and version is reset instead of duplicated, and in that case
      // downloadTask.id is not refreshed from the database.
      if (hasDownloadEntry(downloadTask.packageName, downloadTask.versionCode))
      {
        resetDownload(downloadTask.packageName, downloadTask.versionCode);
      }
      else
      {
        ContentValues values = toContentValues(downloadTask, false);
        Uri uri = this.context.getContentResolver().insert(buildUri(".base.appdownloader", "appdownloader"), values);
        if (uri != null)
        {
          // 获取uri id
          int id = Integer.parseInt(uri.getLastPathSegment());
          // The row id parsed from the URI's last segment is stored in downloadTask.id, and a
          // value of -1 is treated as a failed insert.
          if (id == -1) {
            return null;
          }
          downloadTask.id = id;
        }
        else
        {
          return null;
        }
      }
    }
    else
    {
      return null;
    }
    return downloadTask;
  }
  
  /**
   * 按 follow_id 查询未开始且未安装的下载记录
   * */
  public final DownloadTask findByFollowId(String followId)
  {
    // Matches only a record that has not started (PROGRESS 0) and is not installed. When several
    // match, the first row returned is used, and a null or empty cursor gives null.
    String where = " follow_id = ? and PROGRESS = 0 and INSTALLED = 0";
    Cursor cursor = this.context.getContentResolver().query(buildUri(".base.appdownloader", "appdownloader"), null, where, new String[] { followId }, null);
    DownloadTask downloadTask = null;
    try
    {
      if ((cursor != null) && (cursor.moveToNext())) {
        downloadTask = fromCursor(cursor);
      }
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
    }
    return downloadTask;
  }
  
  /**
   * 查询未删除且未忽略升级的下载记录列表
   * */
  public final List listDownloads()
  {
    String where = "KEY_MUSIC_IS_DELETE<>1 and IGNORE_UPGRADE<>1";
    // No exception is caught here. A null cursor yields an empty list, so a returned list is never
    // null.
    Cursor cursor = this.context.getContentResolver().query(buildUri(".base.appdownloader", "appdownloader"), null, where, null, null);
    List downloadList = new ArrayList();
    while ((cursor != null) && (cursor.moveToNext())) {
      downloadList.add(fromCursor(cursor));
    }
    if ((cursor != null) && (!cursor.isClosed())) {
      cursor.close();
    }
    return downloadList;
  }
  
  /**
   * 重置下载记录的进度、安装和忽略升级标记
   * */
  public final void resetDownload(String packageName, int versionCode)
  {
    // Sets progress to 0, clears the deleted, installed and ignore flags, and blanks the ignore
    // time for this package and version. NEED_UPGRADE and FILEPATH keep their values.
    ContentValues contentValues = new ContentValues();
    contentValues.put("KEY_MUSIC_IS_DELETE", Integer.valueOf(0));
    contentValues.put("PROGRESS", Integer.valueOf(0));
    contentValues.put("INSTALLED", Integer.valueOf(0));
    contentValues.put("IGNORE_UPGRADE", Integer.valueOf(0));
    contentValues.put("KEY_IGNORE_UPGRADE_TIME", "");
    String str = "PACKAGENAME=? and VERSIONCODE='" + versionCode + "'";
    this.context.getContentResolver().update(buildUri(".base.appdownloader", "appdownloader"), contentValues, str, new String[] { packageName });
  }
  
  /**
   * 更新下载进度和文件路径
   * */
  public final void updateProgress(String packageName, int versionCode, int progress, String path)
  {
    ContentValues contentValues = new ContentValues();
    // Both progress and path are overwritten on every call, so the caller must pass the current
    // path each time.
    contentValues.put("PROGRESS", Integer.valueOf(progress));
    contentValues.put("FILEPATH", path);
    String where = "PACKAGENAME=? and VERSIONCODE='" + versionCode + "'";
    this.context.getContentResolver().update(buildUri(".base.appdownloader", "appdownloader"), contentValues, where, new String[] { packageName });
  }
  
  /**
   * 标记下载完成（进度 100）并保存文件路径
   * */
  public final void markCompleted(String packageName, int versionCode, String filePath)
  {
    // Forces progress to 100 whatever it was before. INSTALLED is left unchanged, so a row still
    // at 0 is counted by countDownloadedNotInstalled.
    ContentValues contentValues = new ContentValues();
    contentValues.put("FILEPATH", filePath);
    contentValues.put("PROGRESS", Integer.valueOf(100));
    String str = "PACKAGENAME=? and VERSIONCODE=" + versionCode;
    this.context.getContentResolver().update(buildUri(".base.appdownloader", "appdownloader"), contentValues, str, new String[] { packageName });
  }
  
  /**
   * 统计已下载完成但未安装的记录数（不含类别 007003）
   * */
  public final synchronized int countDownloadedNotInstalled()
  {
    Cursor cursor = null;
    int flag = 0;
    try
    {
      // A row whose CATEGORY_TYPE is NULL fails the <> test under SQL NULL rules and is not
      // counted. The result is the cursor's row count, or 0 on a null cursor or any exception.
      String where = "PROGRESS = 100 and INSTALLED = 0 and CATEGORY_TYPE <> '007003' ";
      ContentResolver resolver = this.context.getContentResolver();
      Uri uri = buildUri(".base.appdownloader", "appdownloader");
      cursor = resolver.query(uri, null, where, null, null);
      if (cursor != null) {
        flag = cursor.getCount();
      }
    }
    catch (Exception e)
    {
      flag = 0;
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
    }
    // 没有查询到数据时返回 0
    return flag;
  }
  
  /**
   * 按包名和版本号查询下载记录
   * */
  public final DownloadTask findDownload(String packageName, int versionCode)
  {
    Cursor cursor = null;
    // Only the first matching row is returned; the result is null when none matches or any
    // exception occurs.
    String str = "PACKAGENAME=? and VERSIONCODE=" + versionCode;
    DownloadTask downloadTask = null;
    try
    {
      ContentResolver resolver = this.context.getContentResolver();
      Uri uri = buildUri(".base.appdownloader", "appdownloader");
      cursor = resolver.query(uri, null, str, new String[] { packageName }, null);
      if ((cursor != null) && (cursor.moveToNext())) {
        downloadTask = fromCursor(cursor);
      }
    }
    catch (Exception e)
    {
      downloadTask = null;
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
    }
    return downloadTask;
  }
  
  /**
   * 保存需要升级的记录：已忽略或已存在时标记忽略升级，否则插入
   * */
  public final void upsertDownload(DownloadTask downloadTask)
  {
    String packageName = downloadTask.packageName;
    int versionCode = downloadTask.versionCode;
    // Handles three cases. While an ignore is still in force, the stored record is consulted; an
    // existing row is marked ignored with the current time; and otherwise the task is inserted as
    // a new row.
    if (isIgnoredUpgrade(packageName, versionCode))
    {
      DownloadTask storedTask = findDownload(packageName, versionCode);
      // markIgnoredUpgrade runs only when the stored record's version code is below the task's.
      if ((storedTask != null) && (storedTask.versionCode < downloadTask.versionCode)) {
        markIgnoredUpgrade(packageName, versionCode);
      }
    }
    else if (hasDownloadEntry(packageName, versionCode))
    {
      markIgnoredUpgrade(packageName, versionCode);
    }
    else if ((downloadTask != null) && (!StringUtils.isBlankOrNull(downloadTask.packageName)))
    {
      // Passing true stores NEED_UPGRADE 1 in the new row.
      ContentValues contentValues = toContentValues(downloadTask, true);
      ContentResolver resolver = this.context.getContentResolver();
      Uri uri = buildUri(".base.appdownloader", "appdownloader");
      uri = resolver.insert(uri, contentValues);
      if (uri != null)
      {
        Long.parseLong(uri.getLastPathSegment());
      }
    }
  }
  
  /**
   * 将该包名的所有记录标记为未安装
   * */
  public final void markUninstalled(String packageName)
  {
    // The where clause has no version, so every version of the package is updated.
    ContentValues contentValues = new ContentValues();
    contentValues.put("INSTALLED", Integer.valueOf(0));
    String str = "PACKAGENAME=?";
    this.context.getContentResolver().update(buildUri(".base.appdownloader", "appdownloader"), contentValues, str, new String[] { packageName });
  }
  
  /**
   * 查询未删除且未忽略升级的下载记录
   * */
  public final DownloadTask findActiveDownload(String packageName, int versionCode)
  {
    Cursor cursor = null;
    // Uses the same filter as listDownloads, narrowed to one package and version, and reads only
    // the first match.
    String where = "KEY_MUSIC_IS_DELETE<>1 and IGNORE_UPGRADE<>1 and PACKAGENAME=? and VERSIONCODE=" + versionCode;
    DownloadTask result = null;
    try
    {
      cursor = this.context.getContentResolver().query(buildUri(".base.appdownloader", "appdownloader"), null, where, new String[] { packageName }, null);
      if ((cursor != null) && (cursor.moveToNext()))
        result = fromCursor(cursor);
    }
    catch (Exception e)
    {
      result = null;
    }
    finally
    {
      if (cursor != null)
      {
        cursor.close();
      }
    }
    return result;
  }
  
  /**
   * 查询以指定前缀开头的搜索词；没有数据时返回 null
   * */
  public final synchronized ArrayList searchFancyWords(String prefix)
  {
    // LIKE with prefix + "%" matches words that start with the prefix: for ab it matches abc and
    // ab itself. A % or _ inside the prefix also acts as a wildcard.
    String constant = "fancy_word like ?";
    Cursor cursor = null;
    ArrayList arrayList = null;
    try
    {
      cursor = this.context.getContentResolver().query(buildUri(".base.fancywords", "fancywords"), null, constant, new String[] { prefix + "%" }, null);
      // The list is created only once a first row exists, so callers get null rather than an empty
      // list when nothing matches or an error occurs.
      if ((cursor != null) && (cursor.moveToFirst()))
      {
        arrayList = new ArrayList();
        do
        {
          arrayList.add(cursor.getString(cursor.getColumnIndex("fancy_word")));
        } while (cursor.moveToNext());
      }
    }
    catch (Exception e) {}
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
    }
    return arrayList;
  }
  
  /**
   * 删除未忽略升级的下载记录，返回删除的行数
   * */
  public final int deleteDownload(String packageName, int versionCode)
  {
    // Rows with IGNORE_UPGRADE=1 never match, so an ignored record is kept and the call returns 0
    // for it. Only SQLiteException is caught; other exceptions reach the caller.
    String where = "PACKAGENAME=? and VERSIONCODE=" + versionCode + " and IGNORE_UPGRADE=0";
    try
    {
      return this.context.getContentResolver().delete(buildUri(".base.appdownloader", "appdownloader"), where, new String[] { packageName });
    }
    catch (SQLiteException e)
    {
      Logger.error("DBHelper", "" + IoUtils.getStackTraceString(e));
    }
    return 0;
  }
  
  /**
   * 搜索词是否已存在
   * */
  public final synchronized boolean hasFancyWord(String word)
  {
    Cursor cursor = null;
    boolean result = false;
    String where = "fancy_word = ?";
    try
    {
      ContentResolver resolver = this.context.getContentResolver();
      Uri uri = buildUri(".base.fancywords", "fancywords");
      // Gives true when any row holds exactly this word, and false on a null cursor or any
      // exception.
      cursor = resolver.query(uri, null, where, new String[] { word }, null);
      if (cursor != null)
      {
        if (cursor.getCount() > 0)
          result = true;
      }
    }
    catch (Exception e)
    {
      result = false;
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    return result;
  }
  
  /**
   * 插入搜索词；超过 50 条时先删除第一条
   * */
  public final synchronized boolean insertFancyWord(String s)
  {
    Cursor cursor = null;
    boolean flag = false;
    try
    {
      // The whole table is read just to count rows. With more than 50, the word of the first row
      // the provider returns is deleted, along with every row holding that word. At 50 rows
      // nothing is deleted and the insert makes 51; at 51 one word goes first, so the count
      // settles near 51.
      cursor = context.getContentResolver().query(buildUri(".base.fancywords", "fancywords"), null, null, null, null);
      if (cursor != null && cursor.getCount() > 50)
      {
        cursor.moveToFirst();
        String whereClause = "fancy_word=?";
        String[] whereArgs = new String[] { cursor.getString(cursor.getColumnIndex("fancy_word")) };
        try
        {
          // A failed delete is logged, and the insert still proceeds.
          context.getContentResolver().delete(buildUri(".base.fancywords", "fancywords"), whereClause, whereArgs);
        }
        catch (SQLiteException e)
        {
          Logger.error("NewDBHelper", "insertFancyWord" + IoUtils.getStackTraceString(e));
        }
      }
      ContentValues values = new ContentValues();
      values.put("fancy_word", s);
      Uri uri = context.getContentResolver().insert(buildUri(".base.fancywords", "fancywords"), values);
      // Success means the provider returned a URI for the new row.
      if (uri != null)
      {
        flag = true;
      }
      else
      {
        flag = false;
      }
    }
    catch (Exception e)
    {
      flag = false;
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    return flag;
  }
  
  /**
   * 查询是否忽略升级：已忽略的版本不低于 versionCode 且忽略未超过 30 天
   * */
  public final boolean isIgnoredUpgrade(String packageName, int versionCode)
  {
    String where = "PACKAGENAME=? and ignore_upgrade = 1";
    boolean result = false;
    Cursor cursor = null;
    try
    {
      ContentResolver contentResolver = this.context.getContentResolver();
      Uri uri = buildUri(".base.appdownloader", "appdownloader");
      // Only the first row with ignore_upgrade = 1 for the package is examined, whatever its
      // version.
      cursor = contentResolver.query(uri, new String[] { "ID", "VERSIONCODE", "KEY_IGNORE_UPGRADE_TIME" }, where, new String[] { packageName }, null);
      if ((cursor != null) && (cursor.moveToFirst()))
      {
        int cursorVersionCode = cursor.getInt(cursor.getColumnIndex("VERSIONCODE"));
        // A missing or non-numeric time makes Long.valueOf throw, which the catch turns into
        // false.
        long ignoreUpgradeTime = Long.valueOf(cursor.getString(cursor.getColumnIndex("KEY_IGNORE_UPGRADE_TIME"))).longValue();
        Logger.debug("updateAppUpgrade", "current time :" + TimeUtils.currentTime() + "ignore time: " + TimeUtils.formatDate(new Date(ignoreUpgradeTime)));
        // Gives true when the ignored version is at least versionCode and under 30 days have
        // passed. For an ignore set 10 days ago, the gap is 864000000 ms, below the limit, so a
        // stored version 5 still hides a request for version 5 or lower.
        long system = System.currentTimeMillis();
        // 30 * 24 * 60 * 60 * 1000L == 2592000000L
        if ((cursorVersionCode >= versionCode) && (system - ignoreUpgradeTime < 2592000000L))
             result = true;
      }
    }
    catch (Exception e) {}
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    return result;
  }
  
  /**
   * 读取缓存的 data_source，没有时返回空串
   * */
  public final String getCacheDataSource(String name)
  {
    String where = " name = ?";
    // The projection has one column, so index 0 is data_source. The query runs outside the try, so
    // an exception it throws reaches the caller.
    Cursor cursor = this.context.getContentResolver().query(buildUri(".base.cache", "cache"), new String[] { "data_source" }, where, new String[] { name }, null);
    String str;
    try
    {
      if ((cursor != null) && (cursor.moveToNext()))
        str = cursor.getString(0);
      else
      {
        str = "";
      }
    }
    catch (Exception e) {
      str = "";
    } finally {
      if ((cursor != null) && (!cursor.isClosed()))
        cursor.close();
    }
    return str;
  }
  
  /**
   * 标记为已安装（进度 100）
   * */
  public final void markInstalled(String packageName, int versionCode)
  {
    ContentValues contentValues = new ContentValues();
    // Also sets progress to 100, so an installed row reads as finished even if markCompleted never
    // ran for it.
    contentValues.put("INSTALLED", Integer.valueOf(1));
    contentValues.put("PROGRESS", Integer.valueOf(100));
    String str = "PACKAGENAME=? and VERSIONCODE=" + versionCode;
    this.context.getContentResolver().update(buildUri(".base.appdownloader", "appdownloader"), contentValues, str, new String[] { packageName });
  }
  
  /**
   * 读取 NEED_UPGRADE 标记，没有记录时返回 0
   * */
  public final synchronized int getNeedUpgrade(String packageName, int versionCode)
  {
    Cursor cursor = null;
    String where = " PACKAGENAME = ? and VERSIONCODE = " + versionCode;
    int needUpgrade;
    try
    {
      ContentResolver contentResolver = this.context.getContentResolver();
      Uri uri = buildUri(".base.appdownloader", "appdownloader");
      // Returns the stored flag as it is, or 0 when no row matches or any exception occurs.
      cursor = contentResolver.query(uri, new String[] { "NEED_UPGRADE" }, where, new String[] { packageName }, null);
      if ((cursor != null) && (cursor.moveToFirst()))
        needUpgrade = cursor.getInt(cursor.getColumnIndex("NEED_UPGRADE"));
      else
        needUpgrade = 0;
    }
    catch (Exception e)
    {
      needUpgrade = 0;
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    return needUpgrade;
  }
  
  /**
   * 读取缓存的 stamp，没有时返回空串
   * */
  public final String getCacheStamp(String name)
  {
    String where = " name = ?";
    Cursor cursor = this.context.getContentResolver().query(buildUri(".base.cache", "cache"), new String[] { " stamp " }, where, new String[] { name }, null);
    try
    {
      // The return inside the try still passes through finally, so the cursor is closed before the
      // value leaves.
      if ((cursor != null) && (cursor.moveToNext())) {
        return cursor.getString(0);
      }
      String stamp_value = "";
      return stamp_value;
    }
    catch (Exception e) {
      return "";
    } finally {
      if ((cursor != null) && (!cursor.isClosed()))
        cursor.close();
    }
  }
  
  /**
   * 清除升级与忽略升级标记
   * */
  public final synchronized void resetUpgradeFlags(String packageName, int versionCode)
  {
    // Acts only when a record for this package and version exists. It then clears NEED_UPGRADE and
    // IGNORE_UPGRADE and leaves KEY_IGNORE_UPGRADE_TIME in place.
    DownloadTask downloadTask = findDownload(packageName, versionCode);
    if ((downloadTask != null) && (downloadTask.versionCode <= versionCode))
    {
      ContentValues contentValues = new ContentValues();
      contentValues.put("VERSIONCODE", Integer.valueOf(versionCode));
      contentValues.put("NEED_UPGRADE", Integer.valueOf(0));
      contentValues.put("IGNORE_UPGRADE", Integer.valueOf(0));
      String str = "PACKAGENAME=? and VERSIONCODE=" + versionCode;
      this.context.getContentResolver().update(buildUri(".base.appdownloader", "appdownloader"), contentValues, str, new String[] { packageName });
    }
  }
  
  /**
   * 获取下载文件路径，没有记录时返回空串
   * */
  public final String getFilePath(String packageName, int versionCode)
  {
    Cursor cursor = null;
    String str = "PACKAGENAME=? and VERSIONCODE=" + versionCode;
    try
    {
      cursor = this.context.getContentResolver().query(buildUri(".base.appdownloader", "appdownloader"), null, str, new String[] { packageName }, null);
      // Reads FILEPATH from the first match and returns an empty string when there is no row or an
      // error; finally closes the cursor after either return.
      if ((cursor != null) && (cursor.moveToNext()))
        return cursor.getString(cursor.getColumnIndex("FILEPATH"));
      String filePath = "";
      return filePath;
    }
    catch (Exception e) {
      return "";
    }
    finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }
}
