/*
 * Reports the outcome of posting a remark as a toast. A null exception shows the success string
 * and any exception shows the failure string; the result object is not used.
 */
package com.market.activity;

import com.market.R;
import com.market.base.task2.TaskListener;
import com.market.base.error.DownloadException;
import com.market.navigation.UiHelper;

final class RemarkPostTaskCallback extends TaskListener {

    private ResourcePostRemarkActivity activity;

    RemarkPostTaskCallback(ResourcePostRemarkActivity resourcePostRemark) {
        activity = resourcePostRemark;
    }

    @Override
    public final void endTask(Object obj, DownloadException e1) {
        int message;
        if (e1 == null) {

            message = R.string.remark_result_success;
        } else {
            message = R.string.remark_result_failed;
        }
        UiHelper.showToastResource(activity, message);
    }
}
