package com.market;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.market.activity.CategoryActivity;
import com.market.activity.CategoryResActivity;
import com.market.activity.ChannelActivity;
import com.market.activity.MainActivityGroup;
import com.market.adapter2.BasePagerAdapter;
import com.market.navigation.PageNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.market.AppHost.module;
import static com.market.AppHost.next;
import static com.market.AppHost.open;
import static com.market.AppHost.text;
import static com.market.AppHost.texts;
import static com.market.AppHost.until;
import static org.junit.Assert.*;

/** The games and apps tabs, the channel and category pages, and a category's apps. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest extends AppHost.Case {

    /** Taps the indicator's title of page i of n, as a user picks a tab. */
    private static void tapTitle(Activity a, int id, int i, int n) {
        View indicator = a.findViewById(id);
        float x = indicator.getWidth() * (i + 0.5f) / n;
        long t = SystemClock.uptimeMillis();
        indicator.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        indicator.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5, 0));
        AppHost.run(1500);
    }

    /** The view of the page the pager shows. */
    private static View shown(Activity a, int pagerId) {
        ViewPager pager = a.findViewById(pagerId);
        return ((BasePagerAdapter) pager.getAdapter()).getPage(pager.getCurrentItem()).getView();
    }

    private static ListView list(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = list(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    private List<String> requests(String endpoint) {
        List<String> out = new ArrayList<>();
        for (String r : host.server.requests()) if (r.startsWith("/" + endpoint + "?")) out.add(r);
        return out;
    }

    /** Runs the app until the server has had n requests to endpoint (at most 10 s), then lets the screen catch up. */
    private void awaitRequests(String endpoint, int n) {
        until(() -> requests(endpoint).size() >= n);
        AppHost.run(500);
    }

    @Test
    public void gameTabCategoryToItsApps() throws Exception {
        MainActivityGroup group = open("01300");
        group.findViewById(R.id.tab_game).performClick();
        AppHost.run(1500);
        Activity games = group.getLocalActivityManager().getCurrentActivity();
        assertTrue(texts(shown(games, R.id.pager)).contains("开心消消乐"));
        tapTitle(games, R.id.indicator, 1, 3);
        assertTrue(texts(shown(games, R.id.pager)).contains("中国象棋"));
        tapTitle(games, R.id.indicator, 2, 3);
        List<String> cards = texts(shown(games, R.id.pager));
        assertTrue(cards.contains("休闲益智") && cards.contains("棋牌桌游"));
        assertFalse(cards.contains("社交通讯"));

        ListView list = list(shown(games, R.id.pager));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity res = AppHost.follow();
        AppHost.run(1500);
        assertTrue(res instanceof CategoryResActivity);
        assertEquals("休闲益智", text(res, R.id.txt_category));
        List<String> apps = texts(shown(res, R.id.page_content));
        assertTrue(apps.contains("开心消消乐") && apps.contains("跳跳球"));
        assertFalse(apps.contains("中国象棋"));

        list = list(shown(res, R.id.page_content));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = next();
        assertEquals("09100", module(detail));
        assertEquals("2001", detail.getData().getQueryParameter("module_extra"));
    }

    /** A link's position picks the apps tab's page, which asks for te=1 cards; each sort tab sends its key. */
    @Test
    public void appCategorySendsChannelAndSortKeys() throws Exception {
        MainActivityGroup group = open("03300");
        AppHost.run(1500);
        Activity apps = group.getLocalActivityManager().getCurrentActivity();
        assertEquals(2, ((ViewPager) apps.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(requests("category.cgi").get(0).contains("te=1&"));
        List<String> cards = texts(shown(apps, R.id.pager));
        assertTrue(cards.contains("实用工具") && !cards.contains("休闲益智"));

        ListView list = list(shown(apps, R.id.pager));
        list.performItemClick(list.getChildAt(1), 1, 0);
        Activity res = AppHost.follow();
        AppHost.run(1500);
        assertEquals("05210", module(res.getIntent()));
        // the first tab (te=1) ranks by downloads, the second (te=2) by date
        assertEquals("手电筒", texts(shown(res, R.id.page_content)).get(0));
        assertTrue(requests("categoryres.cgi").get(0).contains("pg=1&cid=102&te=1&"));
        tapTitle(res, R.id.page_indicator, 1, 2);
        assertEquals("清理大师", texts(shown(res, R.id.page_content)).get(0));
        assertTrue(requests("categoryres.cgi").get(1).contains("pg=1&cid=102&te=2&"));
    }

    /** A link with only the category id (as an ad carries it) gets the title from the server; apps come page by page to the last. */
    @Test
    public void categoryAppsPageOn() throws Exception {
        host.server.pageSize(1);
        PageNavigator.goPageByUri(AppHost.app(), Uri.parse("uucun://market?module_code=05110&module_extra=202"), null);
        Activity res = AppHost.follow();
        awaitRequests("categoryres.cgi", 2);
        assertEquals("棋牌桌游", text(res, R.id.txt_category));
        List<String> apps = texts(shown(res, R.id.page_content));
        assertTrue(apps.contains("欢乐斗地主") && apps.contains("中国象棋"));
        List<String> pages = requests("categoryres.cgi");
        assertEquals(2, pages.size());
        assertTrue(pages.get(1).contains("pg=2&cid=202&"));
    }

    @Test
    public void emptyCategoryShowsNoData() throws Exception {
        PageNavigator.openCategory(AppHost.app(), "2", "299", "空分类", "02300");
        Activity res = AppHost.follow();
        AppHost.run(1500);
        assertTrue(texts(shown(res, R.id.page_content)).contains("暂无数据，试试搜索吧"));
    }

    /** The home header's channel and category pages: channel 04100 asks for te=3, category 05200 opens on app cards. */
    @Test
    public void channelAndCategoryPages() throws Exception {
        Activity channel = open("04100", "01300", null);
        AppHost.run(1500);
        assertTrue(channel instanceof ChannelActivity);
        assertTrue(texts(shown(channel, R.id.page_content)).contains("开心消消乐"));
        assertTrue(requests("top.cgi").get(0).contains("te=3&"));

        Activity category = open("05200", "01300", null);
        AppHost.run(1500);
        assertTrue(category instanceof CategoryActivity);
        List<String> cards = texts(shown(category, R.id.page_content));
        assertTrue(cards.contains("社交通讯") && !cards.contains("休闲益智"));
        ListView list = list(shown(category, R.id.page_content));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent res = next();
        assertEquals("05210", module(res));
        assertEquals("101", res.getData().getQueryParameter("module_extra"));
    }
}
