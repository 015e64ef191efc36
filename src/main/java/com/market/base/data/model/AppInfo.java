package com.market.base.data.model;

/**
 * 可更新应用的一项(appsignupdate 返回)，也用于分类/专题列表
 * */
public class AppInfo
{
  public String id;
  public String name;
  public String iconUrl;
  public String packageName;
  public String downloadUrl;
  public String size;
  public int versionCode;
  public String versionName;
  public String resultStatus;
  public String category;
  public String downloadKey;
  public String installedPath;
  public boolean ignored;
  public String summary;
  public String rightText;
  public String bottomText;
  public String appType;
  public String extraInfo;
}
