/*
 * Builds the about screen. It shows the app's version name with the channel value in brackets, and
 * the last-update time read through AppIdReader. It starts a CategoryLoadTask of type 0 whose
 * AboutTask callback receives the linear layout. Three buttons open AboutPagesActivity with page
 * types 0, 1 and 2, and a fourth button goes back.
 */
package com.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.meta.AppIdReader;
import com.market.R;
import com.market.base.task.CategoryLoadTask;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts as an empty string. AboutPagesActivity treats an empty string as no content and
     * fetches the page itself.
     */
    String htmlData;
    TextView firstButton;

    public AboutActivity() {
        htmlData = "";
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(2131362061)).setText(R.string.about_our);
        TextView textview = (TextView) findViewById(2131361802);
        LinearLayout linearlayout = (LinearLayout) findViewById(2131361799);
        findViewById(2131362060).setOnClickListener(this);
        firstButton = (TextView) findViewById(2131361805);
        firstButton.setOnClickListener(this);
        findViewById(2131361806).setOnClickListener(this);
        findViewById(2131361807).setOnClickListener(this);
        TextView textview1 = (TextView) findViewById(2131361803);
        // If readValue returns null, StringBuilder.append writes the text "null" after the title.
        String s = AppIdReader.readValue(this, "com.market.update_time");
        textview1.setText((new StringBuilder()).append(getString(R.string.last_update_title)).append(s).toString());
        // This is the fallback version when getPackageInfo throws NameNotFoundException. The
        // exception is swallowed so the screen still opens.
        String s1 = "1.0";
        try {
            s1 = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException namenotfoundexception) { }
        // Version text is the label, then the version name, then the channel in brackets. For
        // example, version name 2.1 and channel c5 give the label followed by "2.1 [c5]".
        textview.setText((new StringBuilder()).append(getString(R.string.version_str)).append(s1).append(" [")
                .append(AppIdReader.readValue(this, "com.market.channel")).append("]").toString());
        // The callback is handed the layout so the loaded result can be shown in it. Type 0 is
        // also the page type the first button sends.
        AboutTask aboutTask = new AboutTask(this, linearlayout);
        (new CategoryLoadTask(this, aboutTask, 0)).execute(new Void[0]);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        Intent intent = new Intent(this, AboutPagesActivity.class);
        switch (i) {
            case 2131361805:
                // Only the type-0 page gets htmlData. When it is still empty, the pages screen
                // falls back to its own CategoryLoadTask.
                intent.putExtra(CategoryLoadTask.TYPE_KEY, 0);
                intent.putExtra("data", htmlData);
                startActivity(intent);
                break;
            // Types 1 and 2 carry no "data" extra, so AboutPagesActivity always loads them through
            // CategoryLoadTask.
            case 2131361806:
                intent.putExtra(CategoryLoadTask.TYPE_KEY, 1);
                startActivity(intent);
                break;
            case 2131361807:
                intent.putExtra(CategoryLoadTask.TYPE_KEY, 2);
                startActivity(intent);
                break;
            // This id is the back control; it behaves like the system back key.
            case 2131362060:
                this.onBackPressed();
                break;
            default:
                break;
        }
    }
}
