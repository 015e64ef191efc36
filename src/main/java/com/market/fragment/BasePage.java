/*
 * Minimal page that holds its activity and root view, with empty show and hide hooks for
 * subclasses to override.
 */
package com.market.fragment;

import android.app.Activity;
import android.view.View;

public class BasePage {
    public Activity activity;
    public View view;

    public BasePage(Activity activity) {
        this.activity = activity;
    }

    public View getView() {
        return null;
    }

    public void onShow() {}

    public void onHide() {}
}
