package com.market.base.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类卡片(category 接口)：名称、描述、横幅与其中的应用小图
 * */
public class AppCard
{
  public String id;
  public String name;
  public String description;
  public String bannerUrl;
  public List<AppScreenshot> apps = new ArrayList<AppScreenshot>();
}
