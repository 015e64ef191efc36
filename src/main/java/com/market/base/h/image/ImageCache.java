/*
 * Loads bitmaps for URLs through three layers: memory, then PNG files on external storage, then
 * the network via ImageDownloader. Types 3 and 6 are held strongly in permanentCache; other types
 * sit in bitmapCache behind soft references that the collector may clear. A downloaded bitmap is
 * scaled by type and written to disk under the URL's cache key, so a later call finds it in the
 * file layer. loadImage queues a BitmapLoadTask in pendingTasks, and startNextTask moves tasks
 * into runningTasks while fewer than two are running. onTaskFinished drops a URL from both maps
 * and starts the next task. clearCache nulls every map but drawableCache, so null-checked calls on
 * that object then do nothing or return null.
 */
package com.market.base.h.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.logging.Logger;
import com.market.base.util.IoUtils;
import com.market.base.util.ResourceFinder;
import com.market.base.util.UrlCacheKey;
import com.market.base.config.util.StringUtils;
import com.market.base.download.DatabaseProvider;
import com.prefs.PreferenceStore;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;

public class ImageCache
{
  static final String TAG = ImageCache.class.getSimpleName();
  private static int MODE_LARGE = 2;
  private static int MODE_SMALL = 1;
  private static ImageCache instance = null;
  /**
   * Maps the URL cache key to a SoftReference of a Bitmap, so a present entry can still yield null
   * once the collector has cleared it.
   */
  ConcurrentHashMap bitmapCache = null;
  private String cacheDir = "marketbox";
  private Context context = null;
  private ConcurrentHashMap drawableCache = null;
  private BitmapFactory.Options options;
  /**
   * Maps the URL cache key to a strongly held Bitmap for types 3 and 6; getBitmap and
   * getCachedBitmap also read it.
   */
  ConcurrentHashMap permanentCache = null;
  /**
   * Keyed by the raw URL, not the cache key, and holds tasks that are queued but not yet started.
   */
  ConcurrentHashMap pendingTasks = null;
  /**
   * Keyed by the raw URL; startNextTask adds to it only while it holds fewer than two tasks.
   */
  ConcurrentHashMap runningTasks = null;

  private ImageCache(Context context)
  {
    this.context = context;
    this.bitmapCache = new ConcurrentHashMap();
    this.drawableCache = new ConcurrentHashMap();
    this.permanentCache = new ConcurrentHashMap();
    this.runningTasks = new ConcurrentHashMap();
    this.pendingTasks = new ConcurrentHashMap();
    this.options = new BitmapFactory.Options();
    this.options.inPurgeable = true;
    this.options.inInputShareable = true;
    this.options.inPreferredConfig = Bitmap.Config.ARGB_8888;
    this.options.inSampleSize = 2;
  }

  /**
   * Scales with filtering and writes the result as a PNG named by key, ignoring whether the save
   * worked. If scaling runs out of memory, the unscaled input is returned and nothing is saved.
   */
  private Bitmap scaleAndCache(Bitmap bitmap, int width, int height, String key)
  {
    if (bitmap != null)
    {
      try
      {
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        saveToFile(getCacheDir(), key, bitmap);
      }
      catch (OutOfMemoryError e)
      {
        // not enough memory to scale; keep what we have
      }
    }
    return bitmap;
  }

  // Looks the image up in memory, then on disk, then downloads it; types 3 and 6 are kept in the permanent cache.
  final Bitmap loadBitmap(String url, int type)
  {
    // The same key names the file on disk, so the memory and file layers agree for one URL.
    String key = UrlCacheKey.buildCacheKey(url);
    Logger.debug(TAG, "download image from cache : " + url);
    if (this.permanentCache != null)
    {
      Bitmap bitmap;
      // Types 3 and 6 skip the soft cache and check only permanentCache; all other types check
      // only bitmapCache.
      if ((type != 3) && (type != 6))
      {
        if (this.bitmapCache != null)
        {
          SoftReference reference = (SoftReference)this.bitmapCache.get(key);
          if (reference != null)
            bitmap = (Bitmap)reference.get();
          else
            bitmap = null;
          if (bitmap != null)
            return bitmap;
        }
      }
      else
      {
        bitmap = (Bitmap)this.permanentCache.get(key);
        if (bitmap != null)
          return bitmap;
      }
      // After a memory miss the disk copy is tried, and a hit is stored in the map for its type so
      // the next call is served from memory.
      bitmap = loadFromFile(getCacheDir(), key);
      if (bitmap != null)
      {
        if ((type != 3) && (type != 6))
        {
          // The map is rebuilt if it was nulled, so the cache can keep working.
          if (this.bitmapCache == null)
            this.bitmapCache = new ConcurrentHashMap();
          this.bitmapCache.put(key, new SoftReference(bitmap));
          return bitmap;
        }
        if (this.permanentCache == null)
          this.permanentCache = new ConcurrentHashMap();
        this.permanentCache.put(key, bitmap);
        return bitmap;
      }
      // A blank URL skips the network, so the method returns null.
      if (StringUtils.isBlank(url))
        bitmap = null;
      else
        bitmap = downloadAndScale(url, type);
      Logger.debug(TAG, "download image from internet : " + url);
      if (bitmap != null)
      {
        if ((type != 3) && (type != 6))
        {
          if (this.bitmapCache == null)
            this.bitmapCache = new ConcurrentHashMap();
          this.bitmapCache.put(key, new SoftReference(bitmap));
          return bitmap;
        }
        if (this.permanentCache == null)
          this.permanentCache = new ConcurrentHashMap();
        this.permanentCache.put(key, bitmap);
        return bitmap;
      }
    }
    return null;
  }

  /**
   * Decodes dir/name with default options. It returns null for an empty name, a missing file, or
   * an out-of-memory error, after asking for garbage collection.
   */
  private static Bitmap loadFromFile(File dir, String name)
  {
    Bitmap bitmap = null;
    if (!TextUtils.isEmpty(name))
    {
      File file = new File(dir, name);
      if (file.exists())
      {
        FileInputStream stream = null;
        try
        {
          stream = new FileInputStream(file);
          bitmap = BitmapFactory.decodeStream(stream, null, null);
        }
        catch (FileNotFoundException e)
        {
          // file vanished; nothing to load
        }
        catch (OutOfMemoryError e)
        {
          e.printStackTrace();
          System.gc();
        }
        finally
        {
          IoUtils.closeQuietly((Closeable)stream);
        }
      }
    }
    return bitmap;
  }

  private Bitmap downloadAndScale(String url, int type)
  {
    DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
    float density = metrics.density;
    String key = UrlCacheKey.buildCacheKey(url);
    Bitmap bitmap;
    try
    {
      bitmap = ImageDownloader.downloadBitmap(this.context, url);
    }
    catch (OutOfMemoryError e)
    {
      e.printStackTrace();
      System.gc();
      return null;
    }
    if (bitmap != null)
    {
      // Type 2 with density 1.5 gives (int)199.5 = 199 by (int)333.0 = 333 pixels. Types without a
      // case are returned unscaled and are not written to disk.
      switch (type)
      {
      case 1:
        // Type 1 uses the width for both sides, so a 100×60 image becomes a 100×100 square.
        bitmap = scaleAndCache(bitmap, bitmap.getWidth(), bitmap.getWidth(), key);
        break;
      case 2:
        bitmap = scaleAndCache(bitmap, (int)(133.0F * density), (int)(222.0F * density), key);
        break;
      case 3:
      case 4:
      case 6:
      case 7:
        // Kept at its own size, but it still passes through scaleAndCache so a PNG copy is saved.
        bitmap = scaleAndCache(bitmap, bitmap.getWidth(), bitmap.getHeight(), key);
        break;
      case 5:
        // Type 5 stretches to the full screen size in pixels.
        bitmap = scaleAndCache(bitmap, metrics.widthPixels, metrics.heightPixels, key);
        break;
      case 8:
      {
        // size the icon like the bundled category icon when it exists
        int resourceId = ResourceFinder.getInstance(this.context).getDrawableId("banner_nav_icon_category");
        // With no id found, the downloaded size is multiplied by density: a 48×48 image at density
        // 2.0 becomes 96×96.
        if (resourceId == 0)
        {
          bitmap = scaleAndCache(bitmap, (int)(bitmap.getWidth() * density), (int)(bitmap.getHeight() * density), key);
          break;
        }
        Bitmap reference = BitmapFactory.decodeResource(this.context.getResources(), resourceId);
        if (reference == null)
        {
          bitmap = scaleAndCache(bitmap, (int)(bitmap.getWidth() * density), (int)(bitmap.getHeight() * density), key);
          break;
        }
        // Matches the bundled icon's decoded size times density.
        bitmap = scaleAndCache(bitmap, (int)(reference.getWidth() * density), (int)(reference.getHeight() * density), key);
        break;
      }
      default:
        break;
      }
    }
    return bitmap;
  }

  /**
   * Synchronized so that concurrent first calls build one instance; the context from that first
   * call is kept for its lifetime.
   */
  public static synchronized ImageCache getInstance(Context context)
  {
    if (instance == null)
      instance = new ImageCache(context);
    return instance;
  }

  final void onTaskFinished(String url)
  {
    if (this.runningTasks != null)
      this.runningTasks.remove(url);
    if (this.pendingTasks != null)
      this.pendingTasks.remove(url);
    // Removing the URL first frees a running slot, so startNextTask can start another task.
    startNextTask();
  }

  /**
   * Writes a PNG, for which the quality value has no effect. It returns false when any Exception
   * or Error occurs during creation or writing, and logs that failure rather than rethrowing it.
   */
  private static boolean saveToFile(File dir, String name, Bitmap bitmap)
  {
    File file = new File(dir, name);
    FileOutputStream stream = null;
    try
    {
      if (!file.exists())
        file.createNewFile();
      stream = new FileOutputStream(file);
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
      return true;
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    catch (Exception e)
    {
      Logger.error("ImageCache", "" + IoUtils.getStackTraceString(e));
    }
    catch (Error e)
    {
      e.printStackTrace();
    }
    finally
    {
      IoUtils.closeQuietly(stream);
    }
    return false;
  }

  // Starts one pending task when fewer than two are running.
  final void startNextTask()
  {
    // With one task running, one pending task is started; with two running, nothing starts.
    if ((this.runningTasks != null) && (this.runningTasks.size() < 2))
    {
      // Entries are taken from pendingTasks and removed one by one until a non-null task is found,
      // so an empty map returns without change.
      Enumeration keys = this.pendingTasks.keys();
      String url;
      BitmapLoadTask task;
      do
      {
        if (!keys.hasMoreElements())
          return;
        url = (String)keys.nextElement();
        task = (BitmapLoadTask)this.pendingTasks.get(url);
        this.pendingTasks.remove(url);
      }
      while (task == null);
      // The task is recorded as running before it executes, so its URL is seen as busy by
      // loadImage.
      this.runningTasks.put(url, task);
      Logger.debug(TAG, "add to donwload task : " + task.url);
      task.execute(new Void[0]);
    }
  }

  public final Bitmap getCachedBitmap(String url)
  {
    String key = UrlCacheKey.buildCacheKey(url);
    // Only permanentCache is consulted, so bitmaps of types other than 3 and 6 are not found here.
    return this.permanentCache != null ? (Bitmap)this.permanentCache.get(key) : null;
  }

  public final void clearCache()
  {
    // Clearing the singleton makes the next getInstance build a fresh cache, while holders of this
    // object keep one whose maps are null.
    instance = null;
    if (this.bitmapCache != null)
    {
      this.bitmapCache.clear();
      this.bitmapCache = null;
    }
    if (this.permanentCache != null)
    {
      this.permanentCache.clear();
      this.permanentCache = null;
    }
    if (this.pendingTasks != null)
    {
      this.pendingTasks.clear();
      this.pendingTasks = null;
    }
    if (this.runningTasks != null)
    {
      this.runningTasks.clear();
      this.runningTasks = null;
    }
  }

  public final void putDrawable(String key, Drawable drawable)
  {
    if (this.drawableCache != null)
      this.drawableCache.put(key, new SoftReference(drawable));
  }

  public final void loadImage(String url, View view, int type)
  {
    if (url != null)
    {
      Logger.debug(TAG, "add to download stack : " + url);
      // A URL already pending or running is not queued again, except for type 2, whose new task
      // replaces any pending entry under that URL.
      if (((this.pendingTasks != null) || (this.runningTasks != null)) && (((!this.pendingTasks.containsKey(url)) && (!this.runningTasks.containsKey(url))) || (type == 2)))
      {
        // When the stored no_load_image_key flag is set, only types 3 and 8 still load; other
        // requests empty the soft cache and queue nothing.
        if ((DatabaseProvider.getSecondaryDatabase(this.context).getBoolean("no_load_image_key", false)) && (type != 3) && (type != 8))
        {
          this.bitmapCache.clear();
        }
        else
        {
          BitmapLoadTask task = new BitmapLoadTask(this, url, view, type);
          this.pendingTasks.put(url, task);
          startNextTask();
        }
      }
    }
  }

  /**
   * A missing soft entry falls back to permanentCache. An entry whose bitmap was collected returns
   * null without checking permanentCache.
   */
  public final Bitmap getBitmap(String url)
  {
    String key = UrlCacheKey.buildCacheKey(url);
    if (this.bitmapCache != null)
    {
      SoftReference reference = (SoftReference)this.bitmapCache.get(key);
      if (reference == null)
      {
        if (this.permanentCache != null)
          return (Bitmap)this.permanentCache.get(key);
        return null;
      }
      Bitmap bitmap = (Bitmap)reference.get();
      if (bitmap != null)
      {
        // A fresh SoftReference replaces the entry on each hit.
        this.bitmapCache.put(key, new SoftReference(bitmap));
        return bitmap;
      }
    }
    return null;
  }

  public final File getCacheDir()
  {
    PreferenceStore store = DatabaseProvider.getTertiaryDatabase(this.context);
    // Re-read on every call, so a changed preference takes effect at once; by default the path is
    // marketbox/image.
    this.cacheDir = store.getString("cache_dir_key", "marketbox");
    File dir = IoUtils.getExternalFile(this.cacheDir + File.separator + "image");
    if (!dir.exists())
      dir.mkdirs();
    return dir;
  }

  public final Drawable getDrawable(String key)
  {
    if (this.drawableCache != null)
    {
      // Returns null for an unknown key or a collected drawable.
      SoftReference reference = (SoftReference)this.drawableCache.get(key);
      if (reference != null)
        return (Drawable)reference.get();
    }
    return null;
  }
}
