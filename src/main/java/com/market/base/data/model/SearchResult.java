package com.market.base.data.model;

import java.util.List;

/**
 * 搜索结果(searchresult 接口)
 * */
public class SearchResult
{
  public int totalPages;
  public int noDataFlag;
  public List items;
}
