package com.market.base.data.model;

/**
 * 市场自身的升级信息(new_app_update 返回)
 * */
public class AppDetail
{
  public String downloadUrl;
  public String versionName;
  public String changeLog;
  public String updateType;
  public String marketDomain;
  public String cloudDomain;
  public String statInfo;
}
