package com.market.base.data.model;

import com.market.base.model.entity.Activity2;

import java.util.ArrayList;

/**
 * 活动列表(listactivity 接口)
 * */
public class ActivityList
{
  public int totalPages;
  public ArrayList<Activity2> activities;
}
