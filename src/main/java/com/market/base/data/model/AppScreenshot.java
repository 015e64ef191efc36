package com.market.base.data.model;

/**
 * 分类卡片中的一个应用(sub_data 项)
 * */
public class AppScreenshot
{
  /** 所属卡片 */
  public final AppCard card;
  public String id;
  public String iconUrl;
  public int resultStatus;
  
  public AppScreenshot(AppCard card)
  {
    this.card = card;
  }
}
