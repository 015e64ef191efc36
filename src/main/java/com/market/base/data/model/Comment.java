package com.market.base.data.model;

/**
 * 一条评论(listcomments 接口)
 * */
public class Comment
{
  public String author;
  public String content;
  public String date;
  public String score;
}
