/*
 * Routes clicks on the bottom tab views to switchTab on the main activity group, passing no extra
 * argument.
 */
package com.market.activity;

import com.market.R;

import android.view.View;

/**
 * Maps each bottom tab to its index: home 0, game 1, app 2, manage 3.
 */
final class MainTabClickListener implements View.OnClickListener {

    private MainActivityGroup activityGroup;

    MainTabClickListener(MainActivityGroup activityGroup) {
        this.activityGroup = activityGroup;
    }

    @Override
    public void onClick(View v) {
        // Views with any other id fall to the default branch and do nothing. The second switchTab
        // argument is always null here.
        switch (v.getId()) {
            case R.id.tab_home:
                activityGroup.switchTab(0, null);
                break;

            case R.id.tab_game:
                activityGroup.switchTab(1, null);
                break;

            case R.id.tab_app:
                activityGroup.switchTab(2, null);
                break;

            case R.id.tab_manage:
                activityGroup.switchTab(3, null);
                break;

            default:
                break;
        }
    }
}
