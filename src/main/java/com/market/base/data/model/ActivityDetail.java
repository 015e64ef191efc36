package com.market.base.data.model;

import java.util.ArrayList;

/**
 * 活动详情(activitydetail 接口)：apps 或音乐 activityItems 二者之一
 * */
public class ActivityDetail
{
  public int totalPages;
  public String name;
  public String description;
  public String operator;
  public String copyright;
  public String underwriter;
  public int flag;
  public String packageName;
  public String sourceId;
  public ArrayList<AppItem2> apps;
  public ArrayList<ActivityAppItem> activityItems;
  public String summary;
  public String iconUrl;
  public String imageUrl;
  public String cmsId;
  public int type;
}
