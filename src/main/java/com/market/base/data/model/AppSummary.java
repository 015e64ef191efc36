package com.market.base.data.model;

/**
 * 专题列表/搜索页专题格子中的一项
 * */
public class AppSummary
{
  public String id;
  public String name;
  public String iconUrl;
  public String imageUrl;
  public String description;
  public String length;
  public String badgeFlag;
  public String versionNumber;
}
