/*
 * Shows one HTML page in a WebView, chosen by the integer type in the intent. Type 1 is titled as
 * the agreement, type 2 as the statement, and any other value as the about page. HTML passed in
 * the "data" extra is rendered at once and the loading layout is hidden. Otherwise a
 * CategoryLoadTask for that type runs with an HtmlLoadCallback that gets the layout.
 */
package com.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.market.R;
import com.market.base.task.CategoryLoadTask;

public class AboutPagesActivity extends BaseActivity implements
        View.OnClickListener {

    WebView webView;
    private TextView titleView;
    /**
     * The page type sent by the caller; it is also the type passed to CategoryLoadTask.
     */
    private int pageType = 0;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about_page);
        titleView = (TextView) findViewById(R.id.activity_title);
        webView = (WebView) findViewById(R.id.about_page);
        // Sets UTF-8 as the default text encoding for content the WebView loads.
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        findViewById(R.id.back_button).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_name))
                .setText(R.string.about_page);
        LinearLayout linearlayout = (LinearLayout) findViewById(2131361799);
        Intent intent = getIntent();
        // A missing extra gives 0, which falls to the about-page title in the else branch.
        pageType = intent.getIntExtra(CategoryLoadTask.TYPE_KEY, 0);
        if (pageType == 1) {
            titleView.setText(R.string.about_agreement);
        } else if (pageType == 2) {
            titleView.setText(R.string.statement);
        } else {
            // Used for type 0 and for any unrecognised type: a fixed prefix followed by the app
            // name.
            titleView.setText((new StringBuilder()).append("\u5173\u4E8E")
                    .append(getString(R.string.app_name)).toString());
        }
        String s = intent.getStringExtra("data");
        // Both null and "" mean no HTML was supplied, so the page is fetched instead.
        if (s != null && !s.equals("")) {
            // 8 is View.GONE. The loading layout is removed because the content is already
            // available.
            linearlayout.setVisibility(8);
            webView.loadDataWithBaseURL(null, s, "text/html", "UTF-8", null);
        } else {
            // The callback receives the layout so it can manage it while the page is fetched for
            // pageType.
            HtmlLoadCallback htmlLoadTask = new HtmlLoadCallback(this, linearlayout);
            (new CategoryLoadTask(this, htmlLoadTask, pageType)).execute(new Void[0]);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
