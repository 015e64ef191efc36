/*
 * Tracks whether the soft keyboard is open from layout resizes, and posts the result to the search
 * activity's handler as message 1 with the position in arg1.
 */
package com.market.activity;

import android.os.Message;

import com.market.navigation.UiHelper;
import com.market.view.ResizeRelativeLayout;

final class SearchResizeListener implements ResizeRelativeLayout.OnResizeListener {

    private SearchActivity activity;

    SearchResizeListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnResize(int w, int h, int oldw, int oldh) {
        activity.currentPosition = 1;
        // Example: a height shrinking from 1200 to 700 px gives 500, above the 50 dp threshold
        // converted to pixels, so the position becomes 2. Growth or a small shrink leaves it at 1.
        int changeHeight = oldh - h;
        if (changeHeight > UiHelper.dpToPx(activity, 50.0F)) {
            // 打开输入法
            activity.currentPosition = 2;
        }

        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = activity.currentPosition;
        activity.handler.sendMessage(msg);
    }

}
