package com.market.base.data.model;

import java.util.List;

/**
 * 专题详情(topicres 接口)
 * */
public class TopicDetail
{
  public String title;
  public String description;
  public List items;
}
