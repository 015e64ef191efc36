/*
 * Keeps a process-wide singleton with in-memory caches of market data, plus a static map of apps
 * with pending updates. addApp fills the update map. The remove methods drop entries once the
 * package is installed at a new enough version, is uninstalled, or is removed by name. Two of them
 * then call UpdateNotification.showUpdateNotification, which reads the same map to redraw the
 * notification. clearAll empties the maps and the pending list but leaves the public lists and
 * counters as they are.
 */
package com.market.base.notify;

import android.content.Context;

import com.common.apk.ApkUtils;
import com.market.base.config.util.StringUtils;
import com.market.base.data.model.AppInfo;
import com.market.base.data.model.AppItem2;
import com.market.base.data.model.ResourceInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppInfoManager {

	/**
	 * updateApps and pendingList are static, so the first getInstance call replaces any update map
	 * that addApp or getUpdateApps had already created.
	 */
	private AppInfoManager() {
		resourceMap = new ConcurrentHashMap();
		extraMap = new ConcurrentHashMap();
		updateApps = new ConcurrentHashMap();
		recommendMap = new ConcurrentHashMap();
		pendingList = new ArrayList();

		installedList = new ArrayList();
		updateList = new ArrayList();
		downloadList = new ArrayList();
		recommendList = new ArrayList();
		categoryList = new ArrayList();
		rankingList = new ArrayList();
		searchList = new ArrayList();

	}

	/**
	 * Synchronized lazy creation builds only one instance even when several threads call at once.
	 */
	public static synchronized AppInfoManager getInstance() {
		if (instance == null) {
			instance = new AppInfoManager();
		}
		return instance;
	}

	private static AppInfoManager instance = null;
	private static String appUpdateKey = "app_update_key";
	private static String appInstalledKey = "app_installed_key";
	private ConcurrentHashMap resourceMap = null;
	public List installedList;
	public List updateList;
	public ArrayList downloadList;
	public ArrayList recommendList;
	public ArrayList categoryList;
	public ArrayList rankingList;
	public ArrayList searchList;
	public static String selectedName;
	public static boolean checkingUpdates = false;
	private ConcurrentHashMap extraMap = null;
	private static ConcurrentHashMap updateApps = null;
	private ConcurrentHashMap recommendMap = null;
	private static List pendingList = null;
	public int categoryCount = 0;
	public int rankingCount = 0;
	public int searchCount = 0;
	public int installCount = 0;
	public int updateCount = 0;
	public int recommendCount = 0;
	public long lastCheckTime = 0L;
	public long lastInstallTime = 0L;

	public static void addApp(AppInfo info) {
		if (info != null) {
			// The remove methods below delete by packageName + versionCode, so info.downloadKey is
			// expected to have that form.
			getUpdateApps().put(info.downloadKey, info);
		}
	}

	/**
	 * Removes the first entry for packageName whose versionCode is not above the installed
	 * version, then refreshes the notification. Returns false when nothing matched or the map was
	 * never created.
	 */
	public static boolean removeInstalled(Context context, String packageName) {
		boolean result = false;
		if (updateApps != null) {
			Collection<AppInfo> values = updateApps.values();
			for (AppInfo info : values) {
				if ((StringUtils.equalsSequence(packageName, info.packageName))
						&& (info.versionCode <= ApkUtils.getVersionCode(context, packageName))) {
					updateApps.remove(info.packageName + info.versionCode);
					result = true;
					UpdateNotification.showUpdateNotification(context);
					break;
				}
			}
		}
		return result;
	}

	public static Map getUpdateApps() {
		if (updateApps == null) {
			updateApps = new ConcurrentHashMap();
		}
		return updateApps;
	}

	/**
	 * Removes the first entry for packageName once that package is no longer installed, then
	 * refreshes the notification.
	 */
	public static boolean removeUpdated(Context context, String packageName) {
		boolean result = false;
		if (updateApps != null) {
			Collection<AppInfo> values = updateApps.values();
			for (AppInfo info : values) {
				if ((StringUtils.equalsSequence(packageName, info.packageName))
						&& (!ApkUtils.isInstalled(context, packageName))) {
					updateApps.remove(info.packageName + info.versionCode);
					result = true;
					UpdateNotification.showUpdateNotification(context);
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Unlike the two methods above, this removes every matching entry by downloadKey and shows no
	 * notification; ConcurrentHashMap iteration tolerates removal during the loop.
	 */
	public static void removeByPackage(String packageName) {
		if (updateApps != null) {
			Collection<AppInfo> values = updateApps.values();
			for (AppInfo info : values) {
				if (StringUtils.equalsSequence(packageName, info.packageName)) {
					updateApps.remove(info.downloadKey);
				}
			}
		}
	}

	public final AppItem2 getResource(String packageName) {
		if (packageName == null) {
			return null;
		}
		// Only items added with listType "InstallMust" are found here.
		return (AppItem2) resourceMap.get(packageName);
	}

	public final ResourceInfo getRecommend(String id) {
		// id must not be null, since ConcurrentHashMap rejects null keys.
		if (recommendMap != null && recommendMap.containsKey(id)) {
			return (ResourceInfo) recommendMap.get(id);
		}
		return null;
	}

	// only "InstallMust" items are cached
	public final void addResource(AppItem2 item, String listType) {
		if (item == null) {
			return;
		}
		// listType must not be null; any type other than "InstallMust" is accepted and ignored.
		if (listType.equals("CategoryResources")) {
		} else if (listType.equals("Recommed")) {
		} else if (listType.equals("RankingList")) {
		} else if (listType.equals("CongregateResource")) {
		} else if (listType.equals("Search")) {
		} else if (listType.equals("InstallMust")) {
			resourceMap.put(item.packageName, item);
		}
	}

	public final void addRecommend(ResourceInfo item) {
		if (item != null && recommendMap != null) {
			recommendMap.put(item.id, item);
		}
	}

	public final void clearAll() {
		if (resourceMap != null) {
			resourceMap.clear();
		}
		if (extraMap != null) {
			extraMap.clear();
		}
		if (updateApps != null) {
			updateApps.clear();
		}
		if (recommendMap != null) {
			recommendMap.clear();
		}
		if (pendingList != null) {
			pendingList.clear();
		}
		System.gc();
	}

}
