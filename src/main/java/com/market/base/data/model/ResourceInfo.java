package com.market.base.data.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 应用详情(detail 接口)，详情页、评论页与下载共用；通过 Bundle 传递
 * */
public class ResourceInfo implements Serializable
{
  public String id;
  public String name;
  public String iconUrl;
  public String categoryId;
  public String categoryName;
  public String category;
  public String developerName;
  public float rating;
  public String description;
  public String updateDate;
  public String versionName;
  public int versionCode;
  public String size;
  public String status;
  public String packageName;
  public String downloadUrl;
  public String resultStatus;
  public ArrayList<String> screenshots;
  public ArrayList<String> smallScreenshots;
  public AppItem2 follower;
  public String downloadKey;
  public int favoriteRank;
  public String downloadCount;
  public String shareContent;
  public String appType;
  public String extraInfo;
  public int downloadType;
  public int resourceType;
}
