package com.market.base.data.model;

import java.io.Serializable;

/**
 * 音乐活动中的一首(musicactivityreslist 项)；tier 为 1 时取第一套地址/时长/大小
 * */
public class ActivityAppItem implements Serializable
{
  public String id;
  public String auNew;
  public String mediaCode;
  public boolean isFree;
  public int type;
  public String name;
  public int tier;
  public int price;
  public String url1;
  public String url2;
  public int length1;
  public int length2;
  public String size1;
  public String size2;
  public String url;
  public int length;
  public String size;
  public String packageName;
}
