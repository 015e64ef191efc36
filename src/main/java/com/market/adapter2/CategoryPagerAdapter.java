/*
 * Two-page pager for a category: a module code prefix picks the module codes of a left and a right
 * ListPageFragment. The left page gets "1" and the right gets "2" as their last argument, and both
 * share sortStr. selectPage scrolls the chosen page back to the top.
 */
package com.market.adapter2;

import android.app.Activity;

import com.market.fragment.ListPageFragment;

public final class CategoryPagerAdapter extends BasePagerAdapter {

    private ListPageFragment leftPage;
    private ListPageFragment rightPage;

    public CategoryPagerAdapter(Activity activity, String[] titles,
            String code, String sortStr) {
        super(activity, titles);
        // A prefix not in the list below leaves both codes as empty strings.
        String leftCode = "";
        String rightCode = "";
        // Only the first three characters matter. For example, "05130" starts with "051" and gives
        // "05110" and "05120".
        if (code.startsWith("051")) {
            leftCode = "05110";
            rightCode = "05120";
        } else if (code.startsWith("052")) {
            leftCode = "05210";
            rightCode = "05220";
        } else if (code.startsWith("053")) {
            leftCode = "05310";
            rightCode = "05320";
        } else if (code.startsWith("023")) {
            leftCode = "02310";
            rightCode = "02320";
        } else if (code.startsWith("033")) {
            leftCode = "03310";
            rightCode = "03320";
        } else if (code.startsWith("043")) {
            leftCode = "04310";
            rightCode = "04320";
        }
        leftPage = new ListPageFragment(activity, leftCode, sortStr, "1");
        rightPage = new ListPageFragment(activity, rightCode, sortStr, "2");
        addPage(leftPage);
        addPage(rightPage);
    }

    /**
     * Index 0 is the left page and 1 the right; any other index is ignored.
     */
    public final void selectPage(int index) {
        if (index == 0) {
            if (leftPage != null) {
                leftPage.scrollToTop();
            }
        } else if (index == 1) {
            if (rightPage != null) {
                rightPage.scrollToTop();
            }
        }
    }

}
