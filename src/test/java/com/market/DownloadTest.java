package com.market;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.market.base.download.DatabaseProvider;
import com.market.view.GotoSdManagerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static com.market.AppHost.next;
import static com.market.AppHost.open;
import static com.market.AppHost.text;
import static com.market.AppHost.toast;
import static com.market.AppHost.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Downloading and installing an app from its detail page, and the download manager (14400). */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends AppHost.Case {

    private static final int FOOTER_BUTTON = 2131362119, FOOTER_TEXT = 2131362123;

    @Test
    public void downloadInstallsAndOpens() throws Exception {
        Activity detail = detail("1001");
        assertEquals("下载", text(detail, FOOTER_TEXT));
        detail.findViewById(FOOTER_BUTTON).performClick();
        assertEquals("暂停", text(detail, FOOTER_TEXT));
        until(() -> shadowOf(AppHost.app()).peekNextStartedActivity() != null);

        assertEquals("安装", text(detail, FOOTER_TEXT));
        Intent installer = shadowOf(AppHost.app()).peekNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertArrayEquals(host.get("apk/com.stub.weiliao-3.apk"), Files.readAllBytes(new File(installer.getData().getPath()).toPath()));
        NotificationManager nm = (NotificationManager) AppHost.app().getSystemService("notification");
        assertEquals("1个应用已下载完成", shadowOf(nm).getNotification(3000001).extras.getString("android.title"));

        AppHost.packageAction();
        ListView list = manager().findViewById(R.id.listview);
        assertEquals("微聊", text(list.getChildAt(0), R.id.textviewName));
        assertEquals("打开", text(list.getChildAt(0), R.id.buttonText));
        list.getChildAt(0).findViewById(R.id.progressControllers).performClick();
        assertEquals("com.stub.weiliao", next().getComponent().getPackageName());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("1001", next().getData().getQueryParameter("module_extra"));
    }

    @Test
    public void silentInstallWhenPermitted() throws Exception {
        shadowOf(AppHost.app()).grantPermissions("android.permission.INSTALL_PACKAGES");
        shadowOf(AppHost.app().getPackageManager()).getInternalMutablePackageInfo("com.market")
                .applicationInfo.metaData.putBoolean("com.market.auto_install", true);
        Activity detail = detail("1001");
        detail.findViewById(FOOTER_BUTTON).performClick();
        until(() -> shadowOf(AppHost.app()).peekNextStartedActivity() != null);
        Intent installing = null; // the silent install announces itself, then (no hidden installPackage here) asks the installer
        for (Intent sent : shadowOf(AppHost.app()).getBroadcastIntents()) {
            if ("com.uucun.package.installing.action".equals(sent.getAction())) installing = sent;
        }
        assertNotNull(installing);
        assertEquals("com.stub.weiliao", installing.getStringExtra("package_name"));
    }

    @Test
    public void pausedDownloadContinuesFromTheManager() throws Exception {
        DatabaseProvider.getSecondaryDatabase(AppHost.app()).putString("download_set_key", "1");
        Activity first = detail("1001"), second = detail("1002");
        first.findViewById(FOOTER_BUTTON).performClick();
        second.findViewById(FOOTER_BUTTON).performClick(); // waits: one download at a time
        assertEquals("暂停", text(second, FOOTER_TEXT));
        NotificationManager nm = (NotificationManager) AppHost.app().getSystemService("notification");
        assertEquals("2个应用正在下载", shadowOf(nm).getNotification(3000000).extras.getString("android.title"));
        second.findViewById(FOOTER_BUTTON).performClick();
        assertEquals("继续", text(second, FOOTER_TEXT));
        until(() -> shadowOf(AppHost.app()).peekNextStartedActivity() != null);
        AppHost.run(300);
        assertFalse(host.server.requests().contains("/apk/com.stub.quanquan-5.apk"));

        ListView list = manager().findViewById(R.id.listview);
        View row = row(list, "朋友圈圈");
        assertEquals("继续", text(row, R.id.buttonText));
        assertEquals("安装", text(row(list, "微聊"), R.id.buttonText));
        shadowOf(AppHost.app()).clearNextStartedActivities();
        int at = list.getPositionForView(row);
        row.findViewById(R.id.progressControllers).performClick();
        // the download thread changes the row's view type while a layout may be binding it (the
        // adapter reads it three times), so the list is laid out again only once it has
        AppHost.offLooper(() -> list.getAdapter().getItemViewType(at) == 1);
        until(() -> shadowOf(AppHost.app()).peekNextStartedActivity() != null);
        assertEquals("安装", text(row(list, "朋友圈圈"), R.id.buttonText));
        Intent installer = next();
        assertArrayEquals(host.get("apk/com.stub.quanquan-5.apk"), Files.readAllBytes(new File(installer.getData().getPath()).toPath()));
    }

    @Test
    public void downloadResumesFromAPartialFile() throws Exception {
        byte[] whole = host.get("apk/com.stub.weiliao-3.apk");
        Activity detail = detail("1001");
        // what an earlier, interrupted download left in the download folder
        File partial = new File(AppHost.app().getFilesDir(), com.market.base.util.UrlCacheKey.buildCacheKey(
                host.url("apk/com.stub.weiliao-3.apk")) + ".apk");
        try (FileOutputStream out = new FileOutputStream(partial)) { out.write(whole, 0, whole.length / 2); }
        detail.findViewById(FOOTER_BUTTON).performClick();
        until(() -> shadowOf(AppHost.app()).peekNextStartedActivity() != null);
        assertEquals("安装", text(detail, FOOTER_TEXT));
        assertArrayEquals(whole, Files.readAllBytes(partial.toPath()));
    }

    @Test
    public void deleteRemovesTheRecordsAndTheirFiles() throws Exception {
        detail("1001").findViewById(FOOTER_BUTTON).performClick();
        detail("1002").findViewById(FOOTER_BUTTON).performClick();
        List<Intent> installers = started(2);
        File first = new File(installers.get(0).getData().getPath()), second = new File(installers.get(1).getData().getPath());
        Activity manager = manager();
        ListView list = manager.findViewById(R.id.listview);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        assertEquals("删除(1)", text(manager, R.id.delete));
        manager.findViewById(R.id.select_all).performClick();
        assertEquals("删除(2)", text(manager, R.id.delete));
        manager.findViewById(R.id.delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("删除任务", text(confirm.getWindow().getDecorView(), R.id.txtTitle));
        confirm.findViewById(R.id.btnPositive).performClick();
        until(() -> manager.findViewById(R.id.emptyScrollView).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, manager.findViewById(R.id.emptyScrollView).getVisibility());
        assertFalse(first.exists() || second.exists());
        assertEquals(View.VISIBLE, manager().findViewById(R.id.emptyScrollView).getVisibility());
    }

    @Test
    public void failingServerLeavesTheDownloadToContinue() throws Exception {
        Activity detail = detail("1001");
        host.server.stop();
        detail.findViewById(FOOTER_BUTTON).performClick();
        until(() -> "继续".equals(text(detail, FOOTER_TEXT)));
        assertEquals("继续", text(detail, FOOTER_TEXT));
        assertNull(next());
    }

    @Test
    public void fullStorageShowsTheStorageDialog() throws Exception {
        Activity detail = detail("1001");
        ShadowStatFs.registerStats("/", 1 << 20, 0, 0);
        detail.findViewById(FOOTER_BUTTON).performClick();
        until(() -> toast() != null);
        assertEquals("存储空间不足，无法下载", toast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        detail.findViewById(FOOTER_BUTTON).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof GotoSdManagerDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof GotoSdManagerDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(next());
    }

    private Activity detail(String id) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("module_extra", id);
        Activity activity = open("09100", "01300", extras);
        until(() -> activity.findViewById(R.id.detail_footer).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static Activity manager() throws Exception {
        Activity activity = open("14400", "01300", null);
        AppHost.run(200);
        return activity;
    }

    /** The activities the app starts within 5 seconds, up to n of them. */
    private static List<Intent> started(int n) {
        List<Intent> intents = new ArrayList<>();
        for (int i = 0; i < 50 && intents.size() < n; i++) {
            for (Intent next; (next = shadowOf(AppHost.app()).getNextStartedActivity()) != null; ) intents.add(next);
            if (intents.size() < n) AppHost.run(100);
        }
        return intents;
    }

    private static View row(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(text(list.getChildAt(i), R.id.textviewName))) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }
}
