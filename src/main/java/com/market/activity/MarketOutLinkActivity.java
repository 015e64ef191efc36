/*
 * Shows a web page in a WebView with JavaScript and DOM storage turned on. The URL comes from the
 * link_url extra, or else from the link_url query parameter of the intent data, and cms_id and
 * support_id are read from the same query. The back key steps back through the WebView history and
 * finishes the activity when there is none.
 */
package com.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class MarketOutLinkActivity extends BaseActivity {
	
	WebView webView;

	String cmsId;
	
	String supportId;
	
	private String linkUrl;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		// The link and ids are read only when the intent carries data; otherwise the fields stay
		// null.
		if(null != intent && null != intent.getData()) {
			// The extra takes precedence over the query parameter of the same name.
			linkUrl = intent.hasExtra("link_url") ? intent.getStringExtra("link_url") : intent.getData().getQueryParameter("link_url");
			cmsId = intent.getData().getQueryParameter("cms_id");
			supportId = intent.getData().getQueryParameter("support_id");
		}
		setContentView(2130903058);
		progressBar = (ProgressBar) findViewById(2131361899);
		webView = (WebView) findViewById(2131361898);
		
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new TelLinkWebViewClient(this));
		settings.setDomStorageEnabled(true);
		webView.setWebChromeClient(new MarketOutLinkChromeClient(this));
		webView.loadUrl(linkUrl);
		webView.setWebViewClient(new MarketOutLinkWebViewClient(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: it goes back in the page history if possible, otherwise it
		// finishes the activity.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(null != webView && webView.canGoBack())
				webView.goBack();
			else
				finish();
		} else{
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}	

}
