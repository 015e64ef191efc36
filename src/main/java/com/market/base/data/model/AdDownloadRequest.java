package com.market.base.data.model;

/**
 * 广告/卡片/闪屏项(AD item)：点击时按 adType 打开页面或下载 packageUrl
 * */
public class AdDownloadRequest
{
  public String id;
  public String name;
  public String title;
  public String packageName;
  public int versionCode;
  public String versionName;
  public String packageUrl;
  public String imageUrl;
  public String iconUrl;
  public String size;
  public String adType;
  public String resultStatus;
  public String linkUrl;
  public String destUri;
  public String callbackId;
  public String supportId;
  public String category;
  public String color;
  public String uniqueKey;
  public AppItem2 follower;
  public String extraInfo;
  public String url;
  public String overTime;
  public String cacheDirName;
  public String imageDir;
}
