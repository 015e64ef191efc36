/*
 * Copies the page count reported through PageInfoListener into the remark activity's pageCount
 * field.
 */
package com.market.activity;

import com.market.base.api.PageInfoListener;

final class RemarkPageListener implements PageInfoListener {

    private ResourceRemarkActivity activity;

    RemarkPageListener(ResourceRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void fetchPageInfo(int pageCount) {
        activity.pageCount = pageCount;
    }

}
