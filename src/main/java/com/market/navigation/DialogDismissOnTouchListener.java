/*
 * Dismisses the dialog on any touch and returns false, leaving the event unconsumed so the touched
 * view still handles it.
 */
package com.market.navigation;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

final class DialogDismissOnTouchListener
  implements View.OnTouchListener
{
  private Dialog dialog;

  DialogDismissOnTouchListener(Dialog paramDialog)
  {
    this.dialog = paramDialog;
  }

  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    this.dialog.dismiss();
    return false;
  }
}
