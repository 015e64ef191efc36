package com.market.base.model.entity;

import java.io.Serializable;

/**
 * 活动列表中的一项(listactivity 接口)，通过 Bundle 传给活动详情页
 * */
public class Activity2 implements Serializable
{
  public String id;
  public String name;
  public String iconUrl;
  public String imageUrl;
  public String length;
  public String operator;
  public String copyright;
  public String underwriter;
  public String supportId;
  public int type;
  public int status;
  public String packageName;
  public String description;
  public String summary;
  public String cmsId;
  public int pageSize;
}
