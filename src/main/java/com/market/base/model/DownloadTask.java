package com.market.base.model;

/**
 * 下载记录：由 DownloadRecordBuilder 生成，DownloadDatabase 持久化，AppDownloadTask 执行
 * */
public class DownloadTask
{
  public int id;
  public String resourceId;
  public String title;
  public String subtitle;
  public String iconUrl;
  public String size;
  public String packageName;
  public int versionCode;
  public String versionName;
  public String downloadUrl;
  public String resourceUrl;
  public String reportUrl;
  public String appType;
  public String categoryType;
  public String sourceModes;
  public String sourceType;
  public String trackingId;
  public String extraInfo;
  public String filePath;
  public String followId;
  public String note;
  public String timestamp;
  public int progress;
  public int ringTime;
  public int downloadStyle;
  public int index;
  public boolean installed;
  public boolean downloaded;
  public boolean ignoreUpgrade;
  public boolean needUpgrade;
  public boolean musicDeleted;
  public boolean isApp;
  public boolean resumable;
  
  /**
   * 下载队列、进度与界面标签共用的键：包名 + 版本号
   * */
  public final String getKey()
  {
    return this.packageName + this.versionCode;
  }
}
