/*
 * Closes the guide activity when the flip layout reports its last-drag event.
 */
package com.market.activity;

import com.market.view.FlipScrollLayout;

final class GuideLastDragListener implements FlipScrollLayout.LastDragListener {

    private GuideActivity activity;

    GuideLastDragListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastDrag() {
        activity.finish();
    }

}
