/*
 * Forwards the result of a package move to a Handler. A finished move becomes a Message whose what
 * is 2 on success and -6 otherwise, with the stored tag as obj.
 */
package com.market.navigation;

import android.content.pm.IPackageMoveObserver;
import android.content.pm.PackageManager;
import android.os.Bundle;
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
   * Only code 1 counts as success. The package name argument is ignored, and obj always carries
   * the tag given at construction.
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

  public final void onCreated(int moveId, Bundle extras)
  {
  }

  /** The finished move reaches packageMoved, success as code 1. */
  public final void onStatusChanged(int moveId, int status, long estMillis)
  {
    if (PackageManager.isMoveStatusFinished(status))
      packageMoved(this.tag, status == PackageManager.MOVE_SUCCEEDED ? 1 : status);
  }
}
