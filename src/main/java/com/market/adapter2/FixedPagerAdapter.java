/*
 * Fixed two-page pager: both pages are AppListFragment for module 14800, the first created with 2
 * and the second with 1.
 */
package com.market.adapter2;

import android.app.Activity;

import com.market.fragment.AppListFragment;

public final class FixedPagerAdapter extends BasePagerAdapter
{

    private AppListFragment firstPage;
    private AppListFragment secondPage;

    public FixedPagerAdapter(Activity activity, String[] strings)
    {
        super(activity, strings);
        firstPage = new AppListFragment(activity, "14800", 2);
        addPage(firstPage);
        secondPage = new AppListFragment(activity, "14800", 1);
        addPage(secondPage);
    }
}
