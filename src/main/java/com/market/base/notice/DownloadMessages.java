/*
 * Holds string keys for download notices, such as a missing SD card or a download already running;
 * three of the five are public.
 */
package com.market.base.notice;

public final class DownloadMessages {

    public static String noSdcardError = "pi_no_sdcard_error";
    private static String downloadNoNetworkError = "pi_download_no_network_error";
    public static String hadDownloadingInTask = "pi_had_downloading_in_task";
    private static String downloadApkFileError = "pi_download_apk_file_error";
    public static String appDownloadedSubtitle = "pi_app_downloaded_subtitle";

}
