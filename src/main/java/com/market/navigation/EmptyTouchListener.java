/*
 * Touch listener that always returns false, so touches are never consumed and clicks still reach
 * the view.
 */
package com.market.navigation;

import android.view.MotionEvent;
import android.view.View;

final class EmptyTouchListener
  implements View.OnTouchListener
{
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if (paramMotionEvent.getAction() == 4);
    return false;
  }
}
