package com.market.base.model;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * 缓存的启动图/占位图，可直接设置给 ImageView；getBitmap() 取出位图以便回收
 * */
public class CachedBitmap extends BitmapDrawable
{
  public CachedBitmap(Bitmap bitmap)
  {
    super(null, bitmap);
  }
}
