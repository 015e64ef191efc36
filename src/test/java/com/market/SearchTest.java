package com.market;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.market.activity.SearchActivity;
import com.market.base.database.DownloadDatabase;
import com.market.navigation.PageNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.market.AppHost.module;
import static com.market.AppHost.next;
import static com.market.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search screen (08000) against the stub server: hot words, suggestions, history, results. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppHost.Case {

    /** The job: type a name, see suggestions, search, open the result's detail; a hot word picked while a search loads is searched instead. */
    @Test
    public void typeSearchAndOpenResult() throws Exception {
        Activity a = open();
        type(a, "象棋");
        waitFor(() -> ofId(list(a, R.id.suggestion_history_list), R.id.name).contains("中国象棋"));
        a.findViewById(R.id.search_confirm_button).performClick();
        waitFor(() -> ofId(list(a, R.id.search_result_list), R.id.discover_title).equals(List.of("中国象棋")));
        assertTrue(a.findViewById(R.id.search_temp).isShown());

        ListView results = list(a, R.id.search_result_list);
        results.performItemClick(results.getChildAt(0), 0, 0);
        Intent detail = next();
        assertEquals("09100", detail.getData().getQueryParameter("module_code"));
        assertEquals("2003", detail.getStringExtra("module_extra"));

        // a hot word picked while a search still loads is searched instead
        type(a, "棋");
        a.findViewById(R.id.search_confirm_button).performClick();
        AdapterView<?> hot = (AdapterView<?>) a.findViewById(R.id.search_content_grid);
        hot.performItemClick(hot.getChildAt(0), 0, 0);
        waitFor(() -> ofId(list(a, R.id.search_result_list), R.id.discover_title).contains("微聊"));
    }

    /** A search is kept; back shows the history; typing lists at most 3 prefix matches, then suggestions; a tap searches. */
    @Test
    public void historyKeepsSearchesAndATapSearches() throws Exception {
        Activity a = open();
        type(a, "棋");
        a.findViewById(R.id.search_confirm_button).performClick();
        waitFor(() -> a.findViewById(R.id.search_temp).isShown());
        back(a);
        assertTrue(a.findViewById(R.id.suggestion_layout).isShown());
        assertFalse(a.findViewById(R.id.search_temp).isShown());

        DownloadDatabase db = DownloadDatabase.getInstance(AppHost.app());
        for (String w : new String[] {"棋王", "棋谱", "棋局", "象棋大全"}) db.insertFancyWord(w);
        type(a, "");
        type(a, "棋");
        ListView suggestions = list(a, R.id.suggestion_history_list);
        waitFor(() -> ofId(suggestions, R.id.name).contains("中国象棋"));
        List<String> shown = ofId(suggestions, R.id.name);
        assertEquals(List.of("棋", "棋王", "棋谱"), shown.subList(0, 3));
        assertFalse(shown.contains("棋局") || shown.contains("象棋大全"));

        tap(a, suggestions.getChildAt(shown.indexOf("中国象棋")));
        waitFor(() -> ofId(list(a, R.id.search_result_list), R.id.discover_title).equals(List.of("中国象棋")));
        assertTrue(a.findViewById(R.id.search_temp).isShown());
    }

    /** A blank keyword sends nothing; results page until the last page; no hits show the empty hint. */
    @Test
    public void blankIsRefusedResultsPageAndNoHitsShowHint() throws Exception {
        host.server.pageSize(1);
        Activity a = open();
        type(a, "   ");
        a.findViewById(R.id.search_confirm_button).performClick();
        AppHost.run(500);
        assertEquals(0, requests("kw="));
        assertTrue(a.findViewById(R.id.search_history_layout).isShown());
        assertFalse(a.findViewById(R.id.suggestion_layout).isShown());
        tap(a, ((AdapterView<?>) a.findViewById(R.id.search_content_grid)).getChildAt(0)); // the grid still takes taps
        assertEquals("聊天", ((EditText) a.findViewById(R.id.search_input)).getText().toString());

        type(a, "棋");
        a.findViewById(R.id.search_confirm_button).performClick();
        waitFor(() -> ofId(list(a, R.id.search_result_list), R.id.discover_title).size() == 2);
        AppHost.run(500);
        assertEquals(List.of("中国象棋", "欢乐斗地主"), ofId(list(a, R.id.search_result_list), R.id.discover_title));
        assertEquals(1, requests("&pg=2&"));
        assertEquals(0, requests("&pg=3&"));

        type(a, "zzz");
        a.findViewById(R.id.search_confirm_button).performClick();
        waitFor(() -> a.findViewById(R.id.result_list_hint_layout).isShown());
        assertEquals(0, ofId(list(a, R.id.search_result_list), R.id.discover_title).size());
        assertFalse(a.findViewById(R.id.search_history_layout).isShown()); // the message alone, not over the hot words
    }

    /** market://search?q=pname:PKG, as the detail page sends it, lists that app; back leaves at once. */
    @Test
    public void marketSearchUriFindsAppByPackage() throws Exception {
        Intent intent = new Intent("com.uucun.android.action_search", Uri.parse("market://search?q=pname:com.stub.xiangqi"));
        assertEquals(SearchActivity.class.getName(), intent.resolveActivity(AppHost.app().getPackageManager()).getClassName());
        Activity a = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        waitFor(() -> ofId(list(a, R.id.search_result_list), R.id.discover_title).equals(List.of("中国象棋")));
        assertTrue(a.findViewById(R.id.search_temp).isShown());
        assertFalse(a.findViewById(R.id.search_content_layout).isShown());
        back(a);
        assertTrue(a.isFinishing());
    }

    /** Grid cells: an app opens its detail, a topic its page, the last topic cell the topic list, a word its results. */
    @Test
    public void gridCellsOpenDetailTopicsAndSearch() throws Exception {
        Activity a = open();
        click(a, R.id.search_content_grid, 6);
        assertEquals("1001", next().getStringExtra("module_extra"));
        click(a, R.id.search_category_list, 0);
        Intent topic = next();
        assertEquals("301", topic.getStringExtra("topic_id_intent"));
        assertEquals("聊天交友合集", topic.getStringExtra("topic_name_intent"));
        click(a, R.id.search_category_list, ((AdapterView<?>) a.findViewById(R.id.search_category_list)).getCount() - 1);
        assertEquals("06100", module(next()));

        click(a, R.id.search_content_grid, 0);
        assertEquals("聊天", ((EditText) a.findViewById(R.id.search_input)).getText().toString());
        waitFor(() -> ofId(list(a, R.id.search_result_list), R.id.discover_title).contains("微聊"));
        assertTrue(a.findViewById(R.id.search_temp).isShown());
    }

    private static Activity open() throws Exception {
        PageNavigator.startSearch(AppHost.app(), "01300");
        Activity a = AppHost.follow();
        waitFor(() -> ofId((AdapterView<?>) a.findViewById(R.id.search_content_grid), R.id.title).contains("聊天"));
        return a;
    }

    private int requests(String part) {
        int n = 0;
        for (String r : host.server.requests()) if (r.startsWith("/searchresult.cgi") && r.contains(part)) n++;
        return n;
    }

    private static void type(Activity a, String text) {
        ((EditText) a.findViewById(R.id.search_input)).setText(text);
        AppHost.run(200);
    }

    private static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppHost.run(200);
    }

    /** A finger tap on the left part of a view, delivered through the window as a device does. */
    private static void tap(Activity a, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 4f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void click(Activity a, int grid, int position) {
        AdapterView<?> g = a.findViewById(grid);
        g.performItemClick(g.getChildAt(position), position, position);
    }

    private static ListView list(Activity a, int id) {
        return a.findViewById(id);
    }

    private static List<String> ofId(AdapterView<?> list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null && t.isShown() && t.getText().length() > 0) out.add(t.getText().toString());
        }
        return out;
    }
}
