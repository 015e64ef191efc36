/*
 * Keeps navigation inside the activity's web view. Every URL load is handled here and returns
 * true, and any URL containing tel: is dropped rather than loaded.
 */
package com.market.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class TelLinkWebViewClient extends WebViewClient {

    private MarketOutLinkActivity activity;

    TelLinkWebViewClient(MarketOutLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.indexOf("tel:") < 0) {
            activity.webView.loadUrl(url);
        }
        return true;
    }

}
