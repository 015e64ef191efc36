package com.market.base.data.model;

import java.util.ArrayList;

/**
 * 分类下的应用列表(categoryres 接口)
 * */
public class CategoryResult
{
  public String title;
  public int totalPages;
  public ArrayList<AppItem2> items = new ArrayList<AppItem2>();
}
