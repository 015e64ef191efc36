package com.market.base.data.model;

import java.util.ArrayList;

/**
 * 搜索首页的热词格子与专题格子(searchkey 接口)
 * */
public class GridData
{
  public ArrayList<Keyword> keywords = new ArrayList<Keyword>();
  public ArrayList<AppSummary> apps = new ArrayList<AppSummary>();
}
