package com.market;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.market.activity.MarketOutLinkActivity;
import com.market.activity.TopicDetailActivity;
import com.market.base.api.JsonDataParser;
import com.market.base.common.ui.SwipeView;
import com.market.base.database.DownloadDatabase;
import com.market.base.download.DownloadQueueManager;
import com.market.navigation.AdAction;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.market.AppHost.install;
import static com.market.AppHost.module;
import static com.market.AppHost.next;
import static com.market.AppHost.texts;
import static com.market.AppHost.toasts;
import static com.market.AppHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Topics (06100/06110), the must-install pack (06200), promotions (07100/07110) and ad pages (10400). */
@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest extends AppHost.Case {

    /** A topic from the list opens with its title, description and its one page of apps; an app opens its detail. */
    @Test
    public void topicListOpensTopicWithItsApps() throws Exception {
        Activity topics = open("06100", R.id.listview_activity_topic, "休闲小游戏");
        tapRow(topics.findViewById(R.id.listview_activity_topic), 0);
        Activity topic = AppHost.follow();
        until(() -> texts(topic.getWindow().getDecorView()).contains("朋友圈圈"));
        List<String> shown = texts(topic.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("聊天交友合集", "和朋友保持联系的好帮手，精选社交应用。", "微聊", "朋友圈圈")));
        assertEquals(1, host.requests("/topicres.cgi?tid=301&pg=1&"));
        assertEquals(0, host.requests("/topicres.cgi?tid=301&pg=2&"));
        tapRow(topic.findViewById(R.id.app_list), 0);
        Intent detail = next();
        assertEquals("09100", module(detail));
        assertEquals("1001", detail.getStringExtra("module_extra"));
    }

    /** A description over 75 characters shows cut with the expand button, which unfolds and folds it. */
    @Test
    public void longTopicDescriptionFolds() throws Exception {
        Activity topics = open("06100", R.id.listview_activity_topic, "休闲小游戏");
        tapRow(topics.findViewById(R.id.listview_activity_topic), 1);
        TopicDetailActivity topic = (TopicDetailActivity) AppHost.follow();
        TextView desc = topic.findViewById(R.id.desc_text);
        View expand = topic.findViewById(R.id.expand_button);
        until(() -> expand.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, expand.getVisibility());
        assertEquals(75, desc.getText().length());
        expand.performClick();
        assertEquals(84, desc.getText().length());
        expand.performClick();
        assertEquals(3, desc.getMaxLines());
    }

    /** One-click install of two selected apps starts both downloads; with nothing selected it does nothing. */
    @Test
    public void oneClickInstallDownloadsTheSelectedApps() throws Exception {
        // a finger on the screen: the list shows its first row, the group label, rather than selecting a row
        Object thread = ReflectionHelpers.callStaticMethod(Class.forName("android.app.ActivityThread"), "currentActivityThread");
        ((Instrumentation) ReflectionHelpers.getField(thread, "mInstrumentation")).setInTouchMode(true);
        Activity must = open("06200", R.id.listview, "手电筒");
        List<String> shown = texts(must.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("必备应用", "微聊", "手电筒", "一键安装(1)")));
        ListView list = must.findViewById(R.id.listview);
        list.getChildAt(2).findViewById(R.id.cb_resource_checked).performClick();
        View install = must.findViewById(R.id.install_button);
        assertEquals("一键安装(2)", ((TextView) install).getText().toString());
        install.performClick();
        until(() -> host.requests("/apk/") >= 2);
        assertEquals(1, host.requests("/apk/com.stub.weiliao-3.apk"));
        assertEquals(1, host.requests("/apk/com.stub.shoudian-2.apk"));
        assertEquals(2, host.requests("/apk/"));
    }

    /** Select all takes every app not installed; a second tap clears the selection, and install then does nothing. */
    @Test
    public void selectAllSkipsInstalledApps() throws Exception {
        install("com.stub.weiliao", 3);
        Activity must = open("06200", R.id.listview, "手电筒");
        View selectAll = must.findViewById(R.id.select_text);
        TextView install = must.findViewById(R.id.install_button);
        selectAll.performClick();
        assertEquals("一键安装(4)", install.getText().toString());
        selectAll.performClick();
        assertEquals("一键安装", install.getText().toString());
        assertFalse(install.isEnabled());
        install.performClick();
        AppHost.run(500);
        assertEquals(0, host.requests("/apk/"));
    }

    /** A promotion from the list opens its page; its button downloads the promotion's app. */
    @Test
    public void promotionDownloadsItsApp() throws Exception {
        Activity promotions = open("07100", R.id.list_view, "新人下载有礼");
        tapRow(promotions.findViewById(R.id.list_view), 0);
        Activity promotion = AppHost.follow();
        until(() -> texts(promotion.getWindow().getDecorView()).contains("活动期间下载指定应用即可参加抽奖。"));
        List<String> shown = texts(promotion.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("新人下载有礼", "活动期间下载指定应用即可参加抽奖。")));
        promotion.findViewById(R.id.download_button).performClick();
        until(() -> host.requests("/apk/") > 0);
        AppHost.run(300);
        assertEquals(1, host.requests("/apk/com.stub.qingli-7.apk"));
        assertFalse(toasts().contains("该应用已在下载列表中"));
        promotions.findViewById(R.id.common_header_back_layout).performClick();
        assertTrue(promotions.isFinishing());
    }

    /** A home banner of ad type 13 opens the ad's web page in the market's WebView. */
    @Test
    public void bannerAdType13OpensWebPage() throws Exception {
        SwipeView banner = homeBanner();
        banner.setCurrentScreen(0, false, true);
        banner.getChildAt(0).performClick();
        MarketOutLinkActivity page = (MarketOutLinkActivity) AppHost.follow();
        WebView web = page.findViewById(R.id.activity_outlink_webview);
        assertEquals(host.url("page/501.html"), shadowOf(web).getLastLoadedUrl());
    }

    /** A banner of ad type 12 downloads its app, or launches it once it is installed. */
    @Test
    public void bannerAdType12DownloadsOrLaunches() throws Exception {
        SwipeView banner = homeBanner();
        banner.setCurrentScreen(1, false, true);
        banner.getChildAt(1).performClick();
        until(() -> host.requests("/apk/") > 0);
        assertEquals(1, host.requests("/apk/com.stub.qingli-7.apk"));
        install("com.stub.qingli", 7);
        banner.getChildAt(1).performClick();
        assertEquals("com.stub.qingli", next().getComponent().getPackageName());
        assertEquals(1, host.requests("/apk/com.stub.qingli-7.apk"));
    }

    /** Ad types 14 and 15 download the app and open the ad's module or web page. */
    @Test
    public void adTypes14And15DownloadAndOpenTheirPage() throws Exception {
        String base = host.url("");
        AdAction.clickBannerAd(AppHost.app(), JsonDataParser.parseAdItem(new JSONObject().put("id", "9").put("at", "14")
                .put("pn", "com.stub.shoudian").put("vc", 2).put("pu", base + "apk/com.stub.shoudian-2.apk")
                .put("du", "uucun://market?module_code=06100")), "01300", "01400", 1);
        assertEquals("06100", module(next()));
        AdAction.clickBannerAd(AppHost.app(), JsonDataParser.parseAdItem(new JSONObject().put("id", "9").put("at", "15")
                .put("pn", "com.stub.xiangqi").put("vc", 6).put("pu", base + "apk/com.stub.xiangqi-6.apk")
                .put("lku", base + "page/505.html")), "01300", "01400", 1);
        MarketOutLinkActivity page = (MarketOutLinkActivity) AppHost.follow();
        assertEquals(base + "page/505.html", shadowOf((WebView) page.findViewById(R.id.activity_outlink_webview)).getLastLoadedUrl());
        until(() -> host.requests("/apk/") >= 2);
        assertEquals(1, host.requests("/apk/com.stub.shoudian-2.apk"));
        assertEquals(1, host.requests("/apk/com.stub.xiangqi-6.apk"));
        // the same app offered again at a new address downloads from that address
        AppHost.waitFor(() -> DownloadQueueManager.getInstance(AppHost.app()).findTask("com.stub.shoudian2") == null);
        AdAction.clickBannerAd(AppHost.app(), JsonDataParser.parseAdItem(new JSONObject().put("id", "9").put("at", "12")
                .put("pn", "com.stub.shoudian").put("vc", 2).put("pu", base + "apk/com.stub.shoudian-2.apk?v=2")), "01300", "01400", 1);
        AppHost.waitFor(() -> host.requests("/apk/com.stub.shoudian-2.apk?v=2") > 0);
        // a ring whose address has its only dots in the host and the query downloads
        AdAction.clickBannerAd(AppHost.app(), JsonDataParser.parseAdItem(new JSONObject().put("id", "9").put("at", "12")
                .put("pn", "com.stub.ring").put("vc", 1).put("ct", "007003").put("pu", base + "ring/8?name=song.mp3")), "01300", "01400", 1);
        AppHost.waitFor(() -> host.requests("/ring/8?name=song.mp3") > 0);
        assertTrue(DownloadDatabase.getInstance(AppHost.app()).findDownload("com.stub.ring", 1).filePath.endsWith(".mp3.tmp"));
    }

    private SwipeView homeBanner() throws Exception {
        Activity home = ((ActivityGroup) AppHost.open("01300")).getLocalActivityManager().getActivity("0 subactivity");
        until(() -> ((SwipeView) home.findViewById(R.id.banner_layout_flip_layout)).getChildCount() == 2);
        return home.findViewById(R.id.banner_layout_flip_layout);
    }

    /** Opens the page of module code as PageNavigator does and waits for its list to show text. */
    private Activity open(String code, int list, String text) throws Exception {
        Activity a = AppHost.open(code, "01300", null);
        until(() -> texts(a.findViewById(list)).contains(text));
        return a;
    }

    private static void tapRow(ListView list, int position) {
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
    }
}
