package com.market;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.market.navigation.PageNavigator;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import static com.market.AppHost.install;
import static com.market.AppHost.module;
import static com.market.AppHost.next;
import static com.market.AppHost.text;
import static com.market.AppHost.texts;
import static com.market.AppHost.toast;
import static com.market.AppHost.waitFor;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App detail, screenshots, guess-you-like, share, the footer button, comments and reports. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest extends AppHost.Case {

    /** A user reads an app's detail: info with the rating halved, description, guess-you-like, share, screenshots. */
    @Test
    public void readsDetailAndPagesScreenshots() throws Exception {
        Activity detail = open("1001");
        assertEquals("微聊", text(detail, R.id.detail_title));
        assertEquals("版本：1.3", text(detail, R.id.txt_app_version));
        assertEquals(4.5f, ((RatingBar) detail.findViewById(R.id.rb_app_rating)).getRating(), 0f); // rm 9
        waitFor(() -> texts(detail.findViewById(R.id.gv_guess)).contains("朋友圈圈"));
        detail.findViewById(R.id.btn_expand).performClick();
        assertTrue(texts(detail.findViewById(R.id.layout_app_desc)).toString().contains("支持文字、语音和图片消息"));
        detail.findViewById(R.id.iv_bt_change).performClick();
        waitFor(() -> host.requests("/guesslike.cgi") == 2);
        AdapterView<?> guess = detail.findViewById(R.id.gv_guess);
        guess.performItemClick(guess.getChildAt(0), 0, 0);
        assertEquals("1002", next().getData().getQueryParameter("module_extra"));

        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "com.example.notes";
        target.activityInfo.name = "com.example.notes.Share";
        ResolveInfo bluetooth = new ResolveInfo();
        bluetooth.activityInfo = new ActivityInfo();
        bluetooth.activityInfo.packageName = "com.android.bluetooth";
        bluetooth.activityInfo.name = "com.android.bluetooth.opp.BluetoothOppLauncherActivity";
        for (ResolveInfo info : List.of(target, bluetooth))
            shadowOf(AppHost.app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
        detail.findViewById(R.id.resource_detail_footer_left_layout).performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("微聊", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("微聊 " + host.url("page/1001.html"), shared.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(host.url("page/1001.html"), ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(new String(host.get("page/1001.html"), UTF_8).contains("微聊"));

        AdapterView<?> gallery = detail.findViewById(R.id.detail_gallery);
        gallery.performItemClick(gallery.getSelectedView(), gallery.getSelectedItemPosition() + 1, 0);
        Activity shots = AppHost.follow();
        ViewGroup dots = shots.findViewById(R.id.screenshot_container);
        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(1).isSelected());
        View pages = shots.findViewById(R.id.screenshot_content);
        long t = SystemClock.uptimeMillis();
        float[] xs = {250, 150, 50, 40};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 30 * i, action, xs[i], 100, 0));
        }
        assertTrue(dots.getChildAt(2).isSelected());
        assertFalse(dots.getChildAt(1).isSelected());
    }

    /** A user opens the comments, posts one, and finds it listed first when opening the comments again. */
    @Test
    public void postsCommentThatThenLists() throws Exception {
        install("com.stub.weiliao", 3);
        Activity detail = open("1001");
        Activity remarks = comments(detail);
        assertTrue(listed(remarks).containsAll(List.of("很好用，消息很及时。", "5分", "4分")));
        Activity post = click(remarks.findViewById(R.id.detail_list).findViewById(R.id.leave_comment_btn));
        ((EditText) post.findViewById(R.id.remark_input)).setText("新版本很流畅");
        post.findViewById(R.id.confirm_btn).performClick();
        assertTrue(post.isFinishing());
        waitFor(() -> "评论发表成功".equals(toast()));
        remarks.finish();
        List<String> rows = listed(comments(detail));
        assertTrue(rows.contains("新版本很流畅"));
        assertFalse(rows.toString().contains("null"));
        assertTrue(rows.indexOf("新版本很流畅") < rows.indexOf("很好用，消息很及时。")); // newest first
    }

    /** The comments list asks for the next page when the user scrolls to the sixth row from its end. */
    @Test
    public void commentsLoadNextPageOnScroll() throws Exception {
        for (int i = 0; i < 12; i++) {
            HttpURLConnection post = (HttpURLConnection) new URL(host.url("postcomment.cgi")).openConnection();
            post.setDoOutput(true);
            post.getOutputStream().write(("jsonString=" + URLEncoder.encode("{\"rid\":\"1001\",\"cnt\":\"第" + i + "条\"}", "UTF-8")).getBytes(UTF_8));
            assertEquals(200, post.getResponseCode());
        }
        Activity remarks = comments(open("1001"));
        assertFalse(listed(remarks).contains("很好用，消息很及时。"));
        ListView list = remarks.findViewById(R.id.detail_list);
        for (int i = 2; i < list.getCount() && host.requests("/listcomments.cgi") < 2; i++) {
            list.setSelection(i);
            AppHost.run(100);
        }
        waitFor(() -> listed(remarks).contains("很好用，消息很及时。"));
        assertTrue(listed(remarks).contains("第0条"));
    }

    /** A user reports an app: the chosen reason's type and the text reach the server; the text stops at 100. */
    @Test
    public void reportsAppWithReason() throws Exception {
        Activity report = click(open("1002").findViewById(R.id.detail_btn_post_remark));
        report.findViewById(R.id.report_reason_other).performClick();
        EditText reason = report.findViewById(R.id.report_reason);
        reason.setText("坏".repeat(120));
        assertEquals(100, reason.length());
        assertEquals("已达到字数上限", text(report, R.id.remark_count));
        report.findViewById(R.id.report_btn_submit).performClick();
        waitFor(() -> "举报成功，感谢您的反馈".equals(toast()));
        JSONObject kept = host.server.complaints().get(0);
        assertEquals("105", kept.getString("tp"));
        assertEquals("1002", kept.getString("rid"));
        assertEquals("坏".repeat(100), kept.getString("cnt"));
    }

    /** The footer's middle button follows the install status; a tap on "download" starts the download. */
    @Test
    public void footerButtonFollowsInstallStatus() throws Exception {
        install("com.stub.quanquan", 1);
        assertEquals("更新", text(open("1002"), R.id.txt_resouce_detail_footer_2));
        install("com.stub.shoudian", 2);
        assertEquals("打开", text(open("1003"), R.id.txt_resouce_detail_footer_2));
        Activity detail = open("1001");
        assertEquals("下载", text(detail, R.id.txt_resouce_detail_footer_2));
        detail.findViewById(R.id.resource_detail_footer_middle_layout).performClick();
        assertEquals("暂停", text(detail, R.id.txt_resouce_detail_footer_2));
        waitFor(() -> host.requests("/apk/com.stub.weiliao-3.apk") > 0);
    }

    /** An unknown id shows the error view; an unknown package searches the market for it; neither opens search. */
    @Test
    public void unknownResourceShowsErrorOrSearch() throws Exception {
        Activity detail = open("9999");
        assertEquals(getString(R.string.load_failed_discrib), text(detail, R.id.txtDesc));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnTry).getVisibility());

        AppHost.app().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.no.such")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        detail = AppHost.follow();
        waitFor(detail::isFinishing);
        Intent search = next();
        assertEquals("com.uucun.android.action_search", search.getAction());
        assertEquals("market://search?q=pname:com.no.such", search.getDataString());

        AppHost.app().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        detail = AppHost.follow();
        assertTrue(detail.isFinishing());
        assertEquals("08000", module(next()));
    }

    /** Posting refuses a blank comment and keeps at most 140 characters of a long one. */
    @Test
    public void commentIsRefusedBlankAndCutAt140() throws Exception {
        Bundle extra = new Bundle();
        extra.putString("resource_id_intent", "2002");
        Activity post = AppHost.open("09140", "09110", extra);
        EditText input = post.findViewById(R.id.remark_input);
        input.setText("   ");
        post.findViewById(R.id.confirm_btn).performClick();
        assertEquals("评论内容不能为空", toast());
        assertFalse(post.isFinishing());
        input.setText("好".repeat(150));
        assertEquals("最多输入140字", text(post, R.id.remark_count));
        post.findViewById(R.id.confirm_btn).performClick();
        waitFor(() -> "评论发表成功".equals(toast()));
        String list = new String(host.get("listcomments.cgi?rid=2002"), UTF_8);
        assertEquals("好".repeat(140), new JSONObject(list).getJSONArray("data").getJSONObject(0).getString("cnt"));
    }

    private static Activity open(String id) throws Exception {
        PageNavigator.openAppDetail(AppHost.app(), id, null, null, null, null, null, "01300", 1);
        Activity detail = AppHost.follow();
        waitFor(() -> detail.findViewById(R.id.detail_footer) == null || detail.findViewById(R.id.detail_footer).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static Activity comments(Activity detail) throws Exception {
        Activity remarks = click(detail.findViewById(R.id.resource_detail_footer_right_layout));
        waitFor(() -> ((ListView) remarks.findViewById(R.id.detail_list)).getFooterViewsCount() == 0);
        return remarks;
    }

    private static Activity click(View view) throws Exception {
        view.performClick();
        return AppHost.follow();
    }

    /** The texts of every row of the comments list, as a user scrolling it sees them. */
    private static List<String> listed(Activity remarks) {
        ListView list = remarks.findViewById(R.id.detail_list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) texts.addAll(texts(list.getAdapter().getView(i, null, list)));
        return texts;
    }

    private static String getString(int id) {
        return AppHost.app().getString(id);
    }
}
