/*
 * Builds or cancels a single status-bar notification under id 5222, listing apps from
 * AppInfoManager's update map. The notification manager and the Notification object are cached in
 * static fields. showUpdateNotification reuses the Notification between calls, and
 * cancelUpdateNotification clears it so the next show creates a new one.
 */
package com.market.base.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.text.TextUtils2;
import com.logging.Logger;
import com.market.base.data.model.AppInfo;
import com.market.base.download.DatabaseProvider;
import com.market.base.util.ResourceFinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class UpdateNotification {

	private static Notification notification = null;
	private static NotificationManager notificationManager = null;

	public static void showUpdateNotification(Context context) {
		Logger.debug("AppUpdateNotification", "AppUpdateNotification.showNotify");
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// The remind_update_key setting, true when unset, decides between posting and cancelling.
		boolean isOn = DatabaseProvider.getSecondaryDatabase(context).getBoolean("remind_update_key", true);
		if (isOn) {
			Map<String, AppInfo> apps = AppInfoManager.getUpdateApps();
			if (apps == null) {
				notificationManager.cancel(5222);
				return;
			}
			int size = apps.size();
			Logger.debug("AppUpdateNotification", "AppUpdateNotification.showNotify" + size);
			// An empty map cancels any shown notification instead of posting one with no names.
			if (size == 0) {
				notificationManager.cancel(5222);
				return;
			}

			// Names follow the map's value order, which ConcurrentHashMap leaves unspecified.
			List<AppInfo> values = new ArrayList<AppInfo>(apps.values());

			if (size > 0) {
				StringBuilder sBuilder = new StringBuilder();
				for (int i = 0; i < size; i++) {
					// Stops after index 2, so at most three names appear: with five apps A to E
					// the builder holds "A,B,C,", and removeSuffix trims it to "A,B,C" before the
					// content text formatted with 5 is appended.
					if (i > 2) {
						break;
					}
					AppInfo remote = values.get(i);
					sBuilder.append(remote.name).append(",");
				}
				ResourceFinder finder = ResourceFinder.getInstance(context);
				String title = context.getString(finder.getStringId("manage_update_prompt_title"), size);
				String message = TextUtils2.removeSuffix(sBuilder.toString(), ",")
						+ context.getString(finder.getStringId("manage_update_prompt_content"), size);
				if (notification == null) {
					notification = new Notification();
				}

				notification.icon = finder.getDrawableId("icon");
				notification.tickerText = title;

				Intent intent = new Intent("com.uucun.android.action.manage_update_activity");
				intent.setData(Uri.parse("uucun://market?module_code=14500&back_to_module=01300&start_market=1"));
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 268435456);

				notification.setLatestEventInfo(context, title, message, pendingIntent);
				notification.contentIntent = pendingIntent;

				notificationManager.notify(5222, notification);
			}
		} else {
			notificationManager.cancel(5222);
		}
	}

	public static void cancelUpdateNotification(Context context) {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		notificationManager.cancel(5222);
		notification = null;
	}
}
