/*
 * Asks MarketApi which installed packages have updates, sets each returned AppInfo's installed
 * path and ignored flag, and keeps the non-ignored ones in both the returned list and the
 * AppInfoManager cache. The context-only constructor selects count mode: doInBackground queries in
 * batches of 40 package names and onPostExecute broadcasts "action_update_number". The listener
 * constructor instead returns the cached update map when it has entries, otherwise queries all
 * packages in one call, with forceFetch and a 12-hour timestamp in a PreferenceStore deciding
 * whether that query runs. Both paths set the static AppInfoManager.checkingUpdates flag after
 * their final request returns.
 */
package com.market.base.task;

import android.content.Context;
import android.content.Intent;

import com.common.apk.ApkUtils;
import com.logging.Logger;
import com.market.base.api.MarketApi;
import com.market.base.task2.ContextAsyncTask;
import com.market.base.task2.TaskListener;
import com.market.base.config.util.StringUtils;
import com.market.base.database.DownloadDatabase;
import com.market.base.error.DownloadException;
import com.market.base.data.model.AppInfo;
import com.market.base.notify.AppInfoManager;
import com.market.base.download.DatabaseProvider;
import com.market.base.util.IoUtils;
import com.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class AppUpdateListTask
    extends ContextAsyncTask {
    /**
     * Used in both query paths to ask whether the user ignored the upgrade to a given package and
     * version code.
     */
    private DownloadDatabase database;
    /**
     * True only when built with the context-only constructor; selects the batched path and the
     * broadcast after completion.
     */
    private boolean updateNumberMode;
    /**
     * When true, the cache path queries the server even if fewer than 12 hours have passed since
     * the stored fetch time.
     */
    private boolean forceFetch;

    public AppUpdateListTask(Context context) {
        super(null, context);
        this.database = DownloadDatabase.getInstance(context);
        updateNumberMode = true;
    }

    public AppUpdateListTask(TaskListener listener, Context context, boolean fetch) {
        super(listener, context);
        this.database = DownloadDatabase.getInstance(context);
        this.forceFetch = fetch;
    }

    // 只管获取应用更新信息数量
    private List loadUpdateListByIds() {
        List list = null;
        int recordCount;
        int seperateCount;

        try {
            // 获取已安装应用的包名
            String packageNames = ApkUtils.getPackageNames(context);

            // No installed package names means no request is made and null is returned.
            if (StringUtils.isBlank(packageNames))
                return list;

            // 把包名转化为List对象
            List lid = Arrays.asList(packageNames.split(","));
            recordCount = lid.size(); // 总记录条数
            // Batch count is the ceiling of recordCount / 40; e.g. 85 packages give 85 / 40 + 1 =
            // 3 batches covering indices 0-40, 40-80 and 80-85, the last one ending at
            // recordCount.
            if (recordCount % 40 == 0) {
                seperateCount = recordCount / 40; // 每次获取数据分拆次数
            } else {
                seperateCount = recordCount / 40 + 1; // 每次获取数据分拆次数+放不满的剩余数据次数
            }

            for (int i = 0; i < seperateCount; i++) {
                List list2;

                if (i == seperateCount - 1)
                    list2 = lid.subList(i * 40, recordCount);
                else
                    list2 = lid.subList(i * 40, (i + 1) * 40);

                // Joins the batch into a comma-separated string; flag suppresses the comma before
                // the first name, so ["a", "b"] becomes "a,b".
                StringBuilder stringBuilder = new StringBuilder();
                boolean flag = true;

                for (Object obj : list2) {
                    String pkg = (String) obj;

                    if (!flag) {
                        stringBuilder.append(",");
                    }

                    stringBuilder.append(pkg);
                    flag = false;
                }

                // 获取更新列表
                List apps = MarketApi.getInstance(context).getTopicPageList(stringBuilder.toString());

                // 用于标记检索是否完毕
                if (i == seperateCount - 1) {
                    // Set after the last batch's request returns and before its items are
                    // processed; the cache path reads this flag to decide whether the 12-hour wait
                    // applies.
                    AppInfoManager.checkingUpdates = true;
                }

                // The list is created on the first non-empty response, so if every batch returns
                // nothing the method returns null rather than an empty list.
                if (apps != null && !apps.isEmpty() && list == null) {
                    list = new ArrayList();
                }

                if (apps != null) {
                    Iterator iterator = apps.iterator();

                    while (iterator.hasNext()) {
                        AppInfo appInfo = (AppInfo) iterator.next();

                        // Ignored upgrades only get their flag set; they are kept out of both the
                        // returned list and the AppInfoManager cache.
                        boolean ignoredUpgrade = database.isIgnoredUpgrade(appInfo.packageName, appInfo.versionCode);
                        appInfo.installedPath = ApkUtils.getApkPath(context, appInfo.packageName);

                        // 判断是否是忽略
                        if (ignoredUpgrade) {
                            appInfo.ignored = true;
                        } else {
                            appInfo.ignored = false;
                            // 设置到缓存中
                            AppInfoManager.getInstance().addApp(appInfo);
                            list.add(appInfo);
                        }
                    }
                }
            }
        } catch (final DownloadException e) {
            // Errors are not stored in result here; the message is logged only when errorCode is
            // not 1 and the message is non-blank, and the caller gets whatever list was built from
            // the batches before the failing one.
            if (1 != e.errorCode && StringUtils.isNotBlank(e.getMessage())) {
                Logger.info("AppUpdateListTask", e.getMessage());
            }
        }
        return list;
    }

    // 用于加载显示在应用更新
    @SuppressWarnings("unchecked")
    private List loadUpdateListFromCache() {
        List list = null;

        try {
            // A non-empty cached map is returned as a new list of its values, with no request and
            // no ignore check.
            Map updateApps = AppInfoManager.getUpdateApps();
            if (updateApps != null && !updateApps.isEmpty()) {
                list = new ArrayList(updateApps.values());
            } else {
                // 获取数据库控制器
                PreferenceStore preferenceStore = DatabaseProvider.getSecondaryDatabase(context);

                // 用于获取上一次设置检索时间
                long lastFetchTime = preferenceStore.getLong("LAST_FETCH_APP_UPDATE");

                // The query runs when forced or when no check has finished yet; otherwise it runs
                // only if no fetch time is stored (0) or more than 12 hours (43,200,000 ms) have
                // passed, and null is returned immediately in every other case.
                if (forceFetch || !AppInfoManager.checkingUpdates) {

                } else {
                    // 防止重复检索
                	// 12hour
                    if (((0 == lastFetchTime) || (System.currentTimeMillis() - lastFetchTime > 1000 * 60 * 60 * 12))
                                    && AppInfoManager.checkingUpdates) {
                    } else {
                        return null;
                    }
                }

                // 获取安装的包名进行遍历，调用更新服务器接口获取更新列表
                String packageNames = ApkUtils.getPackageNames(context);

                // No installed package names means no request and a null result.
                if (StringUtils.isBlank(packageNames))
                    return null;

                // 获取更新列表
                List apps = MarketApi.getInstance(context).getTopicPageList(packageNames);

                // 用于标记检索完毕
                AppInfoManager.checkingUpdates = true;

                // 保存最新一次检索时间
                preferenceStore.putLong("LAST_FETCH_APP_UPDATE", System.currentTimeMillis());

                // As in the batched path, the list stays null when the response is empty.
                if (apps != null && !apps.isEmpty() && list == null) {
                    list = new ArrayList();
                }

                if (apps != null) {
                    Iterator iterator = apps.iterator();

                    // 遍历数据
                    while (iterator.hasNext()) {
                        AppInfo appInfo = (AppInfo) iterator.next();

                        boolean ignoredUpgrade = database.isIgnoredUpgrade(appInfo.packageName, appInfo.versionCode);
                        appInfo.installedPath = ApkUtils.getApkPath(context, appInfo.packageName);

                        // 判断是否是忽略
                        if (ignoredUpgrade) {
                            appInfo.ignored = true;
                        } else {
                            appInfo.ignored = false;
                            // 设置到缓存中
                            AppInfoManager.getInstance().addApp(appInfo);

                            list.add(appInfo);
                        }
                    }
                }
            }

        } catch (final DownloadException e) {
            // Unlike the batched path, a failure is logged with its stack trace and stored in the
            // inherited result field.
            result = e;
            String info = IoUtils.getStackTraceString(e);
            Logger.error("AppUpdateListTask", "" + info);
        }

        return list;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final Object doInBackground(Object[] params) {
        super.doInBackground((Void[]) params);

        // The branch depends only on which constructor built the task.
        if (updateNumberMode)
            return loadUpdateListByIds();
        else
            return loadUpdateListFromCache();
    }

    @Override
    public final void onPostExecute(final Object object) {
        super.onPostExecute((List) object);
        // In count mode the broadcast goes out whether the query produced a list or null.
        if (updateNumberMode) {
        	Intent uIntent = new Intent("action_update_number");
            context.sendBroadcast(uIntent);
        }
    }

    @Override
    public final void onCancelled() {
        super.onCancelled();
    }
}
