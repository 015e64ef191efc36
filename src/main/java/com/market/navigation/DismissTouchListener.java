/*
 * Dismisses its dialog on any touch event and returns false, so the event still reaches the view's
 * other handlers.
 */
package com.market.navigation;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

final class DismissTouchListener
  implements View.OnTouchListener
{
  private Dialog dialog;

  DismissTouchListener(Dialog paramDialog)
  {
    this.dialog = paramDialog;
  }

  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    this.dialog.dismiss();
    return false;
  }
}
