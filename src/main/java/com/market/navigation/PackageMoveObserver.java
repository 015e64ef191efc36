package com.market.navigation;

import android.content.pm.IPackageMoveObserver;
import android.os.Handler;
import android.os.Message;

public final class PackageMoveObserver extends IPackageMoveObserver.Stub
{
  private final int PACKAGE_MOVE_SUCCESSED = 1;
  private Handler handler;
  private String tag;

  public PackageMoveObserver(Handler paramHandler, String paramString)
  {
    this.handler = paramHandler;
    this.tag = paramString;
  }

  /**
   * Called on a binder thread, and the handler delivers on its own looper. Code 1 maps to what 2,
   * anything else to -6, with tag in obj.
   */
  public final void packageMoved(String paramString, int paramInt)
  {
    Message localMessage = new Message();

    if (paramInt == 1)
      localMessage.what = 2;
    else
      localMessage.what = -6;

    localMessage.obj = this.tag;
    this.handler.sendMessage(localMessage);
  }
}
