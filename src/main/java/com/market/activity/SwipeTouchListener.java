/*
 * Turns a leftward swipe on the view into showNextScreen, storing the press position in the
 * activity's pendingCount (x) and errorCount (y). It consumes every touch event by returning true.
 */
package com.market.activity;

import android.view.MotionEvent;
import android.view.View;

final class SwipeTouchListener implements View.OnTouchListener
{
    private MarketLoginAndRegisterActivity activity;
    
    SwipeTouchListener(final MarketLoginAndRegisterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE. Other actions only fall through to the
        // return.
        if (motionEvent.getAction() == 0) {
            this.activity.pendingCount = (int)motionEvent.getX();
            this.activity.errorCount = (int)motionEvent.getY();
        }
        else if (motionEvent.getAction() == 2) {
            final int x = (int)motionEvent.getX();
            final int y = (int)motionEvent.getY();
            // A move counts when the finger is left of the press point by more than 20 px with
            // under 20 px of vertical drift. Example: press (300,100) and move (270,110) gives 30
            // left and 10 down, so the next screen opens.
            if (x < this.activity.pendingCount && Math.abs(x - this.activity.pendingCount) > 20 && Math.abs(y - this.activity.errorCount) < 20) {
                this.activity.showNextScreen();
            }
        }
        return true;
    }
}
