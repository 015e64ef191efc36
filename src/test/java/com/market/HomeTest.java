package com.market;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.market.activity.MainActivityGroup;
import com.market.activity.nav.HomeActivity;
import com.market.stub.MarketServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.market.AppHost.find;
import static com.market.AppHost.install;
import static com.market.AppHost.module;
import static com.market.AppHost.next;
import static com.market.AppHost.open;
import static com.market.AppHost.setNetwork;
import static com.market.AppHost.texts;
import static com.market.AppHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home tab (01300) against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppHost.Case {
    private MarketServer restarted;
    private MainActivityGroup group;

    @After
    public void stopRestarted() {
        if (restarted != null) restarted.stop();
    }

    /** The job: banners, the server's four header cards, the list, and each button opening its page. */
    @Test
    public void homeShowsCatalogueAndEachButtonOpensItsPage() throws Exception {
        HomeActivity home = openHome();
        ListView list = home.findViewById(R.id.home_content_lv);
        ViewGroup dots = home.findViewById(R.id.banner_layout_circle_nav_layout);
        until(() -> titles(list).size() > 1 && dots.getChildCount() > 0);
        assertEquals(2, dots.getChildCount());
        assertEquals(List.of("微聊", "朋友圈圈"), titles(list).subList(0, 2));

        assertEquals("06200", clickText(list, "装机必备"));
        assertEquals("05100", clickText(list, "分类"));
        home.findViewById(R.id.activity_main_search_layout).performClick();
        assertEquals("08000", module(next()));
        clickRow(list, 1);
        Intent detail = next();
        assertEquals("09100", module(detail));
        assertEquals("1002", detail.getStringExtra("module_extra"));
    }

    /** Scrolling loads page 2 of tp 2 once and no page 3; the last row is the 10th app; the tip shows; the top bar scrolls back. */
    @Test
    public void pagingStopsAtLastPageAndRowsMapToTheirApps() throws Exception {
        HomeActivity home = openHome();
        ListView list = home.findViewById(R.id.home_content_lv);
        until(() -> {
            list.setSelection(list.getCount() - 1);
            return titles(list).contains("贪吃蛇");
        });
        AppHost.run(500);
        assertEquals(1, host.requests("/home.cgi?pg=2"));
        assertEquals(0, host.requests("/home.cgi?pg=3"));
        List<String> titles = titles(list);
        assertEquals("贪吃蛇", titles.get(titles.size() - 1));
        // the section header is pinned at the top now: a tap on its cards opens no row drawn under it
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, list.getWidth() / 8f, 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, list.getWidth() / 8f, 5, 0));
        AppHost.run(300);
        assertNull(next());
        clickRow(list, 9);
        assertEquals("2005", next().getStringExtra("module_extra"));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("点击顶部可快速回到列表顶部"));
        home.findViewById(R.id.home_top_header).performClick();
        until(() -> list.getFirstVisiblePosition() == 0);
        assertEquals(0, list.getFirstVisiblePosition());
    }

    /** Each row's button follows the install status: open when installed, update when older, else get. */
    @Test
    public void rowButtonFollowsInstallStatus() throws Exception {
        install("com.stub.weiliao", 3);
        install("com.stub.quanquan", 1);
        ListView list = openHome().findViewById(R.id.home_content_lv);
        until(() -> buttons(list).size() > 1);
        assertEquals(List.of("打开", "应用更新"), buttons(list).subList(0, 2));
    }

    /** Server down and nothing cached: the error view with retry and the built-in header; retry then lists. */
    @Test
    public void serverDownShowsRetryThenListAfterRetry() throws Exception {
        int port = host.server.port();
        host.server.stop();
        HomeActivity home = openHome();
        until(() -> home.findViewById(R.id.btnTry) != null);
        View error = home.findViewById(R.id.btnTry);
        assertNotNull(error);
        ListView list = home.findViewById(R.id.home_content_lv);
        assertTrue(texts(list).containsAll(List.of("最新", "最热", "合集", "排行")));
        assertEquals("06200", clickText(list, "排行"));

        restarted = MarketServer.start(port);
        error.performClick();
        until(() -> !titles(home.findViewById(R.id.home_content_lv)).isEmpty());
        assertEquals("微聊", titles(home.findViewById(R.id.home_content_lv)).get(0));
        assertNull(home.findViewById(R.id.btnTry));
    }

    /** The next start shows the cached copy when the server is down, and sends its homever stamp when it is up. */
    @Test
    public void nextStartShowsCachedCopy() throws Exception {
        ListView first = openHome().findViewById(R.id.home_content_lv);
        until(() -> !titles(first).isEmpty());
        group.finish();
        assertEquals(1, host.requests("/home.cgi?pg=1&homever=&"));
        openHome();
        until(() -> host.requests("/home.cgi?pg=1&homever=20240601&") > 0);
        assertEquals(1, host.requests("/home.cgi?pg=1&homever=20240601&"));
        group.finish();
        host.server.stop();
        HomeActivity home = openHome();
        until(() -> !titles(home.findViewById(R.id.home_content_lv)).isEmpty());
        assertEquals("微聊", titles(home.findViewById(R.id.home_content_lv)).get(0));
        assertNull(home.findViewById(R.id.btnTry));
    }

    /** No network and nothing cached: the home tab sends the user to the manager tab. */
    @Test
    public void noNetworkNoCacheGoesToManagerTab() throws Exception {
        setNetwork(null);
        openHome();
        assertEquals("14100", module(next()));
    }

    private HomeActivity openHome() throws Exception {
        group = open("01300");
        AppHost.run(300);
        return (HomeActivity) group.getLocalActivityManager().getActivity("0 subactivity");
    }

    /** Clicks the view showing text and returns the module code of the page it started. */
    private static String clickText(View root, String text) {
        find(root, text).performClick();
        return module(next());
    }

    /** Taps the list row of app index i (after the banner and the section header rows). */
    private static void clickRow(ListView list, int i) {
        int position = list.getHeaderViewsCount() + 1 + i;
        list.setSelection(position);
        until(() -> position >= list.getFirstVisiblePosition() && position <= list.getLastVisiblePosition());
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
    }

    private static List<String> titles(ListView list) {
        return ofId(list, R.id.discover_title);
    }

    private static List<String> buttons(ListView list) {
        return ofId(list, R.id.label_action);
    }

    private static List<String> ofId(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }
}
