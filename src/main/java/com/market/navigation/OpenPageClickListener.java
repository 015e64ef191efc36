/*
 * Click handler that opens module 14400 through PageNavigator, passing the stored module code as
 * origin module; the clicked view is ignored.
 */
package com.market.navigation;

import android.content.Context;
import android.view.View;

final class OpenPageClickListener
  implements View.OnClickListener
{
  private Context context;
  private String fromModule;

  OpenPageClickListener(Context paramContext, String paramString)
  {
    this.context = paramContext;
    this.fromModule = paramString;
  }

  public final void onClick(View paramView)
  {
    PageNavigator.goToModule(this.context, "14400", this.fromModule, null);
  }
}
