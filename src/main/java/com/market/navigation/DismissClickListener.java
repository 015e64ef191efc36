/*
 * Click handler that dismisses the dialog it was built with, whichever view was clicked.
 */
package com.market.navigation;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener
  implements View.OnClickListener
{
  private Dialog dialog;

  DismissClickListener(Dialog paramDialog)
  {
    this.dialog = paramDialog;
  }

  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
