package com.market.base.data.model;

import java.util.List;

/**
 * 首页/推荐页数据：应用列表(data)、轮播广告(ad)、头部卡片(cp)、登录配置(login)与总页数(tp)
 * */
public class HomeData
{
  public List items;
  public List banners;
  public List headerItems;
  public LoginConfig loginConfig;
  public int totalPages;
}
