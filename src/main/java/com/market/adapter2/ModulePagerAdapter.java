/*
 * Three-page channel pager. The first two digits of the module code choose a type string and three
 * module codes: a recommend page, a recommend list and a channel list, with s1 passed unchanged to
 * each. selectPage scrolls the page at index 0, 1 or 2 back to the top.
 */
package com.market.adapter2;

import android.app.Activity;

import com.logging.Logger;
import com.market.fragment.ChannelListFragment;
import com.market.fragment.ChannelRecommendFragment;
import com.market.fragment.RecommendListFragment;

public final class ModulePagerAdapter extends BasePagerAdapter
{

    private ChannelRecommendFragment firstPage;
    private RecommendListFragment secondPage;
    private ChannelListFragment thirdPage;

    public ModulePagerAdapter(Activity activity, String[] strings, String s, String s1)
    {
        super(activity, strings);
        // Defaults when no prefix matches: type "2" and three empty module codes.
        String s2 = "2";
        String s3 = "";
        String s4 = "";
        String s5 = "";
        Logger.debug("ChannelFragmentAdapter.ChannelFragmentAdapter() ", (new StringBuilder()).append("moduleCode:").append(s).toString());
        // For example, "03310" starts with "03", giving type "1" and codes "03100", "03200" and
        // "03300".
        if (s.startsWith("02"))
        {
            s2 = "2";
            s3 = "02100";
            s4 = "02200";
            s5 = "02300";
        } else
        if (s.startsWith("03"))
        {
            s2 = "1";
            s3 = "03100";
            s4 = "03200";
            s5 = "03300";
        } else
        if (s.startsWith("04"))
        {
            s2 = "3";
            s3 = "04100";
            s4 = "04200";
            s5 = "04300";
        }
        Logger.debug("ChannelFragmentAdapter.ChannelFragmentAdapter()", (new StringBuilder()).append("type:").append(s2).toString());
        // Every page gets the same type and s1; only their module codes differ.
        firstPage = new ChannelRecommendFragment(activity, s3, s2, s1);
        secondPage = new RecommendListFragment(activity, s4, s2, s1);
        thirdPage = new ChannelListFragment(activity, s5, s2, s1);
        addPage(firstPage);
        addPage(secondPage);
        addPage(thirdPage);
    }

    /**
     * Indices outside 0 to 2 do nothing.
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
