package com.market.base.data.model;

/**
 * 关于/声明/协议页面的 html 内容
 * */
public class ConfigResult
{
  public String content;
}
