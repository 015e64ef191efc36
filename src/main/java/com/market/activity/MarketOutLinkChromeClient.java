/*
 * Shows web page loading progress in the activity's window progress and in its own progress bar.
 */
package com.market.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class MarketOutLinkChromeClient extends WebChromeClient {

    private MarketOutLinkActivity activity;

    MarketOutLinkChromeClient(MarketOutLinkActivity marketOutLinkActivity) {
        activity = marketOutLinkActivity;
    }

    @Override
    public final void onProgressChanged(WebView webview, int i) {
        activity.setProgress(i);
        if (activity.progressBar != null) {
            activity.progressBar.setProgress(i);
            // The bar is hidden once it reaches 100 and shown for any lower value. The isShown
            // checks skip a visibility change when the bar is already in that state.
            if (activity.progressBar.getProgress() == 100) {
                if (activity.progressBar.isShown())
                    activity.progressBar.setVisibility(View.GONE);
            } else {
                if (!activity.progressBar.isShown())
                    activity.progressBar.setVisibility(View.VISIBLE);
            }
        }
    }
}
