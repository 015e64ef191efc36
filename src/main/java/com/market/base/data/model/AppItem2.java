package com.market.base.data.model;

import java.io.Serializable;

/**
 * 列表中的一个应用(APP item)，由 JsonDataParser 解析
 * */
public class AppItem2 implements Serializable
{
  public String id;
  public String name;
  public String iconUrl;
  public String packageName;
  public String downloadUrl;
  public String size;
  public String installState;
  public int versionCode;
  public String versionName;
  public String developerName;
  public String updateDate;
  public String resultStatus;
  public String category;
  public String subtitle;
  public String downloadKey;
  public int favoriteRank;
  public String organization;
  public AppItem2 follower;
  public String count;
  public String cornerType;
  public String extraFlag = "";
  public String downloadInfo;
  public String appType;
  public String extraInfo;
  public int downloadType;
  public boolean isApp;
  public boolean selected;
}
