/*
 * Logs a visit each time the web view reports a page finished. It passes module code "10400" in
 * both module positions, with the activity's cmsId and supportId, a true flag and 1.
 */
package com.market.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.logsdk.stats.StatisticsLogger;

final class MarketOutLinkWebViewClient extends WebViewClient {

	private MarketOutLinkActivity activity;

	MarketOutLinkWebViewClient(MarketOutLinkActivity marketOutLinkActivity) {
		activity = marketOutLinkActivity;
	}

	@Override
	public final void onPageFinished(WebView webview, String s) {
		super.onPageFinished(webview, s);
		StatisticsLogger.logVisit(activity, "10400", activity.cmsId, activity.supportId, true, "10400",
		        1);

	}
}
