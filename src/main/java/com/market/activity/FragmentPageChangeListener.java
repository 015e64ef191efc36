/*
 * Reacts to pager page changes on a fragment activity. It hides the previously shown page, records
 * the new index and resumes the current page.
 */
package com.market.activity;

import android.support.v4.view.ViewPager;

final class FragmentPageChangeListener implements ViewPager.OnPageChangeListener {
    
    private BaseFragmentActivity activity;
    
    FragmentPageChangeListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The old page is hidden before defaultPosition is overwritten, because after that its
        // index is lost. Reselecting the same page skips the hide.
        if (activity.defaultPosition != position) {
            activity.pagerAdapter.getPage(activity.defaultPosition).onHide();
        }
        activity.defaultPosition = position;
        activity.resumeCurrentPage();
    }

}
