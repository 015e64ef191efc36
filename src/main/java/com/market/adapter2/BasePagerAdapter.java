/*
 * Base ViewPager adapter whose pages are BaseListFragment objects kept in insertion order, with
 * optional tab titles. instantiateItem adds a page's view to the pager and returns the page itself
 * as the item key. isViewFromObject compares views against that key, and destroyItem removes the
 * view again. Subclasses fill the list with addPage in their constructors, and no state is saved
 * for restoration.
 */
package com.market.adapter2;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.market.base.common.ui.TitleProvider;
import com.market.fragment.BaseListFragment;
import com.market.fragment.BasePage;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePagerAdapter extends PagerAdapter
            implements TitleProvider {

    private Activity activity = null;
    /**
     * Holds the pages in the order they were added; the position in this list is the pager
     * position.
     */
    private List pages = null;

    private String[] titles;

    public BasePagerAdapter(Activity activity, String[] strings) {
        this.activity = activity;
        this.titles = strings;
        pages = new ArrayList();
    }

    /**
     * Notifies the pager so getCount picks up the new page.
     */
    public final void addPage(BaseListFragment page) {
        pages.add(page);
        notifyDataSetChanged();
    }

    public final BaseListFragment getPage(int position) {
        return (BaseListFragment) pages.get(position);
    }

    /**
     * Only the page's view leaves the pager; the page stays in the list for reuse.
     */
    @Override
    public void destroyItem(View view, int i, Object obj) {
        ((ViewPager) view).removeView(getPage(i).getView());
    }

    @Override
    public void finishUpdate(View view) {
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public String getTitle(int i) {
        // Without a titles array every tab title is null.
        if (titles != null) {
            return titles[i];
        }
        return null;
    }

    /**
     * The view is inserted at child index 0. The page object is returned as the key that
     * isViewFromObject checks against.
     */
    @Override
    public Object instantiateItem(View view, int position) {
        BasePage page = getPage(position);
        View view1 = page.getView();
        ((ViewPager) view).addView(view1, 0);
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == ((BasePage) obj).getView();
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classloader) {
    }

    /**
     * Returning null means the pager keeps no adapter state across restoration.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View view) {
    }
}
