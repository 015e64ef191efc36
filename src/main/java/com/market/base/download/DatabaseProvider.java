/*
 * Hands out three PreferenceStore objects. Each is created from the given Context on its first
 * request and cached in a static field, so later calls return that same object and ignore their
 * Context argument.
 */
package com.market.base.download;

import android.content.Context;

import com.prefs.PreferenceStore;

public final class DatabaseProvider
{
  /**
   * DownloadQueueManager reads per-download fallback progress from the primary store and removes
   * entries there, and reads its running-download limit from the secondary store.
   */
  private static PreferenceStore primaryDatabase = null;
  private static PreferenceStore secondaryDatabase = null;
  private static PreferenceStore tertiaryDatabase = null;
  
  public static PreferenceStore getPrimaryDatabase(Context ctx)
  {
    if (primaryDatabase == null) {
      primaryDatabase = new PreferenceStore(ctx, "");
    }
    return primaryDatabase;
  }
  
  public static PreferenceStore getSecondaryDatabase(Context ctx)
  {
    if (secondaryDatabase == null) {
      secondaryDatabase = new PreferenceStore(ctx, "");
    }
    return secondaryDatabase;
  }
  
  public static PreferenceStore getTertiaryDatabase(Context ctx)
  {
    if (tertiaryDatabase == null) {
      tertiaryDatabase = new PreferenceStore(ctx, "");
    }
    return tertiaryDatabase;
  }
}
