/*
 * Finishes the about-page load. The loading layout is hidden, then a network error (errorCode 4)
 * gives a toast, while a result has its content shown in the web view as UTF-8 HTML.
 */
package com.market.activity;

import android.widget.LinearLayout;

import com.market.R;
import com.market.base.data.model.ConfigResult;
import com.market.base.error.DownloadException;
import com.market.base.task2.TaskListener;
import com.market.navigation.UiHelper;

final class HtmlLoadCallback extends TaskListener
{
    private AboutPagesActivity activity;
    private LinearLayout layout;
    
    HtmlLoadCallback(final AboutPagesActivity activity, final LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }
    
    @Override
    public final void endTask(final Object o, final DownloadException ex) {
        final ConfigResult configResult = (ConfigResult)o;
        this.layout.setVisibility(8);
        // Other error codes get no message. If their result is null, the web view stays as it was.
        if (ex != null && ex.errorCode == 4) {
            UiHelper.showToastResource(this.activity.getApplicationContext(), R.string.toast_network_not_available);
            ex.printStackTrace();
            return;
        }
        if (configResult != null) {
            this.activity.webView.loadDataWithBaseURL((String)null, configResult.content, "text/html", "UTF-8", (String)null);
        }
    }
}
