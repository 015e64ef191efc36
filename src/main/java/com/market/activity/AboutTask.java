/*
 * Finishes the background load for the about screen. When the task ends it hides the loading
 * layout, then either shows a no-network toast or stores the returned HTML content on the activity
 * and reveals its first button.
 */
package com.market.activity;

import com.market.R;

import android.view.View;
import android.widget.LinearLayout;

import com.market.base.task2.TaskListener;
import com.market.base.data.model.ConfigResult;
import com.market.base.error.DownloadException;
import com.market.navigation.UiHelper;

final class AboutTask extends TaskListener {

    private AboutActivity activity;

    private LinearLayout layout;

    AboutTask(AboutActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void endTask(Object data, DownloadException e) {
        ConfigResult confiResult = (ConfigResult)data;
        layout.setVisibility(View.GONE);

        // Only error code 4 gets the no-network toast. Any other error falls through to the
        // content check, which still runs on the cast data.
        if (e != null && e.errorCode == 4) {
            UiHelper.showToastResource(activity.getApplicationContext(), R.string.api_exception_no_network);
            e.printStackTrace();
        } else if (confiResult != null && !confiResult.content.equals(""))
        {
            activity.htmlData = confiResult.content;
            // The label is the literal prefix followed by the app name from resources.
            activity.firstButton.setText("关于" + activity.getString(R.string.app_name));
            activity.firstButton.setVisibility(View.VISIBLE);
        }

    }
}
