package com.market.activity;

import com.market.R;

import android.view.View;

/**
 * Maps each bottom tab to its index: home 0, category 1, message 2, more 3.
 */
final class MainTabClickListener implements View.OnClickListener {

    private MainActivityGroup activityGroup;

    MainTabClickListener(MainActivityGroup activityGroup) {
        this.activityGroup = activityGroup;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_tab:
                activityGroup.switchTab(0);
                break;

            case R.id.category_tab:
                activityGroup.switchTab(1);
                break;

            case R.id.message_tab:
                activityGroup.switchTab(2);
                break;

            case R.id.more_tab:
                activityGroup.switchTab(3);
                break;

            default:
                break;
        }
    }
}
