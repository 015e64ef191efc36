// Stands in for the statistics/event-upload SDK (com.logsdk): every event, and user feedback, is
// only written to the log; nothing is uploaded.
package com.logsdk.stats;

import android.content.Context;
import android.util.Log;

import com.logsdk.event.ErrorEvent;
import com.logsdk.event.LogEvent;
import com.logsdk.session.SessionManager;

import java.util.Arrays;

public class StatisticsLogger {

    private static void out(String event, Object... values) {
        Log.d("StatisticsLogger", event + " " + Arrays.toString(values));
    }

    public static void init(Context context) {
        out("init");
    }

    public static void flush(Context context) {
        out("flush");
    }

    public static String getSessionId(Context context) {
        return SessionManager.getInstance(context).getSessionId();
    }

    public static void logPageStay(Context context, String fromModule, long resumeTime, long pauseTime, String pageCode, int fromIndex) {
        out("pageStay", fromModule, resumeTime, pauseTime, pageCode, fromIndex);
    }

    public static void logPageEnter(Context context, String fromModule, String moduleCode) {
        out("pageEnter", fromModule, moduleCode);
    }

    public static void logStartMarket(Context context, int startMarket) {
        out("startMarket", startMarket);
    }

    public static void logHomeShown(Context context) {
        out("homeShown");
    }

    public static void logOneClickInstall(Context context) {
        out("oneClickInstall");
    }

    public static void logSearch(Context context, String fromModule, String keyword, String code) {
        out("search", fromModule, keyword, code);
    }

    public static void logEvent(Context context, String code, long start, long end, String value1, String value2) {
        out("event", code, start, end, value1, value2);
    }

    public static void logAction(Context context, String type, String code, String message) {
        out("action", type, code, message);
    }

    public static void log(Context context, String moduleCode, String id, String cmsId, int type) {
        out("log", moduleCode, id, cmsId, type);
    }

    public static void onEvent(Context context, String event, String label) {
        out("onEvent", event, label);
    }

    public static void logClick(Context context, String source, String page, int position, int category, String id, String packageName, int versionCode) {
        out("click", source, page, position, category, id, packageName, versionCode);
    }

    public static void logBannerClick(Context context, int screen, String moduleCode, String adId, String adName) {
        out("bannerClick", screen, moduleCode, adId, adName);
    }

    public static void logAdClick(Context context, String fromModule, String cmsId, String supportId, boolean flag, String value, int position) {
        out("adClick", fromModule, cmsId, supportId, flag, value, position);
    }

    public static void logVisit(Context context, String fromModule, String cmsId, String supportId, boolean flag, String value, int position) {
        out("visit", fromModule, cmsId, supportId, flag, value, position);
    }

    public static void logRequest(Context context, String status, String url, String time) {
        out("request", status, url, time);
    }

    public static void logDownloadStart(Context context, LogEvent event) {
        out("downloadStart", event.packageName, event.versionCode, event.downloadUrl);
    }

    public static void logAppDownloadStart(Context context, LogEvent event, String extraData) {
        out("appDownloadStart", event.packageName, event.versionCode, extraData);
    }

    public static void logSpecialDownloadStart(Context context, LogEvent event, String extraData) {
        out("specialDownloadStart", event.packageName, event.sourceType, extraData);
    }

    public static void logMusicDownloadStart(Context context, String extra, String packageName) {
        out("musicDownloadStart", extra, packageName);
    }

    public static void logDownloadFinished(Context context, String packageName, int versionCode) {
        out("downloadFinished", packageName, versionCode);
    }

    public static void logMusicDownloadFinished(Context context, String packageName, String versionCode) {
        out("musicDownloadFinished", packageName, versionCode);
    }

    public static void logDownloadFailed(Context context, String url, String status) {
        out("downloadFailed", url, status);
    }

    public static void logDownloadEvent(Context context, String packageName, int versionCode, String url, int progress) {
        out("downloadEvent", packageName, versionCode, url, progress);
    }

    public static void logAppState(Context context, String packageName, boolean state) {
        out("appState", packageName, state);
    }

    public static void logInstallMode(Context context, String packageName, boolean auto) {
        out("installMode", packageName, auto);
    }

    public static void logInstallStart(Context context, String packageName, int versionCode, String url, String sourceType) {
        out("installStart", packageName, versionCode, url, sourceType);
    }

    public static void logPackageMismatch(Context context, ErrorEvent event) {
        out("packageMismatch", event.expectedPackage, event.expectedVersion, event.actualPackage, event.actualVersion, event.headers);
    }

    public static void reportInstallFailure(Context context, String packageName, String code, String channel, String source, Object installRecord, String extra) {
        out("installFailure", packageName, code, channel, source, installRecord, extra);
    }

    public static void reportDetailView(Context context, String statInfo) {
        out("detailView", statInfo);
    }

    public static void report(Context context, LogEvent event) {
        out("report", event.adId, event.adName, event.adUrl, event.moduleCode);
    }

    public static void report(Context context, LogEvent event, int downloadStyle) {
        out("report", event.eventCode, event.packageName, event.versionCode, downloadStyle);
    }

    /** User feedback: written to the log only. */
    public static void report(Context context, String phone, String content) {
        out("feedback", phone, content);
    }
}
