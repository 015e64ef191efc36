package com.market.base.data.model;

/**
 * 热词格子中的一项：type 1 为搜索词，2 为应用
 * */
public class Keyword
{
  public int type;
  public String word;
  public String id;
  public String packageName;
  public String imageUrl;
}
