package com.market;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.market.activity.MainActivityGroup;
import com.market.activity.MarketUpdateInfoActivity;
import com.market.base.download.DatabaseProvider;
import com.market.base.task.AppUpdateListTask;
import com.market.navigation.PageNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static com.market.AppHost.install;
import static com.market.AppHost.next;
import static com.market.AppHost.open;
import static com.market.AppHost.text;
import static com.market.AppHost.until;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Updates of installed apps (14500) and the market's own update. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private static final int LIST = 2131361847, EDIT_BAR = 2131362056, IGNORE = 2131362058, EMPTY = 2131362106,
            CHECK_AGAIN = 2131362110, NEW_VERSION = 2131361858, CHANGE_LOG = 2131361871, IGNORE_VERSION = 2131361862,
            CANCEL = 2131361864, UPDATE = 2131361866, COUNT = R.id.activity_manager_score_count;

    private AppHost host;

    @After
    public void stop() {
        System.clearProperty("market.catalogue");
        host.stop();
    }

    @Test
    public void olderInstalledAppsAreListedCountedAndUpdated() throws Exception {
        host = new AppHost(0);
        install("com.stub.weiliao", 1);
        install("com.stub.quanquan", 1);
        install("com.stub.shoudian", 2); // the catalogue's current version
        PageNavigator.goToModule(AppHost.app(), "14100", null, null);
        ActivityController<MainActivityGroup> group = Robolectric.buildActivity(MainActivityGroup.class, next()).setup();
        Activity manager = group.get().getLocalActivityManager().getCurrentActivity();
        new AppUpdateListTask(AppHost.app()).execute(new Void[0]); // the splash's count
        until(() -> manager.findViewById(COUNT).isShown());
        assertEquals("2", text(manager, COUNT));
        manager.findViewById(R.id.activity_manager_task_layout).performClick();
        group.pause();
        Activity page = AppHost.follow();
        AppHost.run(500);
        ListView list = page.findViewById(LIST);
        assertEquals(2, list.getChildCount());
        assertEquals(List.of("更新", "更新"), List.of(text(list.getChildAt(0), R.id.button_text), text(list.getChildAt(1), R.id.button_text)));
        View row = text(list.getChildAt(0), R.id.item_title).equals("微聊") ? list.getChildAt(0) : list.getChildAt(1);
        list.performItemClick(row, list.indexOfChild(row), 0);
        assertEquals("com.stub.weiliao", next().getData().getQueryParameter("package_name"));
        row.findViewById(R.id.app_download_ll).performClick();
        // the row's view type changes when the download thread completes the file (see DownloadTest)
        AppHost.offLooper(() -> list.getAdapter().getItemViewType(list.indexOfChild(row)) == 0);

        Intent installer = started();
        assertArrayEquals(host.get("apk/com.stub.weiliao-3.apk"), Files.readAllBytes(new File(installer.getData().getPath()).toPath()));
        AppHost.packageAction();
        AppHost.run(200);
        assertEquals(3, AppHost.app().getPackageManager().getPackageInfo("com.stub.weiliao", 0).versionCode);
        assertEquals(1, list.getChildCount());
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        page.findViewById(IGNORE).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        AppHost.run(500);
        assertEquals(View.VISIBLE, page.findViewById(EMPTY).getVisibility());
        assertFalse(manager.findViewById(COUNT).isShown());
        page.finish();
        group.resume();
        assertFalse(group.get().findViewById(R.id.tab_manage_badge).isShown());
    }

    @Test
    public void ignoredUpdateStaysHidden() throws Exception {
        host = new AppHost(0);
        install("com.stub.weiliao", 1);
        install("com.stub.quanquan", 1);
        Activity page = updates();
        ListView list = page.findViewById(LIST);
        assertEquals(2, list.getChildCount());
        View row = text(list.getChildAt(0), R.id.item_title).equals("微聊") ? list.getChildAt(0) : list.getChildAt(1);
        list.getOnItemLongClickListener().onItemLongClick(list, row, list.indexOfChild(row), 0);
        assertEquals(View.VISIBLE, page.findViewById(EDIT_BAR).getVisibility());
        assertEquals("忽略(1)", text(page.getWindow().getDecorView(), IGNORE));
        page.findViewById(IGNORE).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定忽略选中的1个应用的更新吗？", text(confirm.getWindow().getDecorView(), R.id.txtContent));
        confirm.findViewById(R.id.btnPositive).performClick();
        AppHost.run(500);
        assertEquals(1, list.getChildCount());
        assertEquals("朋友圈圈", text(list.getChildAt(0), R.id.item_title));
        NotificationManager nm = (NotificationManager) AppHost.app().getSystemService("notification");
        assertEquals("1个应用可以更新", shadowOf(nm).getNotification(5222).extras.getString("android.title"));

        // still in edit mode, a tap selects the other one
        list.performItemClick(list.getChildAt(0), 0, 0);
        page.findViewById(IGNORE).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        AppHost.run(500);
        assertEquals(View.VISIBLE, page.findViewById(EMPTY).getVisibility());
        assertNull(shadowOf(nm).getNotification(5222));
        // the ignores are kept: a fresh look-up at the server leaves both out
        page.findViewById(CHECK_AGAIN).performClick();
        AppHost.run(500);
        assertEquals(2, checks());
        assertEquals(View.VISIBLE, page.findViewById(EMPTY).getVisibility());
    }

    @Test
    public void updateListIsFetchedAtMostEveryTwelveHours() throws Exception {
        host = new AppHost(0);
        updates().finish();
        updates().finish();
        assertEquals(1, checks());
        DatabaseProvider.getSecondaryDatabase(AppHost.app()).putLong("LAST_FETCH_APP_UPDATE", System.currentTimeMillis() - 13 * 3600 * 1000L);
        Activity page = updates();
        assertEquals(2, checks());
        assertEquals("检查更新", text(page.getWindow().getDecorView(), CHECK_AGAIN));
        page.findViewById(CHECK_AGAIN).performClick();
        AppHost.run(500);
        assertEquals(3, checks());
    }

    @Test
    public void olderMarketIsOfferedItsUpdate() throws Exception {
        host = new AppHost(0);
        market().versionCode = 0;
        MarketUpdateInfoActivity info = checkMarket();
        assertNotNull(info);
        assertEquals("新版本：1.0", text(info.getWindow().getDecorView(), NEW_VERSION));
        assertEquals("修复已知问题，提升稳定性", text(info.getWindow().getDecorView(), CHANGE_LOG));
        info.findViewById(UPDATE).performClick();
        until(() -> host.requests("/apk/com.market-1.apk") > 0);
        AppHost.run(500);
        // the stub's APK carries no signature of the installed market, so it is not installed and the button offers a retry
        assertNull(next());
        assertTrue(info.findViewById(UPDATE).isShown());

        info.findViewById(IGNORE_VERSION).performClick();
        assertNull(checkMarket());
    }

    @Test
    public void forcedMarketUpdateCannotBeDismissed() throws Exception {
        serveCatalogueWith("\"upgrad\": \"1\"", "\"upgrad\": \"2\"");
        host = new AppHost(0);
        market().versionCode = 0;
        MarketUpdateInfoActivity info = checkMarket();
        assertFalse(info.findViewById(CANCEL).isShown());
        assertFalse(info.findViewById(IGNORE_VERSION).isShown());
        assertFalse(info.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(info.isFinishing());
    }

    /** An ignored 1.9 does not hide the market's 1.10: the parts compare as numbers. */
    @Test
    public void ignoredVersionHidesNoNewerOne() throws Exception {
        serveCatalogueWith("\"vc\": 1, \"vn\": \"1.0\", \"changeLog\"", "\"vc\": 1, \"vn\": \"1.10\", \"changeLog\"");
        host = new AppHost(0);
        market().versionCode = 0;
        DatabaseProvider.getTertiaryDatabase(AppHost.app()).putString("ignore.market.version.name", "1.9");
        MarketUpdateInfoActivity info = checkMarket();
        assertNotNull(info);
        assertEquals("新版本：1.10", text(info.getWindow().getDecorView(), NEW_VERSION));
    }

    /** Has the next host's server read the catalogue with its text from replaced by to. */
    private static void serveCatalogueWith(String from, String to) throws Exception {
        File catalogue = File.createTempFile("catalogue", ".json");
        catalogue.deleteOnExit();
        Files.write(catalogue.toPath(), new String(Files.readAllBytes(new File("stubs/server/catalogue.json").toPath()), UTF_8)
                .replace(from, to).getBytes(UTF_8));
        System.setProperty("market.catalogue", catalogue.getPath());
    }

    /** The settings' "check new version"; the update screen it opens, or null. */
    private MarketUpdateInfoActivity checkMarket() throws Exception {
        Activity settings = open("14900", "14100", null);
        int asked = host.requests("/new_app_update");
        settings.findViewById(R.id.soft_set_check_new_version_btn).performClick();
        until(() -> host.requests("/new_app_update") != asked);
        AppHost.run(300);
        return (MarketUpdateInfoActivity) AppHost.follow();
    }

    private static PackageInfo market() {
        return shadowOf(AppHost.app().getPackageManager()).getInternalMutablePackageInfo("com.market");
    }

    private static Activity updates() throws Exception {
        Activity page = open("14500", "01300", null);
        AppHost.run(500);
        return page;
    }

    private int checks() {
        return host.requests("/appsignupdate.cgi");
    }

    private static Intent started() {
        until(() -> shadowOf(AppHost.app()).peekNextStartedActivity() != null);
        return shadowOf(AppHost.app()).peekNextStartedActivity();
    }
}
