/*
 * Background tail of app exit, started by UiHelper.exitApp. It may create a launcher shortcut
 * once, begins and ends a LogSession, and flushes statistics. It then optionally stops three
 * services, notifies InitListener, and ends the process unless told to keep running. The steps run
 * in order on this one thread, so the flush finishes before System.exit.
 */
package com.market.navigation;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.logsdk.stats.LogSession;
import com.logsdk.stats.StatisticsLogger;
import com.market.activity.MarketLoginAndRegisterActivity;
import com.market.base.download.DatabaseProvider;
import com.market.base.update.service.UpdateMarketService;
import com.market.base.util.MarketUtils;
import com.prefs.PreferenceStore;
import com.market.service.PhoneProtectService;
import com.stronghold.service.SuperService;
import com.uninstalllistener.InitListener;

final class ExitCleanupThread extends Thread
{
  private Context context;
  private boolean keepRunning;

  ExitCleanupThread(Context paramContext, boolean paramBoolean)
  {
    this.context = paramContext;
    this.keepRunning = paramBoolean;
  }

  public final void run()
  {
    String shortcutName = this.context.getString(2131230762);
    Context localContext = this.context;
    Boolean bool = Boolean.valueOf(MarketUtils.getMetaBoolean(localContext, "com.market.shotcut"));

    // Shortcut handling is skipped unless the com.market.shotcut meta boolean is true.
    if (bool.booleanValue()) {
      // Below SDK 8 the launcher settings provider is queried, otherwise the launcher2 one. Rows
      // match when their title equals the app label string.
      String str4 = Build.VERSION.SDK_INT < 8 ? "content://com.android.launcher.settings/favorites?notify=true" : "content://com.android.launcher2.settings/favorites?notify=true";
      Uri shortcutUri = Uri.parse(str4);
      ContentResolver localContentResolver = localContext.getContentResolver();
      String[] shortcutNameArrays = new String[1];
      shortcutNameArrays[0] = shortcutName;
      boolean shortCutExists = false;
      Cursor cursor = localContentResolver.query(shortcutUri, null, "title=?", shortcutNameArrays, null);
      // A null cursor or an empty result counts as no shortcut.
      if (cursor != null) {
        boolean moveToFirst = cursor.moveToFirst();
        shortCutExists = false;
        if (moveToFirst)
        {
          shortCutExists = true;
        }
        cursor.close();
      }
      if (!shortCutExists) {
        // The short_cut preference limits the install broadcast to one while the flag stays
        // stored, even when the provider shows no shortcut.
        PreferenceStore database = DatabaseProvider.getTertiaryDatabase(localContext);
        boolean shortCut = database.getBoolean("short_cut", false);
        if (!shortCut) {
          Intent shortCutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
          Intent.ShortcutIconResource shortcutIconResource = Intent.ShortcutIconResource.fromContext(localContext, 2130837740);

          // The shortcut opens MarketLoginAndRegisterActivity as a launcher entry, and
          // duplicate=false is set on both intents.
          Intent broadcastIntent = new Intent("android.intent.action.MAIN");
          broadcastIntent.addCategory("android.intent.category.LAUNCHER");
          ComponentName componentName = new ComponentName(localContext, MarketLoginAndRegisterActivity.class);
          broadcastIntent.setComponent(componentName);
          broadcastIntent.putExtra("duplicate", false);

          shortCutIntent.putExtra("android.intent.extra.shortcut.NAME", shortcutName);
          shortCutIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", shortcutIconResource);
          shortCutIntent.putExtra("android.intent.extra.shortcut.INTENT", broadcastIntent);
          shortCutIntent.putExtra("duplicate", false);

          localContext.sendBroadcast(shortCutIntent);
          database.putBoolean("short_cut", true);
          database.commit();
        }
      }

    }

    LogSession.begin(this.context);
    LogSession.end();
    StatisticsLogger.flush(this.context);
    // The three services are stopped only when the com.market.full_exit meta boolean is true.
    if (MarketUtils.getMetaBoolean(this.context, "com.market.full_exit")) {
      this.context.stopService(new Intent(this.context, UpdateMarketService.class));
      this.context.stopService(new Intent(this.context, SuperService.class));
      this.context.stopService(new Intent(this.context, PhoneProtectService.class));
    }
    InitListener.onDestroy(this.context);
    // keepRunning is the same flag under which exitApp skips cancelAll. When it is false, the
    // process exits here after every step above.
    if (!this.keepRunning)
      System.exit(0);
  }
}
