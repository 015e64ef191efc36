package com.market.base.data.model;

/**
 * 搜索建议列表中的一项：type 0 为历史词，1 为推荐词
 * */
public class FilterTag
{
  public String name;
  public int type;
}
