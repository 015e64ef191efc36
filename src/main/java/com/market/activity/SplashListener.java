/*
 * Maps splash image gestures. A tap hands the ad config to AdAction.clickSplashAd, a left fling
 * moves to the next screen, and a right fling does nothing.
 */
package com.market.activity;

import com.market.base.data.model.LoginConfig;
import com.market.navigation.AdAction;
import com.market.view.SplashImageView;

final class SplashListener implements SplashImageView.SplashEventListener
{
    private MarketLoginAndRegisterActivity activity;
    private LoginConfig item;
    
    SplashListener(final MarketLoginAndRegisterActivity activity, final LoginConfig item) {
        this.activity = activity;
        this.item = item;
    }
    
    @Override
    public final void onClick() {
        final boolean clickSplashAd = AdAction.clickSplashAd(this.activity.getApplicationContext(), this.item);
        // finish() does not stop this method, so the next screen can still be opened after it.
        // That happens only when clickSplashAd returns false.
        this.activity.finish();
        if (!clickSplashAd) {
            this.activity.showNextScreen();
        }
    }
    
    @Override
    public final void onFlipingLeft() {
        this.activity.showNextScreen();
    }
    
    @Override
    public final void onFlipingRight() {
    }
}
