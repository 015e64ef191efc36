/*
 * Fixed three-page pager of SimpleListFragment for modules 05100, 05200 and 05300, with type
 * strings "2", "1" and "3". selectPage scrolls the chosen page back to the top.
 */
package com.market.adapter2;

import android.app.Activity;

import com.market.fragment.SimpleListFragment;

public final class ThreeTabPagerAdapter extends BasePagerAdapter
{

    private SimpleListFragment firstPage;
    private SimpleListFragment secondPage;
    private SimpleListFragment thirdPage;

    public ThreeTabPagerAdapter(Activity activity, String[] strings)
    {
        super(activity, strings);
        // The type order "2", "1", "3" matches the ModulePagerAdapter mapping for prefixes 02, 03
        // and 04.
        firstPage = new SimpleListFragment(activity, "05100", "2");
        secondPage = new SimpleListFragment(activity, "05200", "1");
        thirdPage = new SimpleListFragment(activity, "05300", "3");
        addPage(firstPage);
        addPage(secondPage);
        addPage(thirdPage);
    }

    /**
     * Index 0 to 2 picks the page; other indices are ignored.
     */
    public final void selectPage(int i)
    {
        if (i == 0)
        {
            if (firstPage != null)
            {
                firstPage.scrollToTop();
            }
        } else
        if (i == 1)
        {
            if (secondPage != null)
            {
                secondPage.scrollToTop();
            }
        } else
        if (i == 2)
        {
            if (thirdPage != null)
            {
                thirdPage.scrollToTop();
            }
        }
    }
}
