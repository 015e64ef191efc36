/*
 * Click handler that opens module 14400 with the stored code as origin module, first dismissing
 * the dialog when a layout was given. With a null context it does nothing.
 */
package com.market.navigation;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

final class DialogOpenPageClickListener
  implements View.OnClickListener
{
  private Context context;
  private RelativeLayout layout;
  private String moduleCode;
  private Dialog dialog;

  DialogOpenPageClickListener(Context paramContext, RelativeLayout paramRelativeLayout, Dialog paramDialog, String moduleCode)
  {
    this.context = paramContext;
    this.layout = paramRelativeLayout;
    this.dialog = paramDialog;
    this.moduleCode = moduleCode;
  }

  public final void onClick(View paramView)
  {
    if (this.context != null)
    {
      if (this.layout != null)
        this.dialog.dismiss();
      PageNavigator.goToModule(this.context, "14400", this.moduleCode, null);
    }
  }
}
