package com.market;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.market.base.h.image.ImageCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;

import static com.market.AppHost.open;
import static com.market.AppHost.setNetwork;
import static com.market.AppHost.text;
import static com.market.AppHost.toasts;
import static com.market.AppHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (14900): its switches, thread count, new-version check, cache clearing, feedback and the about pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppHost.Case {
    private static final int[] ROWS = {R.id.soft_set_load_image_btn, R.id.soft_set_auto_download_btn,
            R.id.soft_set_auto_download_task_btn, R.id.soft_set_auto_install_btn, R.id.soft_set_delete_after_install_btn,
            R.id.soft_set_update_remind_btn, R.id.soft_set_protect_btn};
    private static final int[] SWITCHES = {R.id.soft_set_no_image_switch, R.id.soft_set_auto_download_switch,
            R.id.soft_set_auto_task_switch, R.id.soft_set_auto_install_switch, R.id.soft_set_delete_after_install_switch,
            R.id.soft_set_update_remind_switch, R.id.soft_set_protect_switch};

    @Test
    public void noImageModeStopsAppIconsOnTheHomeList() throws Exception {
        Activity settings = open("14900");
        settings.findViewById(R.id.soft_set_load_image_btn).performClick();
        assertTrue(settings.findViewById(R.id.soft_set_no_image_switch).isSelected());

        open("01300");
        until(() -> host.requests("/img/card") == 4); // the header cards are loaded in any mode
        AppHost.run(1000);
        assertEquals(0, host.requests("/img/app"));
    }

    @Test
    public void eachSwitchFlipsAndIsShownAgainOnTheNextVisit() throws Exception {
        shadowOf(AppHost.app()).grantPermissions("android.permission.INSTALL_PACKAGES");
        Activity settings = open("14900");
        boolean[] before = new boolean[ROWS.length];
        for (int i = 0; i < ROWS.length; i++) {
            before[i] = settings.findViewById(SWITCHES[i]).isSelected();
            settings.findViewById(ROWS[i]).performClick();
            assertEquals("row " + i, !before[i], settings.findViewById(SWITCHES[i]).isSelected());
        }
        settings.findViewById(R.id.title_back).performClick();
        assertTrue(settings.isFinishing());

        Activity again = open("14900");
        for (int i = 0; i < ROWS.length; i++)
            assertEquals("row " + i, !before[i], again.findViewById(SWITCHES[i]).isSelected());
    }

    @Test
    public void autoInstallRowOnlyWithInstallPermission() throws Exception {
        assertEquals(View.GONE, open("14900").findViewById(R.id.soft_set_auto_install_btn).getVisibility());
        shadowOf(AppHost.app()).grantPermissions("android.permission.INSTALL_PACKAGES");
        assertEquals(View.VISIBLE, open("14900").findViewById(R.id.soft_set_auto_install_btn).getVisibility());
    }

    @Test
    public void threadCountStepsWithinOneToFiveAndIsKept() throws Exception {
        Activity settings = open("14900");
        TextView count = settings.findViewById(R.id.soft_set_threads_num);
        assertEquals("2", count.getText().toString());
        settings.findViewById(R.id.soft_set_threads_down_btn).performClick();
        assertEquals("1", count.getText().toString());
        settings.findViewById(R.id.soft_set_threads_down_btn).performClick();
        assertEquals("5", count.getText().toString());
        settings.findViewById(R.id.soft_set_threads_up_btn).performClick();
        assertEquals("1", count.getText().toString());
        assertEquals("1", text(open("14900"), R.id.soft_set_threads_num));
    }

    @Test
    public void checkNewVersionAsksTheServerAndSaysItIsCurrent() throws Exception {
        open("14900").findViewById(R.id.soft_set_check_new_version_btn).performClick();
        until(() -> toasts().size() == 2);
        assertTrue(host.server.requests().stream().anyMatch(r -> r.startsWith("/new_app_update?") && r.contains("versionCode=1&")));
        assertEquals(List.of("正在检查新版本…", "当前已是最新版本"), toasts());
    }

    @Test
    public void clearCacheEmptiesTheImageCache() throws Exception {
        open("01300");
        File dir = ImageCache.getInstance(AppHost.app()).getCacheDir();
        until(() -> dir.list() != null && dir.list().length > 0);
        List<String> cached = List.of(dir.list());

        open("14900").findViewById(R.id.soft_set_clear_cache_btn).performClick();
        until(() -> toasts().size() == 2);
        // images the home page is still fetching may land after the clean-up; those it had are gone
        for (String name : cached) assertFalse(name, new File(dir, name).exists());
        assertEquals(List.of("正在清除缓存…", "缓存已清除"), toasts());
    }

    @Test
    public void feedbackRefusesEmptyTextAndBadContactThenReportsIt() throws Exception {
        open("14900").findViewById(R.id.soft_set_feedback_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View send = dialog.findViewById(R.id.confirm_opinion);
        EditText text = dialog.findViewById(R.id.opinion_input);
        EditText contact = dialog.findViewById(R.id.contact_input);
        assertFalse(send.isEnabled());

        contact.setText("abc");
        assertFalse(send.isEnabled()); // no text yet
        text.setText("x".repeat(150) + "%");
        assertEquals(140, text.length());
        assertEquals("最多输入140字", ((TextView) dialog.findViewById(R.id.opinion_hint)).getText().toString());
        assertTrue(send.isEnabled());
        send.performClick();
        assertEquals(List.of("联系方式格式不正确"), toasts());
        assertTrue(dialog.isShowing());

        text.setText("很好用，100%推荐");
        contact.setText("user@example.com");
        send.performClick();
        assertEquals("提交成功，感谢您的意见", toasts().get(1));
        assertFalse(dialog.isShowing());
        assertEquals("feedback [user@example.com, 很好用，100％推荐]", ShadowLog.getLogsForTag("StatisticsLogger")
                .stream().filter(l -> l.msg.startsWith("feedback")).findFirst().get().msg);
    }

    @Test
    public void withoutNetworkFeedbackStaysOpenAndTheCheckSaysSo() throws Exception {
        setNetwork(null);
        Activity settings = open("14900");
        settings.findViewById(R.id.soft_set_feedback_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.opinion_input)).setText("好");
        ((EditText) dialog.findViewById(R.id.contact_input)).setText("13800000000");
        dialog.findViewById(R.id.confirm_opinion).performClick();
        assertTrue(dialog.isShowing());

        settings.findViewById(R.id.soft_set_check_new_version_btn).performClick();
        until(() -> toasts().size() == 3);
        assertEquals(List.of("网络不可用", "正在检查新版本…", "网络连接失败，请检查网络设置"), toasts());
    }

    @Test
    public void aboutShowsVersionAndOpensEachPage() throws Exception {
        open("14900").findViewById(R.id.soft_set_about_btn).performClick();
        Activity about = AppHost.follow();
        assertEquals("版本：1.0 [10000]", text(about, R.id.about_version));
        assertEquals("更新时间：2014-01-01", text(about, R.id.about_update));
        View aboutApp = about.findViewById(R.id.des_tap);
        until(() -> aboutApp.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, aboutApp.getVisibility());

        int[] rows = {R.id.des_tap, R.id.disclaimer, R.id.user_agreement};
        String[] heads = {"应用市场", "免责声明", "用户协议"};
        for (int i = 0; i < rows.length; i++) {
            TextView row = about.findViewById(rows[i]);
            row.performClick();
            Activity page = AppHost.follow();
            until(() -> page.findViewById(R.id.about_loading).getVisibility() != View.VISIBLE);
            assertTrue(row.getText().toString().endsWith(heads[i]));
            assertEquals(row.getText().toString(), text(page, R.id.activity_title));
            String html = shadowOf((WebView) page.findViewById(R.id.about_page)).getLastLoadDataWithBaseURL().data;
            assertTrue(html, html.contains("<h3>" + heads[i] + "</h3>"));
            page.findViewById(R.id.back_button).performClick();
            assertTrue(page.isFinishing());
        }
        assertEquals(1, host.requests("/aboutus.cgi"));
    }
}
