/*
 * Checked exception holding a numeric errorCode, which is 6 when built with no arguments, plus an
 * optional message in its own private field.
 */
package com.market.base.error;

public final class DownloadException
  extends Exception
{
  private String message = null;
  public int errorCode = 0;
  
  public DownloadException()
  {
    this.errorCode = 6;
  }
  
  public DownloadException(int errorCode, String message)
  {
    this.errorCode = errorCode;
    this.message = message;
  }
}
