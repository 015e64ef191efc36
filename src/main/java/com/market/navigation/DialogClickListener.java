/*
 * Dialog button handler. Code -2 dismisses the dialog, and -1 executes the AsyncTask without
 * dismissing; an AsyncTask can execute only once. Other codes do nothing.
 */
package com.market.navigation;

import android.os.AsyncTask;

import com.market.view.CustomDialog;

final class DialogClickListener
  implements CustomDialog.OnDialogClickListener
{
  private CustomDialog dialog;
  private AsyncTask task;

  DialogClickListener(CustomDialog paramCustomDialog, AsyncTask paramAsyncTask)
  {
    this.dialog = paramCustomDialog;
    this.task = paramAsyncTask;
  }

  public final void onDialogClick(int paramInt)
  {
    if (paramInt == -2)
      this.dialog.dismiss();
    while (paramInt != -1)
      return;
    this.task.execute(new Void[0]);
  }
}
