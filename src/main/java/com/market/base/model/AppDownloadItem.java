package com.market.base.model;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * 清理/加速扫描出的一项：应用、缓存目录或安装包
 * */
public class AppDownloadItem
{
  public String name;
  public Drawable icon;
  public ArrayList<String> packageNames = new ArrayList<String>();
  public ArrayList<String> paths = new ArrayList<String>();
  public String category;
  public long size;
  public int type;
  public int state;
}
