/*
 * Keeps three fixed images, boot, logo and splash, as PNG files with those names in the app's
 * files directory. Each source URL is recorded in the tertiary preference store under boot_url,
 * logo_url or splash_url. updateImage downloads again only when no copy can be loaded or the URL
 * differs from the saved one. Boot and splash downloads are handled at portrait screen size, and
 * the splash URL gets a size suffix first. getSplashBitmap reads the files straight from disk and
 * discards the splash once splash_over_time has passed. A LinkedHashMap of soft references keeps
 * recently used images in memory.
 */
package com.market.base.h.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.common.util.TimeUtils;
import com.prefs.PreferenceStore;
import com.logging.Logger;
import com.market.base.util.IoUtils;
import com.market.base.util.ScreenSizeHelper;
import com.market.base.model.CachedBitmap;
import com.market.base.config.util.StringUtils;
import com.market.base.download.DatabaseProvider;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedHashMap;

public final class SplashCache
{
  public static int BOOT_TYPE = 1;
  public static int LOGO_TYPE = 2;
  public static int SPLASH_TYPE = 3;
  private static SplashCache instance = null;
  private String cacheDirName;
  private Context context;
  private String imageDir;
  /**
   * Maps a file name to a SoftReference of a CachedBitmap; updateImage moves a hit to the end by
   * removing it and inserting it again.
   */
  private HashMap memoryCache;

  private SplashCache(Context context)
  {
    this.context = context;
    this.memoryCache = new LinkedHashMap();
  }

  /**
   * If memory runs out while scaling or writing, the image is neither cached in memory nor
   * reliably saved, and no error reaches the caller.
   */
  private void cacheBitmap(Bitmap bitmap, int width, int height, String name, File dir, boolean scale)
  {
    if (bitmap != null)
    {
      try
      {
        if (scale)
          bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        writePng(dir, name, bitmap);
        this.memoryCache.put(name, new SoftReference(new CachedBitmap(bitmap)));
      }
      catch (OutOfMemoryError e)
      {
        // not enough memory to scale or cache the image; skip it
      }
    }
  }

  /**
   * Returns null for an empty name or a missing file. After one out-of-memory error it closes the
   * stream, requests garbage collection and decodes once more.
   */
  private static Bitmap loadBitmapFile(File dir, String name)
  {
    if (TextUtils.isEmpty(name))
      return null;
    File file = new File(dir, name);
    if (!file.exists())
      return null;
    FileInputStream stream = null;
    try
    {
      try
      {
        stream = new FileInputStream(file);
        return BitmapFactory.decodeStream(stream, null, null);
      }
      catch (OutOfMemoryError e)
      {
        // free memory and try decoding once more
        IoUtils.closeQuietly((Closeable)stream);
        System.gc();
        try
        {
          stream = new FileInputStream(file);
          return BitmapFactory.decodeStream(stream, null, null);
        }
        catch (OutOfMemoryError retryError)
        {
          retryError.printStackTrace();
          return null;
        }
      }
    }
    catch (FileNotFoundException e)
    {
      return null;
    }
    finally
    {
      // This closes whichever stream was opened last, including the retry stream.
      IoUtils.closeQuietly((Closeable)stream);
    }
  }

  public static synchronized SplashCache getInstance(Context context)
  {
    if (instance == null)
      instance = new SplashCache(context);
    return instance;
  }

  /**
   * Returns false only when the file can't be opened for writing.
   */
  private static boolean writePng(File dir, String name, Bitmap bitmap)
  {
    File file = new File(dir, name);
    FileOutputStream stream = null;
    try
    {
      stream = new FileOutputStream(file);
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    }
    catch (FileNotFoundException e)
    {
      return false;
    }
    finally
    {
      IoUtils.closeQuietly(stream);
    }
    return true;
  }

  /**
   * A type matching none of the constants leaves the name empty, so loadBitmapFile returns null.
   */
  public final CachedBitmap getSplashBitmap(int type)
  {
    String name = "";
    if (type == BOOT_TYPE)
    {
      name = "boot";
    }
    else if (type == LOGO_TYPE)
    {
      name = "logo";
    }
    else if (type == SPLASH_TYPE)
    {
      String overTime = DatabaseProvider.getTertiaryDatabase(this.context).getString("splash_over_time", "");
      // A blank expiry means the splash never expires.
      if (StringUtils.isNotBlank(overTime))
      {
        long expiry = TimeUtils.parseTime(overTime);
        // the splash image has expired: drop it
        if (System.currentTimeMillis() > expiry)
        {
          clearSplash();
          return null;
        }
      }
      name = "splash";
    }
    // The memory cache is not consulted, so each call decodes from disk.
    Bitmap bitmap = loadBitmapFile(this.context.getFilesDir(), name);
    return bitmap != null ? new CachedBitmap(bitmap) : null;
  }

  public final void clearSplash()
  {
    PreferenceStore store = DatabaseProvider.getTertiaryDatabase(this.context);
    // Removing the saved URL forces the next updateImage for the splash to download again.
    store.remove("splash_url");
    store.commit();
    new File(this.context.getFilesDir(), "splash").delete();
  }

  public final void setCacheDirName(String cacheDirName)
  {
    this.cacheDirName = cacheDirName;
  }

  public final void setImageDir(String imageDir)
  {
    this.imageDir = imageDir;
  }

  public final void updateImage(String url, int type)
  {
    boolean scale = false;
    // A null or empty URL is ignored.
    if ((url != null) && (!TextUtils.isEmpty(url)))
    {
      String fileName = "";
      String urlKey;
      if (type == BOOT_TYPE)
      {
        fileName = "boot";
        urlKey = "boot_url";
      }
      else if (type == LOGO_TYPE)
      {
        fileName = "logo";
        urlKey = "logo_url";
      }
      else if (type == SPLASH_TYPE)
      {
        fileName = "splash";
        urlKey = "splash_url";
      }
      else
      {
        urlKey = "";
      }
      // An unknown type has no preference key, so nothing happens.
      if (!TextUtils.isEmpty(urlKey))
      {
        PreferenceStore store = DatabaseProvider.getTertiaryDatabase(this.context);
        String savedUrl = store.getString(urlKey, null);
        int height;
        int width;
        // The logo keeps width and height at 0 with no scaling, so it is stored at its downloaded
        // size.
        if ((type != BOOT_TYPE) && (type != SPLASH_TYPE))
        {
          height = 0;
          width = 0;
        }
        else
        {
          int orientation = this.context.getResources().getConfiguration().orientation;
          DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
          width = metrics.widthPixels;
          height = metrics.heightPixels;
          // landscape: swap to portrait dimensions
          if (orientation == 2)
          {
            width = metrics.heightPixels;
            height = metrics.widthPixels;
          }
          if (type == SPLASH_TYPE)
          {
            Logger.debug("SplashImageCache:downloadImage", "orginal url " + url);
            ScreenSizeHelper.getInstance(this.context);
            // The suffixed URL is what gets compared with, and saved as, splash_url.
            url = ScreenSizeHelper.addSizeSuffix(url);
            Logger.debug("SplashImageCache:downloadImage", "new url " + url);
          }
          scale = true;
        }
        Logger.debug("SplashImageCache", urlKey + " saved " + savedUrl + " new " + url);
        File filesDir = this.context.getFilesDir();
        File file = new File(filesDir, fileName);
        CachedBitmap cached;
        // Every type that reaches this point has a non-empty name, so this branch doesn't run.
        if (TextUtils.isEmpty(fileName))
        {
          cached = null;
        }
        else
        {
          SoftReference reference = (SoftReference)this.memoryCache.get(fileName);
          if (reference != null)
            cached = (CachedBitmap)reference.get();
          else
            cached = null;
          if (cached == null)
          {
            Bitmap bitmap = loadBitmapFile(filesDir, fileName);
            if (bitmap != null)
            {
              cached = new CachedBitmap(bitmap);
              this.memoryCache.put(fileName, new SoftReference(cached));
            }
          }
          else
          {
            // move the entry to the end of the access order
            this.memoryCache.remove(fileName);
            this.memoryCache.put(fileName, reference);
          }
        }
        // A download is needed when no copy exists in memory or on disk, or when the URL has
        // changed.
        if ((cached == null) || (!url.equals(savedUrl)))
        {
          // A changed splash URL erases the old file and saved URL before downloading, so a failed
          // download leaves no outdated splash.
          if ((!url.equals(savedUrl)) && (type == SPLASH_TYPE))
          {
            file.delete();
            store.putString(urlKey, "");
            store.commit();
          }
          Bitmap bitmap = ImageDownloader.downloadBitmap(this.context, url);
          if (bitmap != null)
          {
            file.delete();
            // Only the splash is scaled to the portrait screen size; boot and logo keep their own
            // dimensions.
            if (type == SPLASH_TYPE)
              cacheBitmap(bitmap, width, height, fileName, filesDir, scale);
            else
              cacheBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), fileName, filesDir, scale);
            // The URL is recorded only after a successful download, so a failed attempt is tried
            // again on the next call.
            store.putString(urlKey, url);
            store.commit();
          }
        }
      }
    }
  }
}
