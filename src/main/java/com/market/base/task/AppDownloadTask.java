/*
 * Downloads one app package or ringtone file in the background, resumes from a partial file and
 * retries across several URLs, then checks the result and starts install or reports failure.
 * onPreExecute parses the URL list and sets the retry budget. doInBackground runs
 * downloadInBackground, which loops over prepareDownloadFile, connect and saveResponseContent and
 * returns an integer status code. onPostExecute maps that code to a toast and a statistics status,
 * or on 0 hands the file to the installer. Progress is published to onProgressUpdate and also
 * saved in preferences under packageName+versionCode. The offsets, target file and HTTP response
 * are fields shared by these steps, so the calls must keep this order.
 */
package com.market.base.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;

import com.common.text.TextUtils2;
import com.common.apk.ApkUtils;
import com.common.net.NetworkUtils;
import com.common.meta.AppIdReader;
import com.prefs.PreferenceStore;
import com.logging.Logger;
import com.logsdk.event.ErrorEvent;
import com.logsdk.event.LogEvent;
import com.logsdk.constants.ErrorCodes;
import com.logsdk.stats.StatisticsLogger;
import com.market.base.model.DownloadTask;
import com.market.base.install.ApkInstaller;
import com.market.base.install.InstallNotifier;
import com.market.base.download.DatabaseProvider;
import com.market.base.download.DownloadQueueManager;
import com.market.base.net.ProxyResolver;
import com.market.base.task2.AsyncTask2;
import com.market.base.util.IoUtils;
import com.market.base.util.MarketUtils;
import com.market.base.util.UrlCacheKey;
import com.market.base.util.ResourceFinder;
import com.market.base.config.util.StringUtils;
import com.market.base.database.DownloadDatabase;
import com.market.base.notice.DownloadMessages;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public final class AppDownloadTask extends AsyncTask2
{
  /**
   * One listener is shared by every instance. It gets onStart, onError (the status code in what),
   * onSuccess, and progress only while the queue manager reports the task as running.
   */
  public static TaskListener listener = null;

  /** Clears the listener when it is still owner, so a screen that has ended gets no more task callbacks. */
  public static void releaseListener(TaskListener owner)
  {
    if (listener == owner)
      listener = null;
  }

  /**
   * Bound to this task; sendProgressMessage posts its message codes here.
   */
  private Handler handler2;
  private PreferenceStore preferences;
  private DownloadTask appInfo;
  /**
   * Returned when processFinishedDownload rejects the file. onPostExecute tests for it last, so
   * code 6 removes the task from the queue and shows the mismatch toast.
   */
  private static Integer packageMismatchCode = Integer.valueOf(6);
  
  /**
   * Attempt budget. onPreExecute recomputes it from the URL list; urlRetryCount is the number of
   * attempts per URL.
   */
  private int maxReconnects;
  /**
   * 1-based number of the current attempt, passed to getApkUrl to choose the URL.
   */
  private int currentReconnect;
  private int urlRetryCount;
  /**
   * Length of the partial file when a request is sent; it becomes the Range start.
   */
  private long resumeOffset;
  /**
   * Bytes on disk so far: starts at resumeOffset and grows by each chunk written.
   */
  private long downloadedBytes;
  /**
   * Content length of the current response, which is only the remaining part when the server
   * answers 206.
   */
  private long totalBytes;
  private HttpClient httpClient;
  private HttpResponse httpResponse;
  private ApkInstaller installer;
  private File targetFile;
  private String fileName;
  private String packageName;
  private String taskKey;
  
  private boolean isMusic;
  private int progress;
  private InstallNotifier taskHelper;
  
  private DownloadQueueManager downloadManager;
  private Context context;
  
  private Message message;
  
  private ArrayList urlList;
  private String sourceTag;
  /**
   * Last HTTP status seen. A 404 here turns a final failure into code 9 instead of 3.
   */
  private int httpStatus;
  
  private int versionCode;

  public AppDownloadTask(Context context, DownloadTask appInfo, String sourceTag)
  {
    this.handler2 = new CallbackHandler(this);

    this.maxReconnects = 3;
    this.currentReconnect = 0;
    this.urlRetryCount = 3;
    
    this.resumeOffset = 0L;
    this.downloadedBytes = 0L;
    this.totalBytes = 0L;
    this.httpClient = null;
    this.httpResponse = null;
    this.installer = null;
    this.targetFile = null;
    this.fileName = null;
    this.packageName = null;
    this.taskKey = null;
    this.taskHelper = null;
    this.downloadManager = null;
    this.message = null;
    this.urlList = null;
    this.sourceTag = "";
    this.httpStatus = 200;

    this.context = context;
    this.preferences = DatabaseProvider.getPrimaryDatabase(context);
    this.taskHelper = new InstallNotifier(context, appInfo, this);
    this.installer = new ApkInstaller(context, this.taskHelper.createCallback());
    this.appInfo = appInfo;
    this.downloadManager = DownloadQueueManager.getInstance(context);
    this.sourceTag = sourceTag;
    // Music mode applies only when the category type equals that exact code. It switches to
    // ringtone storage with a .tmp name and skips the package-name check.
    this.isMusic = ((appInfo != null) && (!StringUtils.isEmpty(appInfo.categoryType)) && (appInfo.categoryType.equals("007003")));
  }

  /**
   * Replaces any previous client with a new one (20 s timeouts, redirects on, optional proxy) and
   * requests the file from offset, keeping the response in httpResponse. Returns true only for
   * status 200 or 206. It returns false when the task is cancelled, the URL is empty, the status
   * is anything else, or any exception is thrown.
   */
  private boolean connect(String url, long offset)
  {
    boolean ret = true;

    if(isCancelled() == true || StringUtils.isEmpty(url) == true) {
      return false;
    }

    Logger.debug("AppDownload:connectApk", "Connect:" + url);

    long start = System.currentTimeMillis();

    int responseCode = 0;
    String exeTime = "", responseCodeExcellent = "";

    try {
      HttpGet request = new HttpGet(url);

      // Releases the previous connection before the client field is overwritten.
      if(httpClient != null) {
        httpClient.getConnectionManager().shutdown();
      }
      
      BasicHttpParams params = new BasicHttpParams();
      
      HttpConnectionParams.setStaleCheckingEnabled(params, false);
      /* 20s */
      HttpConnectionParams.setConnectionTimeout(params, 20000);
      /* 20s */
      HttpConnectionParams.setSoTimeout(params, 20000);
      HttpConnectionParams.setSocketBufferSize(params, 8192);
      HttpClientParams.setRedirecting(params, true);
      
      HttpHost httpHost = ProxyResolver.getHttpHost(this.context);
      HttpProtocolParams.setUserAgent(params, "Mozilla/5.0(Linux; U; Android " + Build.VERSION.SDK + "; en-gb;) AppleWebKit/533.0 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
      
      if (httpHost != null) {
        params.setParameter("http.route.default-proxy", httpHost);
      }
      
      this.httpClient = new DefaultHttpClient(params);
      
      // For example, offset 0 sends "bytes=0-" and offset 4096 sends "bytes=4096-".
      request.addHeader("Range", "bytes=" + offset + "-");
      this.httpResponse = this.httpClient.execute(request);
      responseCode = this.httpResponse.getStatusLine().getStatusCode();
      
      /*
       * 请求结果的code以及时间 ,记录并上报
       */
      exeTime = "" + Logger.elapsed(start) + " s";
      responseCodeExcellent = "[Code ]" + " " + responseCode;
      Logger.debug("AppDownload:connectApk", responseCodeExcellent + " Time :" + exeTime + " url :" + url);
      StatisticsLogger.logRequest(this.context, responseCode + "",url, exeTime);
      this.httpStatus = responseCode;
      // A 200 reply to a ranged request means the whole body is coming. The partial file is
      // deleted and both counters reset so the body is written from byte 0. Example: offset 5000
      // with reply 200 leads to the file being deleted and resumeOffset set to 0.
      if(responseCode == 200 && offset > 0) {
        this.targetFile.delete();
        this.resumeOffset = 0L;
        this.downloadedBytes = 0L;
      }
      if(responseCode != 200 && responseCode != 206) {
        ret = false;
      }
    } catch (IllegalArgumentException illegalArgument) {
      ret = false;
    } catch(Exception e) {
      ret = false;
      Logger.debug("ApplicationDownloadTask:connectApk Exception", IoUtils.getStackTraceString(e));
    }
    return ret;
  }

  /* 每个下载地址重试urlRetryCount次，超出列表时使用默认地址 */
  private String getApkUrl(int reconnectIndex)
  {
    // Example with urlRetryCount 3 and two list URLs: attempts 1–2 map to index 0, attempts 3–5 to
    // index 1, and attempts 6–9 fall outside the list and use downloadUrl. An empty list entry
    // also falls back to downloadUrl.
    String url;
    if(this.urlList != null && !this.urlList.isEmpty()) {
      int urlIndex = reconnectIndex / this.urlRetryCount;
      Logger.debug("ApplicationDownloadTask:getApkUrl", "URL Index is :" + urlIndex);
      if(urlIndex >= 0 && urlIndex < this.urlList.size()) {
        url = (String) this.urlList.get(urlIndex);
        if(TextUtils.isEmpty(url)) {
          url = this.appInfo.downloadUrl;
        }
      } else {
        url = this.appInfo.downloadUrl;
      }
    } else {
      url = this.appInfo.downloadUrl;
    }
    return url;
  }

  /**
   * Returns the status code that onPostExecute reads: 0 success, 1 bad input or corrupt file, 3
   * retries exhausted, 4 no space without external storage, 5 external storage required but
   * missing, 6 package mismatch, 7 no network, 8 no space after falling back to internal storage,
   * 9 final status 404, 10 network lost mid-download.
   */
  private Integer downloadInBackground()
  {
    String checkPacketName = null;
    if(this.appInfo == null) {
      return Integer.valueOf(1);
    }

    this.packageName = appInfo.packageName;
    this.versionCode = appInfo.versionCode;
    // Preference key under which progress is stored.
    this.taskKey = this.packageName + this.versionCode;
    
    /*如果网络没有连接*/
    if(!NetworkUtils.isNetworkAvailable(this.context))
    {
    	return Integer.valueOf(7);
    }
    
    /*应用ID小于50000000时必须有外部存储*/
    try {
      // If the meta value is missing or not a number, the exception is caught and this storage
      // check is skipped.
      if(Integer.parseInt(AppIdReader.readValue(this.context, "com.market.appid")) < 50000000 &&
          !IoUtils.isExternalStorageMounted())
      {
        return Integer.valueOf(5);
      }
    } catch(Exception e) {
      e.printStackTrace();
    }
    /*如果PackageName DownloadUrl ResourceId有一个为空时*/
    if(StringUtils.isBlankOrNull(appInfo.packageName) ||
        StringUtils.isBlankOrNull(appInfo.downloadUrl)
        || StringUtils.isBlankOrNull(appInfo.resourceId)
    ) {
      return Integer.valueOf(1);
    }

    // In music mode, a finished file that already exists sets progress to 100 here, so the task
    // reports success without any network work.
    this.prepareDownloadFile();
    if(progress == 100)
    {
    	return Integer.valueOf(0);
    }
    
    this.httpStatus = 200;
    int tempCurrentReconnect = 0;
    
    while (true) {
      // This is the exit point after the last attempt or on cancel; the result is decided from
      // what is on disk and from progress.
      if(tempCurrentReconnect >= this.maxReconnects || isCancelled() == true) {
        boolean valid = MarketUtils.isValidDownloadedFile(this.context, this.targetFile);

        if (this.isMusic)
        {
        	// In music mode processFinishedDownload skips the package check, so progress 100
        	// always yields 0 here.
        	return progress == 100? 
          		(processFinishedDownload()? 0 : packageMismatchCode) : 
          		(httpStatus == 404 ? 9 : 3);
        }
        
        if (valid)
          return (this.processFinishedDownload()) ? Integer.valueOf(0) : packageMismatchCode;
        
        /*下载失败时*/
        if (this.progress != 100) {
          return ((httpStatus==404) ? 9 : 3);
        }

        /*文件损坏时*/
        this.targetFile.delete();
        // Stored and published progress are reset so the UI and the next run start from zero.
        this.progress = 0;
        this.preferences.putInt(this.taskKey, 0);
        appInfo.progress = this.progress;
        publishProgress(new Integer[]{Integer.valueOf(this.progress)});

        return 1;
      }

      // 1-based, so attempt numbering starts at 1 when getApkUrl divides it.
      this.currentReconnect = (tempCurrentReconnect + 1);
      Logger.debug("ApplicationDownloadTask.doInBackground()," , "  mCurrentReconnect: " + currentReconnect + " all:" + maxReconnects);
      int postion = 0;

      if(this.isMusic) {
        checkPacketName = this.fileName;

        // The character code 46 is '.'. A ringtone file name whose last extension is not "tmp"
        // counts as already finished.
        if(StringUtils.isEmpty(checkPacketName) == false &&
            (postion = checkPacketName.lastIndexOf(46)) > 0 &&
            !checkPacketName.substring(postion + 1).equals("tmp")) {
          postion = 1;
        } else {
          postion = 0;
        }

        if(postion != 0) {
          processFinishedDownload();
          return 0;
        }
      }

      // A valid file already on disk skips the network entirely.
      if(MarketUtils.isValidDownloadedFile(this.context, this.targetFile)) {
        return processFinishedDownload() ? Integer.valueOf(0) : packageMismatchCode;
      }

      try {
        // Recomputed before each attempt so resumeOffset matches the current partial file's
        // length.
        this.prepareDownloadFile();
        Logger.debug("ApplicationDownloadTask.doInBackground() ", "package url:" + this.appInfo.downloadUrl);

        if(this.connect(getApkUrl(this.currentReconnect), this.resumeOffset)) {
          LogEvent e = new LogEvent();
          e.packageName = this.appInfo.packageName;
          e.versionCode = this.appInfo.versionCode;
          e.downloadUrl = this.appInfo.downloadUrl;
          e.sourceType = this.appInfo.sourceType;
          e.extra = this.appInfo.extraInfo;
          e.errorCode = ErrorCodes.DOWNLOAD_CONNECTED;
          e.sourceTag = this.sourceTag;
          e.resumable = this.appInfo.resumable ? 1 : 0;
          e.trackingId = this.appInfo.trackingId;
          StatisticsLogger.logDownloadStart(this.context, e);
          
          if(this.isMusic) {
            StatisticsLogger.logMusicDownloadStart(this.context, e.extra, this.packageName);
          } else if("3".equals(e.sourceType) || "4".equals(e.sourceType)) {
            StatisticsLogger.logSpecialDownloadStart(this.context, e, this.appInfo.extraInfo);
          } else {
            StatisticsLogger.logAppDownloadStart(this.context, e, this.appInfo.extraInfo);
          }

          this.saveResponseContent();
        }
      } catch(IllegalStateException e) {
          Logger.debug("ApplicationDownlaodTask", "" + IoUtils.getStackTraceString(e));
      } catch (IOException e) {
        e.printStackTrace();
        Logger.debug("ApplicationDownlaodTask:SpaceFullException", "" + IoUtils.getStackTraceString(e));

        // The space-full exceptions end the loop at once with codes 8 or 4 instead of retrying.
        if(e instanceof CallbackIOException) {
          tempCurrentReconnect = 8;
          return tempCurrentReconnect;
        }

        if(e instanceof ListenerIOException) {
          tempCurrentReconnect = 4;
          return tempCurrentReconnect;
        }
        /*  中断网络可能是由于网络可用，但是由于配置或者处于漫游状态等原因而不可用
         * 如果网络已经断开，直接return 线程 */
        ConnectivityManager connectivityManager  = null;
        NetworkInfo activeNetInfo = null;
        connectivityManager  = (ConnectivityManager) this.context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if(!NetworkUtils.isNetworkAvailable(this.context) ||
            (activeNetInfo == null
            || (activeNetInfo.isAvailable() == true
            && activeNetInfo.isConnectedOrConnecting() == false
            && activeNetInfo.isFailover() == false))
        ) {
          Logger.error("downloadError", "NETWORK_INTERRUPTION_OR_UNSTABLE");
          return 10;
        }
      } finally {
        if(this.httpClient != null) {
          this.httpClient.getConnectionManager().shutdown();
        }
      }

      ++tempCurrentReconnect;
    }
  }

  /**
   * Derives the file from the URL's cache key. Music uses the URL's extension, or "mp3" when it
   * has none; an existing final file marks the task done, and otherwise the name gets a .tmp
   * suffix. Apps use key.apk in the download directory. An existing file's length becomes
   * resumeOffset. Example: a 4096-byte partial file gives Range "bytes=4096-" with downloadedBytes
   * 4096.
   */
  private void prepareDownloadFile()
  {
    this.packageName = this.appInfo.packageName;
    this.versionCode = this.appInfo.versionCode;
    this.taskKey = this.packageName + this.versionCode;
    this.fileName = UrlCacheKey.buildCacheKey(appInfo.downloadUrl);

    if(this.isMusic) {
      String fileExtension = MarketUtils.getFileExtension(this.appInfo.downloadUrl);

      if(StringUtils.isEmpty(fileExtension)) {
        fileExtension = "mp3";
      }
      
      this.targetFile = MarketUtils.getRingFile(this.context, this.fileName + "." + fileExtension);
      
      if (this.targetFile.exists())
      {
          progress = 100;
          processFinishedDownload();
          return;
      }
      
      this.fileName = this.fileName + "." + fileExtension + ".tmp";
      this.targetFile = MarketUtils.getRingFile(this.context, this.fileName);
    } else {
      this.fileName = this.fileName + ".apk";
      this.targetFile = MarketUtils.getDownloadFile(this.context, this.fileName);
    }

    if(this.targetFile.exists()) {
      this.resumeOffset = this.targetFile.length();
    }

    this.totalBytes = 0L;
    this.downloadedBytes = this.resumeOffset;
  }
  
  /**
   * 安装程序文件
   */
  private void installApkFile()
  {
	StatisticsLogger.logInstallMode(context, this.packageName, false);
    StatisticsLogger.logInstallStart(this.context, packageName, versionCode,
        this.appInfo.downloadUrl, this.appInfo.sourceType);
    this.installer.openApk(this.targetFile.getPath());
  }

  /**
   * For apps, reads the package name inside the file. If that name is readable and differs from
   * the expected one, it logs a mismatch event with the response headers, deletes the file and
   * returns false. An unreadable name passes. On success it records progress 100 and the file
   * path, and saves the record state.
   */
  private boolean processFinishedDownload()
  {
    Logger.debug("ApplicationDownloadTask.processFinishedDownload()", "apkPackageName:" + this.packageName + " " + this.versionCode);
    
    if(this.isMusic) {
      StatisticsLogger.logMusicDownloadFinished(this.context, this.packageName, "" + this.versionCode);
    } else {
      StatisticsLogger.logDownloadFinished(this.context, this.packageName, this.versionCode);
      String packageNameInFile = ApkUtils.getApkPackageName(this.context, this.targetFile.getAbsolutePath());
      if(StringUtils.isEmpty(packageNameInFile) == false &&
          !this.appInfo.packageName.equals(packageNameInFile)) {
        
        ErrorEvent event = new ErrorEvent();
        event.uuid = TextUtils2.getQueryParameter(this.appInfo.downloadUrl, "uuid");
        event.sessionId = TextUtils2.getQueryParameter(this.appInfo.downloadUrl, "uuid");
        event.expectedPackage = this.appInfo.packageName;
        event.expectedVersion = this.appInfo.versionCode + "";
        event.actualPackage = packageNameInFile;
        event.actualVersion = ApkUtils.getVersionCode(this.context, this.targetFile.getAbsolutePath()) + "";
        event.headers = this.buildHeadersInfo();
        event.downloadUrl = this.appInfo.downloadUrl;
        StatisticsLogger.logPackageMismatch(this.context, event);
        
        this.targetFile.delete();
        return false;
      }
    }
    
    if(this.appInfo != null) {
      this.appInfo.progress = 100;
      this.appInfo.filePath = this.targetFile.getPath();
    }
    
    
    DownloadQueueManager.getInstance(this.context).saveRecordState(this.appInfo, this.isMusic);
    return true;
  }

  /**
   * Builds "ip:<host>|Name:Value|Name:Value|" from the last response, or "" when no request has
   * been made.
   */
  private String buildHeadersInfo() {
    String ret;
    if(this.httpResponse == null) {
      ret = "";
    } else {
      StringBuilder sb = new StringBuilder();
      sb.append("ip:");
      sb.append(NetworkUtils.getHostAddress(this.appInfo.downloadUrl));
      sb.append("|");
      Header[] headers = this.httpResponse.getAllHeaders();
      if(headers != null && headers.length > 0) {
        for(Header oneHeader : headers) {
          sb.append(oneHeader.getName());
          sb.append(":");
          sb.append(oneHeader.getValue());
          sb.append("|");
        }
      }

      ret = sb.toString();
    }

    return ret;
  }

  /**
   * 从载荷读取数据到文件
   */
  @SuppressWarnings("deprecation")
  private void saveResponseContent() throws IOException
  {
    if(this.httpResponse.getEntity() == null)
    {
          return;
    }

    OutputStream out = null;
    try {
        // An unknown length (negative) passes the space checks and disables the overrun stop
        // below; progress is then clamped to the 0..100 range.
        this.totalBytes = this.httpResponse.getEntity().getContentLength();
        FileOutputStream fileOut;
        
        /*判断从远程流中读取的流大小否超出手机Sd的容量*/
        if(IoUtils.isExternalStorageMounted()) {
          fileOut = new FileOutputStream(targetFile, true);
          long availExternalSize = 0;
          if ("mounted".equals(Environment.getExternalStorageState()))
          {
              File sdcardDir = Environment.getExternalStorageDirectory();
              StatFs sf = new StatFs(sdcardDir.getPath());
              long blockSize = (long) sf.getBlockSize();
              long availCount = (long) sf.getAvailableBlocks();
              availExternalSize = availCount * blockSize;
          }
          
          if(totalBytes > availExternalSize){
            fileOut.close();
            /*将文件存储到数据中*/
            targetFile = new File(context.getFilesDir(), fileName);
            if(targetFile.exists()) {
              resumeOffset = targetFile.length();
              downloadedBytes = resumeOffset;
            }else{
              targetFile.createNewFile();
            }
              
            new FileOutputStream(targetFile, true).close();

            // The reconnect uses attempt index 0, so the first list URL or downloadUrl, resuming
            // from the internal file's length.
            if (connect(getApkUrl(0), this.resumeOffset))
            {
              totalBytes = this.httpResponse.getEntity().getContentLength();
            }
            else
            {
              throw new IOException("Reconnect failed");
            }
            fileOut = context.openFileOutput(fileName, Context.MODE_APPEND | Context.MODE_WORLD_READABLE);
            long availInternalSize = getAvailableDataBytes();
            
            if(totalBytes > availInternalSize){
              if(this.httpClient != null) {
                this.httpClient.getConnectionManager().shutdown();
              }
              throw new CallbackIOException(this, "Space Full!!");
            }
          } 
        }else{
          fileOut = context.openFileOutput(fileName, Context.MODE_APPEND | Context.MODE_WORLD_READABLE);
          long availInternalSize = getAvailableDataBytes();
          
          if(totalBytes > availInternalSize){
            if(this.httpClient != null) {
              this.httpClient.getConnectionManager().shutdown();
            }
            throw new ListenerIOException(this, "Space Full!!");
          }
        }

        InputStream in = httpResponse.getEntity().getContent();
        out = new BufferedOutputStream(fileOut);
        
        int readSize = 0;
        byte[] buff = new byte[1024 * 10];
        while (true)
        {
          readSize = in.read(buff);

          if (readSize == -1 || isCancelled())
            break;

          out.write(buff, 0, readSize);

          downloadedBytes += readSize;

          // Stops once more bytes have arrived than the expected full size.
          if (totalBytes >= 0 && downloadedBytes > totalBytes + resumeOffset)
            break;
          
          // Progress counts against the full file size. Example: resumeOffset 4000 and totalBytes
          // 6000, after 3000 new bytes, gives 7000/10000 = 70.
          int currentProgress = (int)(100.0D * downloadedBytes / (totalBytes + resumeOffset));
          if (currentProgress < 0)
          {
              currentProgress = 0;
          } else if (currentProgress > 100)
          {
              currentProgress = 100;
          }
          
          progress = currentProgress;

          //更新数据库中的进度表
          preferences.putInt(taskKey, progress);
          appInfo.progress = progress;
          //通知未知更改 百分比{0-100}
          publishProgress(new Integer[]{Integer.valueOf(progress)});
          // Flushing each chunk keeps the on-disk length in step with downloadedBytes, which a
          // later resume reads as its offset.
          out.flush();
        }

    } finally {
        if(out != null)
        {
              out.flush();
        }
        
        IoUtils.closeQuietly(out);

        if(this.httpClient != null) {
          this.httpClient.getConnectionManager().shutdown();
        }
        
    }
  }
  
  @SuppressWarnings("deprecation")
  private static long getAvailableDataBytes()
  {
    StatFs sf = new StatFs(Environment.getDataDirectory().getPath());
    long blockSize = (long)sf.getBlockSize();
    long availCount = (long)sf.getAvailableBlocks();
    return availCount*blockSize;
  }

  @Override
  public final void onPreExecute()
  {
    if (this.appInfo != null) {
      this.packageName = this.appInfo.packageName;
      this.versionCode = this.appInfo.versionCode;
    }

    if (this.message == null) {
      this.message = new Message();
    }

    this.message.obj = (this.packageName + this.versionCode);

    if (listener != null) {
      listener.onStart(this.message);
    }

    this.downloadManager.updateDownloadNotification();
    this.downloadManager.updateCompletedNotification();

    if(this.appInfo != null) {
      this.urlList = MarketUtils.parseApkUrls(this.appInfo.downloadUrl);
    }

    if(this.urlList != null && !this.urlList.isEmpty()) {
      this.maxReconnects = this.urlList.size() * this.urlRetryCount;
      this.maxReconnects += this.urlRetryCount;
    } else {
      this.maxReconnects = this.urlRetryCount;
    }
  }
  
  public final void sendProgressMessage(int msgWhat)
  {
    Message msg = this.handler2.obtainMessage(msgWhat);
    msg.sendToTarget();
  }

  @Override
  public final void onPostExecute(Object result)
  {
    Integer result2 = (Integer)result;
    ResourceFinder rf = ResourceFinder.getInstance(this.context);

    this.downloadManager.pauseTask(this.packageName + this.versionCode);
    this.downloadManager.updateDownloadNotification();
    this.downloadManager.updateCompletedNotification();
    
    int code = result2.intValue();
    
    if (this.message == null) {
      this.message = new Message();
    }

    this.message.obj = (this.packageName + this.versionCode);
    if(code != 0) {
        if(listener != null) {
          Message reason = new Message();
          reason.what = code;
          listener.onError(reason);
        }

        int stringId = 0;
        // Default status "6" is kept for package mismatch and for any code not listed below.
        String statusCode = "6";

        if(7 == code)
        {
        	statusCode = "7";
        }
        else if(code == 1)
        {
          statusCode = "1";
          stringId = rf.getStringId("pi_download_model_error");
        }
        else if(code == 2)
        {
          statusCode = "2";
          stringId = rf.getStringId("pi_download_url_error");
        }
        else if(code == 3)
        {
          statusCode = "3";
        }
        else if(code == 4)
        {
          // Both space-full codes, 4 and 8, report status "5"; only code 4 shows a toast.
          statusCode = "5";
          stringId = rf.getStringId("pi_space_full_error");
        }
        else if(code == 8)
        {
          statusCode = "5";
        }
        else if(code == 5)
        {
          statusCode = "4";
          stringId = rf.getStringId(DownloadMessages.noSdcardError);
        }
        else if(code == 9)
        {
          statusCode = "3";
          stringId = rf.getStringId("pi_no_find_file_error");
        }
        else if(code == 10)
        {
          statusCode = "8";
        }
        else if(code == AppDownloadTask.packageMismatchCode.intValue())
        {
          this.downloadManager.removeTask(this.appInfo.packageName, this.appInfo.versionCode);
          stringId = rf.getStringId("pi_packagename_not_match");
        }

        if (stringId != 0) {
          MarketUtils.showToastResource(this.context, stringId);
        }

        StatisticsLogger.logDownloadFailed(this.context, this.appInfo.downloadUrl, statusCode);
      } else {
        //铃声
        if(this.isMusic) {
          // Ringtone success marks the record installed and puts the file path and resource id
          // into the message's bundle for the listener.
          this.appInfo.downloaded = true;
          Logger.info("ApplicationDownloadTask", "" + this.appInfo.downloaded);
          DownloadDatabase.getInstance(this.context).markInstalled(this.appInfo.packageName, this.appInfo.versionCode);
          this.message.getData().putString("musicfile", this.appInfo.filePath);
          this.message.getData().putString("musicid", this.appInfo.resourceId);
          if ((listener != null))
          {
            listener.onSuccess(this.message);
          }
          
        } else {
          //成功 接口回调
          if (listener != null && !this.isMusic)
          {
            listener.onSuccess(this.message);
          }
          
          //自动下载铃声
          DownloadTask ringTask = DownloadDatabase.getInstance(this.context).findByFollowId(this.appInfo.resourceId);
          if (ringTask != null)
              DownloadQueueManager.getInstance(this.context).enqueueRecord(ringTask);
          
          Logger.debug("ApplicationDownloadTask.installApk()", "apkFile:" + this.targetFile.getPath());
          boolean isToolSupportAutoInstall = MarketUtils.getMetaBoolean(this.context, "com.market.auto_install");
          boolean isSettingSupportAutoInstall = DatabaseProvider.getSecondaryDatabase(this.context).getBoolean("auto_install_key", true);
          
          // Automatic install needs the installer's canInstall, the user setting (default true)
          // and the meta flag. When it applies, the task key is marked in sharedTasks first;
          // otherwise the user-facing install path is used.
          if (this.installer.canInstall() && isSettingSupportAutoInstall) {
            if(isToolSupportAutoInstall) {
              DownloadQueueManager.sharedTasks.put(appInfo.packageName + appInfo.versionCode, true);
              taskHelper.showInstalling();
              StatisticsLogger.logInstallMode(context, packageName, true);
              installer.install(targetFile.getPath(),packageName,appInfo.downloadUrl, appInfo.sourceType, appInfo.trackingId);
            } else {
              this.installApkFile();
            }
          } else {
            //手动安装
            this.installApkFile();
          }
        }
      }
  }

  @Override
  public final void onProgressUpdate(Object[] values)
  {
    Integer[] values2 = (Integer[])values;
    if (this.message == null) {
      this.message = new Message();
    }

    this.message.obj = (this.packageName + this.versionCode);
    
    if (listener != null && this.downloadManager.isRunning(this.packageName + this.versionCode)) {
      listener.onProgressUpdate(this.message, values2[0]);
    }
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    return this.downloadInBackground();
  }

  /**
   * True when the task has a non-empty note.
   */
  public final boolean hasNote() {
    return this.appInfo != null && !StringUtils.isEmpty(this.appInfo.note);
  }

  public final DownloadTask getAppInfo() {
    return this.appInfo;
  }

  
}
