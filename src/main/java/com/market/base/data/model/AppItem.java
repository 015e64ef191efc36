package com.market.base.data.model;

/**
 * "猜你喜欢"中的一个应用
 * */
public class AppItem
{
  public String id;
  public String name;
  public String iconUrl;
}
