/*
 * Loads one resource for the detail screen. Before the task, a loading placeholder is inflated
 * from its stub and shown at full size; at the end it is hidden. An error shows a no-network toast
 * when a resource is already held, or an error view otherwise, and a null result gives error 7. A
 * loaded resource is stored and shown, after an optional jump to a market search by package name.
 */
package com.market.activity;

import com.market.R;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.logging.Logger;
import com.market.base.task2.TaskListener;
import com.market.base.data.model.ResourceInfo;
import com.market.base.error.DownloadException;
import com.market.navigation.UiHelper;

final class ResourceDetailTask extends TaskListener {
    
    private ResourceDetailActivity activity;

    ResourceDetailTask(ResourceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeDoingTask() {
        // A ViewStub leaves the hierarchy once inflated, so on later runs this lookup returns null
        // and the placeholder from the earlier inflate is reused.
        ViewStub viewStub = (ViewStub) activity.findViewById(R.id.loading_layout_stub);
        if (viewStub != null) {
            activity.placeholderView = viewStub.inflate();
        }

        // Full-size params with centred gravity make the placeholder fill its parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        activity.placeholderView.setLayoutParams(params);
        
        activity.placeholderView.setVisibility(View.VISIBLE);
    }

    @Override
    public void endTask(Object data, DownloadException e) {
        ResourceInfo resource = (ResourceInfo) data;

        if (activity.placeholderView != null) {
            activity.placeholderView.setVisibility(View.GONE);
        }

        if (e != null) {
            // When a resource was loaded earlier, the error only produces a toast instead of
            // replacing the screen with the error view.
            if (activity.resource != null) {
                UiHelper.showToastResource(activity.getApplicationContext(), R.string.api_exception_no_network);
            } else {
                activity.showError(e.errorCode);
            }
        } else {
            if (resource == null) {
                activity.showError(7);
            } else {
                activity.resource = resource;
                
                // 没有资源ID但有包名，且资源为应用时，跳转到市场搜索该包名
                if (TextUtils.isEmpty(activity.resourceId) && !TextUtils.isEmpty(activity.packageName)
                		&& "0".equals(activity.resource.id) && activity.resource.resourceType == 0) {  
                	try {
                		// A custom search action with a market URI built from the package name,
                		// for example pname:com.example.app.
                		Intent intent = new Intent("com.uucun.android.action_search");
                        intent.setData(Uri.parse("market://search?q=pname:" + activity.packageName));
                        activity.startActivity(intent);
                    	activity.finish();
				    } catch (Exception ex) {
						Logger.debug("ResourceDetailActivity", "resDetail is null!");
				    }
                }
                // showResource runs for every non-null resource, including after the redirect branch
                // above.
                activity.showResource();
            }
        }
    }

    @Override
    public void doingProgress(Object[] data) {

    }

    @Override
    public void doingTask() {

    }

    @Override
    public void onCancel() {
        // Cancelling hides the placeholder the same way endTask does.
        if (activity.placeholderView != null) {
            activity.placeholderView.setVisibility(View.GONE);
        }
    }

}
