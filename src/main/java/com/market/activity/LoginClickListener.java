/*
 * Any click on the view moves the login flow on through showNextScreen.
 */
package com.market.activity;

import android.view.View;

final class LoginClickListener implements View.OnClickListener
{
    private MarketLoginAndRegisterActivity activity;
    
    LoginClickListener(final MarketLoginAndRegisterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        this.activity.showNextScreen();
    }
}
