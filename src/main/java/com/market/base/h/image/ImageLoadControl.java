/*
 * Holds loader state: running and loading flags, a lock object, and a size range. pause clears
 * both flags. resume sets only running and wakes all threads waiting on the lock. setSizeRange
 * keeps a range only when its bounds are in order.
 */
package com.market.base.h.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.util.concurrent.ConcurrentHashMap;

public final class ImageLoadControl
{
  private String cacheDir = "marketbox";
  private Context context = null;
  private BitmapFactory.Options decodeOptions = null;
  private Handler handler = null;
  private Object lock = new Object();
  private boolean loading = true;
  private int maxSize = 0;
  private int minSize = 0;
  private ConcurrentHashMap pendingLoads = null;
  private boolean running = true;

  public ImageLoadControl(Context context)
  {
    this.context = context;
    this.handler = new Handler();
    this.decodeOptions = new BitmapFactory.Options();
    this.pendingLoads = new ConcurrentHashMap();
    this.decodeOptions.inPurgeable = true;
    this.decodeOptions.inInputShareable = true;
    this.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
    this.decodeOptions.inSampleSize = 2;
  }

  public final void pause()
  {
    this.running = false;
    this.loading = false;
  }

  /**
   * loading is not set back to true, so only running changes here.
   */
  public final void resume()
  {
    this.running = true;
    // notifyAll must be called while holding the monitor, or it throws
    // IllegalMonitorStateException.
    synchronized (this.lock)
    {
      this.lock.notifyAll();
      return;
    }
  }

  public final void setSizeRange(int min, int max)
  {
    // A reversed pair such as (10, 5) is ignored and the previous range stays.
    if (min <= max)
    {
      this.minSize = min;
      this.maxSize = max;
    }
  }
}
