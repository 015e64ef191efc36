/*
 * Drives the accelerate page's UI on the main thread from numbered messages. Scan messages update
 * size labels and the rotating dial. Message 3, posted after cleanup, measures freed memory and
 * builds a 0–100 score from four parts. Those parts are memory use, a fixed term, the count of
 * cache items and the total APK size. It stores the score in AppInfoManager.categoryCount and the
 * dial angle in recommendCount. Message 5 runs after an app is uninstalled and drops that app from
 * the recommendations. It then raises the score by any gain in the APK part and shows the done
 * state when nothing is left.
 */
package com.market.activity;

import android.app.ActivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.common.format.SizeFormatter;
import com.market.R;
import com.market.base.common.ui.UUTextView;
import com.market.base.notify.AppInfoManager;
import com.market.base.model.AppDownloadItem;
import com.market.base.util.ProcessKiller;
import com.market.navigation.UiHelper;

import java.util.ArrayList;

// 管理内存 清理缓存 进度变化
final class AccelerateHandler extends Handler {

    final ManagePhoneAccelerateActivity activity;

    AccelerateHandler(ManagePhoneAccelerateActivity managePhoneAccelerateActivity) {
        activity = managePhoneAccelerateActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: // 更新扫描条目
                // msg.obj must be the UUTextView to update, and the bundle's "apksize" long is
                // shown as a formatted size.
                if (msg.getData() != null && msg.obj instanceof UUTextView){ ((UUTextView)msg.obj).setText(SizeFormatter.format(msg.getData().getLong("apksize")));
                }
                break;

            // arg1 carries the number shown in the circle and arg2 the dial rotation in degrees.
            case 2:// 更新圆圈进度
                activity.memoryText.setText(String.valueOf(msg.arg1));
                // On SDK levels above 11 the view is rotated directly; otherwise the activity
                // redraws a rotated bitmap.
                if (Build.VERSION.SDK_INT > 11) {
                    activity.rotateIcon.setRotation(msg.arg2);
                } else {
                    activity.rotateBitmap(msg.arg2);
                }
                break;

            case 3: { // 动画效果
                // The result panel and list appear only when there are recommended items left to
                // clean.
                if (AppInfoManager.getInstance().recommendList.size() > 0) {

                    activity.resultPanel.setVisibility(View.VISIBLE);
                    activity.appAdapter
                            .replaceItems(AppInfoManager.getInstance().recommendList);
                }
                ActivityManager.MemoryInfo mi2 = new ActivityManager.MemoryInfo();
                activity.activityManager.getMemoryInfo(mi2);

                // 计算清理完毕后内存
                long tmpMem = mi2.availMem;
                Log.d("jiasu", "tempMem:" + tmpMem / (1024 * 1024) + "M");
                Log.d("jiasu", "tempMem-availMem:" + (tmpMem - activity.availMem) / (1024 * 1024) + "M");
                // Freed memory is the available memory now minus the value stored in
                // activity.availMem, e.g. 620 MB − 500 MB = 120 MB. It is clamped to 0 when memory
                // went down.
                activity.releasedMem = tmpMem - activity.availMem;
                if (activity.releasedMem < 0) {
                    activity.releasedMem = 0L;
                }
                Log.d("jiasu", SizeFormatter.format(activity.releasedMem));
                activity.subtitleText
                        .setText(SizeFormatter
                                .format(activity.releasedMem));

                activity.statusText.setText(SizeFormatter.format(activity.lastSize));

                // 内存清理的分数
                activity.releasedTotal += ProcessKiller
                        .mapIntToLevel((int) (100 * (activity.totalMem - tmpMem) / activity.totalMem));
                // Memory score: the used share of total memory as a whole percent, e.g. totalMem
                // 2048 MB and tmpMem 512 MB gives 100*1536/2048 = 75, mapped through
                // mapIntToLevel. A fixed mapFloatToLevel(0.0F) term is added too.
                activity.releasedTotal += ProcessKiller.mapFloatToLevel(0.0F);
                // 缓存项目数分数
                int cacheTotalCount = 0;
                // Items of type 1 are counted as cache entries, and the count is mapped to a step
                // that is added to the total.
                for (AppDownloadItem ai : (ArrayList<AppDownloadItem>) AppInfoManager.getInstance().recommendList) {
                    if (ai.type == 1)
                        cacheTotalCount++;
                }
                activity.scanCount = ProcessKiller.mapIntToStep(cacheTotalCount);
                activity.releasedTotal += activity.scanCount;
                // APK分数
                long mTotalCount = 0;
                // Items of type 0 add their byte sizes. The sum is turned into megabytes before
                // mapping, e.g. 52428800 bytes gives 50.0.
                for (AppDownloadItem ai : (ArrayList<AppDownloadItem>) AppInfoManager.getInstance().recommendList) {
                    if (ai.type == 0)
                        mTotalCount += ai.size;
                }
                activity.lastScore = ProcessKiller.mapFloatToStep(mTotalCount / (1024.0f * 1024.0f));
                activity.releasedTotal += activity.lastScore;
                // Only the shared categoryCount is capped at 100; releasedTotal keeps the uncapped
                // sum, and it is added to on each call rather than reset.
                AppInfoManager.getInstance().categoryCount = activity.releasedTotal;
                if ((AppInfoManager.getInstance().categoryCount > 100)) {
                    Log.d("MyManagerActivity.lastScore",
                            String.valueOf(AppInfoManager.getInstance().categoryCount));
                    AppInfoManager.getInstance().categoryCount = 100;
                }
                activity.radarView.clearAnimation();
                activity.radarView.setVisibility(View.GONE);

                // 旋转指针
                activity.progress = (256 * AppInfoManager.getInstance().categoryCount / 100) - 128;
                // The dial angle maps the 0–100 score onto −128..128 with integer math. 100 gives
                // 128, 50 gives 0, and 75 gives 192 − 128 = 64.
                AppInfoManager.getInstance().recommendCount = activity.progress;
                // ProgressTicker gets this handler and is run on a new thread.
                ProgressTicker pticker = new ProgressTicker(this);
                new Thread(pticker).start();
                break;
            }

            // Message 4 shows the scanning panel and starts the logo spin; message 5 stops both.
            case 4:
                activity.scanPanel.setVisibility(View.VISIBLE);
                activity.logoView.startAnimation(activity.spinAnimation);
                break;

            case 5:
                activity.logoView.clearAnimation();
                activity.scanPanel.setVisibility(View.GONE);
                if (activity.appAdapter != null) {
                    for (AppDownloadItem item : (ArrayList<AppDownloadItem>) AppInfoManager.getInstance().recommendList) {
                        // msg.obj is the uninstalled package name, and the first recommended item
                        // whose packageNames contains it is removed.
                        if (item.packageNames.contains((String) msg.obj)) {
                            AppInfoManager.getInstance().recommendList
                                    .remove(item);
                            // The loop stops right after the removal, since going on in a for-each
                            // over a list just changed would throw
                            // ConcurrentModificationException.
                            break;
                        }
                    }
                    activity.appAdapter.removeItemContaining((String) msg.obj);
                    UiHelper.showToastResource(
                            activity.getApplicationContext(),
                            R.string.booster_app_uninstall_succeed);
                    // 重新计算分数。
                    long mTotalCount = 0;
                    for (AppDownloadItem ai : (ArrayList<AppDownloadItem>) AppInfoManager.getInstance().recommendList) {
                        if (ai.type == 0)
                            mTotalCount += ai.size;
                    }
                    // The APK score is worked out again from the type 0 items that remain, in the
                    // same way as in message 3.
                    int lastScores = ProcessKiller
                            .mapFloatToStep(mTotalCount / (1024.0f * 1024.0f));
                    // The total rises only when the new step is not lower than the old one. With
                    // lastScore 10 and a new step of 15, releasedTotal gains 5 and lastScore
                    // becomes 15.
                    if (activity.lastScore <= lastScores) {
                        activity.releasedTotal += (lastScores - activity.lastScore);
                        activity.lastScore = lastScores;
                        AppInfoManager.getInstance().categoryCount = activity.releasedTotal;
                        if ((AppInfoManager
                                .getInstance().categoryCount > 100)) {
                            Log.d("MyManagerActivity.lastScore",
                                    String.valueOf(AppInfoManager
                                            .getInstance().categoryCount));
                            AppInfoManager
                                    .getInstance().categoryCount = 100;
                        }
                        activity.memoryText.setText(String.valueOf(AppInfoManager
                                .getInstance().categoryCount));
                        // The dial angle is derived again from the capped score with the same
                        // −128..128 formula used in message 3.
                        AppInfoManager.getInstance().recommendCount = (256
                                * AppInfoManager.getInstance().categoryCount / 100) - 128;
                        if (Build.VERSION.SDK_INT > 11) {
                            activity.rotateIcon.setRotation(AppInfoManager
                                    .getInstance().recommendCount);
                        } else {
                            activity.rotateBitmap(AppInfoManager
                                    .getInstance().recommendCount);
                        }
                    }
                    // Once no recommended items remain, the activity switches to its finished
                    // state.
                    if (AppInfoManager.getInstance().recommendList.size() == 0) {
                        activity.showCleanDone();
                    }
                }

                break;

        }
    }
}
