/*
 * Downloads a new version of this app's APK in the background and offers to install it.
 * DownloadClickListener starts the task with the activity's update URL. onPreExecute shows the
 * download panel, downloadApk either reuses a finished file or resumes a partial one with an HTTP
 * Range request, onProgressUpdate draws the percentage, and onPostExecute starts the installer or
 * hides the panel. All download state (apkFile, the byte counters, progress, cancelled) lives in
 * fields of MarketUpdateInfoActivity, and this task writes those fields on its worker thread.
 */
package com.market.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.http.client.ClientProtocolException;

import com.common.apk.ApkUtils;
import com.logging.Logger;
import com.market.R;
import com.market.base.install.ApkInstaller;
import com.market.base.net.ProxyResolver;
import com.market.base.util.UrlCacheKey;
import com.market.base.util.IoUtils;
import com.market.base.util.MarketUtils;

final class ApkDownloadTask extends AsyncTask
{
    /**
     * The activity whose views and download fields every callback of this task reads and writes.
     */
    final MarketUpdateInfoActivity activity;
    
    ApkDownloadTask(final MarketUpdateInfoActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Returns true only when the APK file declares this app's own package name and carries the
     * same set of signatures as the installed copy. An unparsable archive, an empty signature list
     * or a missing installed package all give false.
     */
    private boolean hasInstalledSignature(final File file) {
        final PackageManager pm = this.activity.getPackageManager();
        final String packageName = this.activity.getPackageName();
        final PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0 || !packageName.equals(archive.packageName)) {
            return false;
        }
        try {
            final PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Both arrays go into HashSets, so order and repeated entries do not matter: installed
            // {A,B} against archive {B,A} matches, but {A} against {A,B} does not.
            return installed.signatures != null && installed.signatures.length > 0
                    && new HashSet<Signature>(Arrays.asList(installed.signatures)).equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        }
        catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    
    /**
     * Returns true when apkFile ends up a valid, same-signed APK. An existing file is checked
     * first. A valid file with foreign signatures is deleted and downloaded again from 0. A valid
     * same-signed file whose versionCode is higher than the installed app's is reused with no
     * network call. Anything else is kept and resumed from its current length.
     */
    private Boolean downloadApk(final String... urls) {
        OutputStream output = null;
        // The file name is built from the package prefix, versionName and ".apk", so each
        // version has its own file.
        final String fileName = UrlCacheKey.buildCacheKey(this.activity.getPackageName()) + this.activity.versionName + ".apk";
        Logger.debug("MarketUpdate:doInBackground", "download filename :" + fileName);
        this.activity.apkFile = MarketUtils.getDownloadFile(this.activity.getApplicationContext(), fileName);
        Logger.debug("MarketUpdate:doInBackground", "apkFile path :" + this.activity.apkFile.getPath());
        if (MarketUtils.isValidDownloadedFile(this.activity.getApplicationContext(), this.activity.apkFile) && !this.hasInstalledSignature(this.activity.apkFile)) {
            this.activity.apkFile.delete();
        }
        else if (MarketUtils.isValidDownloadedFile(this.activity.getApplicationContext(), this.activity.apkFile)) {
            final int currentCode = ApkUtils.getVersionCode(this.activity.getApplicationContext(), this.activity.getPackageName());
            final int newCode = ApkInstaller.versionCodeOf(this.activity.getApplicationContext(), this.activity.apkFile.getAbsolutePath());
            Logger.debug("MarketUpdate:doInBackground", "file had download, currentCode is :" + currentCode + "\u3000newCode:" + newCode);
            // An equal or lower versionCode falls through to the download, which then requests
            // bytes from the end of the existing file.
            if (newCode > currentCode) {
                return true;
            }
        }
        final Proxy proxy = ProxyResolver.getUrlConnectionProxy(this.activity);
        InputStream input = null;
        try {
            // The current file length becomes the resume offset, so a file deleted just above
            // starts again from 0.
            if (this.activity.apkFile.exists()) {
                this.activity.previousBytes = this.activity.apkFile.length();
            }
            else {
                this.activity.previousBytes = 0L;
                this.activity.apkFile.createNewFile();
            }
            final URL url = new URL(urls[0]);
            final HttpURLConnection connection;
            if (proxy == null) {
                connection = (HttpURLConnection)url.openConnection();
            }
            else {
                connection = (HttpURLConnection)url.openConnection(proxy);
            }
            // resume after the bytes already on disk
            connection.setRequestProperty("Range", "bytes=" + this.activity.previousBytes + "-");
            this.activity.downloadedBytes = this.activity.previousBytes;
            // getContentLength gives -1 when the server sends no length, which makes the progress
            // denominator previousBytes - 1.
            this.activity.totalBytes = connection.getContentLength();
            // totalBytes covers only the remaining bytes, so the total is totalBytes +
            // previousBytes. For example, 4 MB on disk plus 6 MB remaining starts at 40%.
            this.activity.progress = (int)((float)this.activity.downloadedBytes / (this.activity.totalBytes + this.activity.previousBytes) * 100.0F);
            this.publishProgress(new Integer[] { this.activity.progress });
            input = connection.getInputStream();
            final byte[] buffer = new byte[16384];
            // With external storage mounted, apkFile is opened for append, which keeps the bytes
            // already on disk. Otherwise the app's private file of the same name is opened.
            if (IoUtils.isExternalStorageMounted()) {
                output = new FileOutputStream(this.activity.apkFile, true);
            }
            else {
                output = this.activity.getApplicationContext().openFileOutput(fileName, 32769);
            }
            while (true) {
                final int read = input.read(buffer);
                if (read == -1) {
                    break;
                }
                if (this.activity.cancelled) {
                    IoUtils.closeQuietly((Closeable)input);
                    IoUtils.closeQuietly(output);
                    connection.disconnect();
                }
                output.write(buffer, 0, read);
                this.activity.downloadedBytes += (long)read;
                this.activity.progress = (int)((float)this.activity.downloadedBytes / (this.activity.totalBytes + this.activity.previousBytes) * 100.0F);
                this.publishProgress(new Integer[] { this.activity.progress });
                output.flush();
            }
            output.close();
        }
        catch (ClientProtocolException e) {
            // Network and I/O failures are only logged. Control goes on to the validation below,
            // so a partial file stays on disk for the next resume unless that check deletes it.
            Logger.error("MarketUpdateInfoActivty", "" + IoUtils.getStackTraceString(e));
        }
        catch (IOException e) {
            Logger.error("MarketUpdateInfoActivty", "" + IoUtils.getStackTraceString(e));
        }
        finally {
            IoUtils.closeQuietly((Closeable)input);
            IoUtils.closeQuietly(output);
        }
        boolean valid = MarketUtils.isValidDownloadedFile(this.activity.getApplicationContext(), this.activity.apkFile);
        if (valid && !this.hasInstalledSignature(this.activity.apkFile)) {
            this.activity.apkFile.delete();
            valid = false;
        }
        // An invalid file holding more bytes than announced is deleted, so the next attempt starts
        // from zero instead of resuming after it. Example: 4 MB on disk plus 6 MB announced gives
        // a limit of 10 MB, and 10.5 MB read deletes the file. When the length was unknown (-1),
        // the limit is previousBytes - 1, so any invalid file is removed.
        if (!valid && this.activity.downloadedBytes > this.activity.totalBytes + this.activity.previousBytes) {
            this.activity.apkFile.delete();
            valid = false;
        }
        return valid;
    }
    
    @Override
    protected final Object doInBackground(final Object[] array) {
        // Only the first element of the String array is used, as the download URL.
        return this.downloadApk((String[])array);
    }
    
    @Override
    protected final void onPostExecute(final Object o) {
        final Boolean success = (Boolean)o;
        // The cancel and ignore-version controls stay hidden for a forced update and reappear
        // otherwise, whatever the download result.
        if (this.activity.forceUpdate) {
            this.activity.cancelContainer.setVisibility(8);
            this.activity.ignoreVersionView.setVisibility(8);
        }
        else {
            this.activity.ignoreVersionView.setVisibility(0);
            this.activity.cancelContainer.setVisibility(0);
        }
        // On success the installer starts at once, and the panel becomes an install button bound
        // to OpenFileClickListener, with changeLogView set to 10 lines. On failure the download
        // panel and the ignore-version view are hidden and the update button is shown again.
        if (success) {
            ApkUtils.installApk(this.activity, this.activity.apkFile.getPath());
            this.activity.downloadContainer.setVisibility(8);
            this.activity.ignoreVersionView.setVisibility(8);
            this.activity.ignoreContainer.setVisibility(0);
            this.activity.updateButton.setVisibility(0);
            this.activity.changeLogView.setLines(10);
            this.activity.updateButton.setText(R.string.btn_install);
            this.activity.updateButton.setOnClickListener(new OpenFileClickListener(this));
        }
        else {
            this.activity.downloadContainer.setVisibility(8);
            this.activity.ignoreVersionView.setVisibility(8);
            this.activity.updateButton.setVisibility(0);
        }
    }
    
    @Override
    protected final void onPreExecute() {
        // Swaps the ignore row for the download panel before the worker thread starts.
        this.activity.ignoreContainer.setVisibility(8);
        this.activity.downloadContainer.setVisibility(0);
        // The counters reset on the UI thread before the background work starts; previousBytes is
        // not reset here.
        this.activity.downloadedBytes = 0L;
        this.activity.progress = 0;
    }
    
    @Override
    protected final void onProgressUpdate(final Object[] array) {
        // Each published value carries one integer percentage, shown both as text and on the
        // progress bar.
        final Integer[] values = (Integer[])array;
        this.activity.percentView.setText((CharSequence)(values[0] + "%"));
        this.activity.downloadProgress.setProgress((int)values[0]);
    }
}
