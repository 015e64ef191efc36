/*
 * Downloads the market's own update APK in the background, resuming a partial file through an HTTP
 * Range request, then decides on the UI thread whether to open the update screen. The constructor
 * captures the URL, a shortened version name and the update details. doInBackground calls
 * downloadApk, and its Boolean result reaches onPostExecute. compareVersions is shared with
 * MarketUpdater, so both update paths apply the same ignored-version rule.
 */
package com.market.update;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.common.apk.ApkUtils;
import com.logging.Logger;
import com.market.base.net.ProxyResolver;
import com.market.base.config.util.StringUtils;
import com.market.base.data.model.AppDetail;
import com.market.base.install.ApkInstaller;
import com.market.base.download.DatabaseProvider;
import com.market.base.util.IoUtils;
import com.market.base.util.MarketUtils;
import com.market.base.util.UrlCacheKey;
import com.market.navigation.UiHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import org.apache.http.client.ClientProtocolException;

public class ApkDownloadTask extends AsyncTask {
    private static final String TAG = ApkDownloadTask.class.getSimpleName();
    /**
     * Starts at resumeOffset and grows by each chunk read, so it counts the whole file and not
     * just this session's bytes.
     */
    private long downloadedBytes;
    private long resumeOffset;
    private long totalLength;
    private File apkFile;
    private Context context;
    private boolean showToastOnFail;
    private boolean stopped;
    private String url;
    private String version;
    private AppDetail updateInfo;

    public ApkDownloadTask(AppDetail detail, Context context, boolean showToast) {
        this.context = context;
        url = detail.downloadUrl;
        Logger.debug(TAG, "marketUpdateUrl:" + url);
        version = detail.versionName;
        if (!StringUtils.isEmpty(version) && version.length() >= 10) {
            version = version.substring(0, 8);
        }
        updateInfo = detail;
        showToastOnFail = showToast;
    }

    private Boolean downloadApk() {
        // The name joins a cache key of this app's package with the shortened version, so each
        // offered version has its own file and a partial file for that version can be resumed.
        String filename = UrlCacheKey.buildCacheKey(context.getPackageName()) + version + ".apk";
        Logger.debug(TAG, "download filename :" + filename);
        apkFile = MarketUtils.getDownloadFile(context, filename);
        Logger.debug(TAG, "apkFile path :" + apkFile.getPath());
        // A file that already passes validation and carries a higher version code than the
        // installed app is reused without any network access; otherwise the download proceeds and
        // appends to whatever is already there.
        if(MarketUtils.isValidDownloadedFile(context,apkFile)){

            int currentCode = ApkUtils.getVersionCode(context,context.getPackageName());
            int newCode = ApkInstaller.versionCodeOf(context,apkFile.getAbsolutePath());

            Logger.debug(TAG, "file had download, currentCode is :" + currentCode+"　newCode:"+newCode);
            if(newCode > currentCode){
                return true;
            }

        }
        Proxy proxy = ProxyResolver.getUrlConnectionProxy(context);
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;

        try {
            // resume a partial download from the current file length
            if (apkFile.exists()) {
                resumeOffset = apkFile.length();
            } else {
                apkFile.createNewFile();
            }
            URL fix_url = new URL(url);
            HttpURLConnection connection;
            if (null == proxy) {
                connection = (HttpURLConnection) fix_url.openConnection();
            } else {
                connection = (HttpURLConnection) fix_url.openConnection(proxy);
            }
            // The header must be set before getContentLength, because that call opens the
            // connection; with 1000 bytes on disk it asks for "bytes=1000-", so the reported
            // length covers only the remainder.
            connection.setRequestProperty("Range", "bytes=" + resumeOffset
                    + "-");
            downloadedBytes = resumeOffset;
            totalLength = connection.getContentLength();

            inputStream = connection.getInputStream();
            byte[] buffer = new byte[8192];
            int readBytes;

            // Without external storage the bytes go to the app's private file of the same name,
            // opened in append mode so a resume keeps the earlier bytes.
            if (IoUtils.isExternalStorageMounted())
                fileOutputStream = new FileOutputStream(apkFile, true);
            else
                fileOutputStream = context.openFileOutput(filename, Context.MODE_WORLD_READABLE | Context.MODE_APPEND);
            while ((readBytes = inputStream.read(buffer)) != -1) {
                if( stopped ){
                    IoUtils.closeQuietly(inputStream);
                    IoUtils.closeQuietly(fileOutputStream);
                    connection.disconnect();
                }

                // Flushing each chunk keeps the on-disk length close to downloadedBytes, which the
                // next run reads back as its resume offset.
                fileOutputStream.write(buffer, 0, readBytes);
                downloadedBytes += readBytes;
                fileOutputStream.flush();
            }
            fileOutputStream.close();
        } catch (ClientProtocolException e) {
            // Failures are only logged; the result comes from the validity check below, and a
            // partial file is left in place for a later resume.
            Logger.info(TAG, "" + IoUtils.getStackTraceString(e));
        } catch (IOException e) {
            Logger.info(TAG, "" + IoUtils.getStackTraceString(e));
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(fileOutputStream);
        }
        // Success means the file passes MarketUtils validation. When the length is unknown (-1)
        // and there is no offset, any invalid file with bytes in it exceeds -1 + 0 and is deleted,
        // so the next run starts from zero.
        boolean flag = MarketUtils.isValidDownloadedFile(context,apkFile);
        // more bytes than expected means the partial file is corrupt
        if (!flag && downloadedBytes > totalLength + resumeOffset) {
            apkFile.delete();
            flag = false;
        }  
        return Boolean.valueOf(flag);
    }

    @Override
    protected Object doInBackground(Object params[]) {
        return downloadApk();
    }

    /**
     * Compares dotted versions segment by segment, counting missing segments as "0". Numeric
     * segments compare as longs, and a segment that fails to parse compares as text. For example
     * "1.2" vs "1.10" gives -1 because 2 < 10, "1.0" vs "1" gives 0, and "1.a" vs "1.b" gives a
     * negative String.compareTo value that need not be -1.
     */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i].trim() : "0";
            String y = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                long nx = Long.parseLong(x);
                long ny = Long.parseLong(y);
                c = nx < ny ? -1 : (nx > ny ? 1 : 0);
            } catch (NumberFormatException e) {
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    @Override
    protected void onPostExecute(Object obj) {
        Boolean downloaded = (Boolean) obj;
        super.onPostExecute(downloaded);
        if (downloaded) {
            Intent intent = new Intent(context, com.market.activity.MarketUpdateInfoActivity.class);
            intent.putExtra("market_version", version);
            intent.putExtra("market_change_log", updateInfo.changeLog);
            intent.putExtra("market_url", updateInfo.downloadUrl);
            // An update type of "2" forces the prompt even when the user ignored that version.
            boolean isForceUpdate = "2".equals(updateInfo.updateType);
            intent.putExtra("is_force_update", isForceUpdate);
            String ignoredVersion = DatabaseProvider.getTertiaryDatabase(context)
                    .getString("ignore.market.version.name", null);
            if (isForceUpdate)
                context.startActivity(intent);
            else if (StringUtils.isNotBlank(ignoredVersion)) {
                // The prompt appears when the stored ignored version is older than the offered
                // one; an equal or newer ignored version suppresses it, with a toast only if
                // showToast was set.
                if (version == null || compareVersions(ignoredVersion, version) < 0)
                    context.startActivity(intent);
                else if (showToastOnFail)
                    UiHelper.showToastResource(context, 2131230769);
            } else {
                context.startActivity(intent);

            }
        }
    }
}
