package com.market;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.market.activity.MainActivityGroup;
import com.market.activity.ManagePhoneAccelerateActivity;
import com.market.base.download.DatabaseProvider;
import com.market.base.task.ProcessScanner;
import com.market.base.util.ProcessKiller;
import com.market.service.PhoneProtectService;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static com.market.AppHost.install;
import static com.market.AppHost.text;
import static com.market.AppHost.texts;
import static com.market.AppHost.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Phone accelerate (14200): process kill, junk clean-up, recommended items, and the low-storage alert. */
@RunWith(RobolectricTestRunner.class)
public class AccelerateTest extends AppHost.Case {
    private ShadowActivityManager activityManager;

    @Before public void setUp() {
        activityManager = shadowOf((ActivityManager) AppHost.app().getSystemService(Context.ACTIVITY_SERVICE));
    }

    /** Two running processes of other apps (the second with its uid) and a service of the first. */
    void running(String first, String second, int secondUid) {
        ActivityManager.RunningAppProcessInfo a = new ActivityManager.RunningAppProcessInfo(first, 501, new String[] {first});
        ActivityManager.RunningAppProcessInfo b = new ActivityManager.RunningAppProcessInfo(second, 502, new String[] {second});
        a.uid = 10050;
        b.uid = secondUid;
        activityManager.setProcesses(Arrays.asList(a, b));
        ActivityManager.RunningServiceInfo s = new ActivityManager.RunningServiceInfo();
        s.service = new ComponentName(first, first + ".SyncService");
        s.uid = 10050;
        s.pid = 501;
        activityManager.setServices(Arrays.asList(s));
    }

    static File file(String path) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), new byte[100]);
        return f;
    }

    /** From the manager tab's protect button, past the "open phone guard?" question, to the accelerate page. */
    static Activity accelerate() throws Exception {
        Activity manager = ManagerTest.manager();
        until(() -> !text(manager, R.id.activity_textView1).equals("手机卫士未开启"));
        manager.findViewById(R.id.activity_protect_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNegtive).performClick();
        return AppHost.follow();
    }

    @Test
    public void acceleratesAndCleansJunk() throws Exception {
        running("com.demo.game", "com.android.phone", 10001);
        File log = file("a.log"), tmp = file("cache/b.tmp"), thumb = file("DCIM/.thumbnails/t1.jpg");
        File empty = new File(Environment.getExternalStorageDirectory(), "emptydir");
        empty.mkdirs();
        File keep = file("keep.txt"), keptLog = file("logs/app.log");
        // leftovers (rubbish database) of the uninstalled com.stub.weiliao and of the installed com.stub.kuaidu
        File left = file("weiliao/cache/x.dat"), kept = file("kuaidu/books/b.txt");
        install("com.stub.kuaidu", "快读", 1);
        install("com.demo.old", "老应用", 1);
        // the app last saw com.demo.old in front 8 days ago
        AppHost.app().getSharedPreferences("", 0).edit().putLong("com.demo.old", System.currentTimeMillis() - 8 * 86400000L).commit();

        Activity page = accelerate();
        ListView list = page.findViewById(R.id.app_list);
        // the score sweeps up for 2 s after the clean-up
        until(() -> list.getChildCount() == 2 && text(page, R.id.number_textview).equals("51"));
        assertEquals("com.demo.game", activityManager.getBackgroundPackage());
        assertFalse(log.exists() || tmp.exists() || thumb.exists() || empty.exists());
        assertTrue(keep.exists() && keptLog.exists() && left.exists() && kept.exists());
        assertEquals(List.of("老应用", "不常用的应用", "卸载", "微聊", "已卸载应用的残留文件", "清理"),
                texts(list).stream().filter(t -> !t.endsWith("B")).toList());
        assertTrue(texts(ManagerTest.row(list, "微聊")).contains("100.0B")); // counted once beside the top-level cache folder
        // score: memory all in use 0 + 40 + one rarely used app 6 + under 3 MB of rubbish 5
        assertEquals("51", text(page, R.id.number_textview));

        ManagerTest.row(list, "微聊").findViewById(R.id.appmove_btn_layout).performClick();
        until(() -> text(page, R.id.number_textview).equals("54"));
        AppHost.run(100);
        assertFalse(left.exists());
        assertNull(ManagerTest.row(list, "微聊"));
        assertEquals(54 * 256 / 100 - 128, page.findViewById(R.id.arrow_img).getRotation(), 0f);

        ManagerTest.row(list, "老应用").findViewById(R.id.appmove_btn_layout).performClick();
        assertEquals(Intent.ACTION_DELETE, AppHost.packageAction().getAction());
        until(() -> page.findViewById(R.id.done_panel).getVisibility() == View.VISIBLE);
        assertFalse(ManagerTest.installed("com.demo.old"));
        assertEquals(0, list.getCount());

        page.findViewById(R.id.open_mobile_protect_btn).performClick();
        assertTrue(DatabaseProvider.getSecondaryDatabase(page).getBoolean("open_mobile_protect", false));
        assertTrue(page.isFinishing());
    }

    /** The kill white list the splash fetches from getProcKillerWhiteList.cgi keeps its processes on the next start. */
    @Test
    public void serverWhiteListKeepsItsProcess() throws Exception {
        running("com.demo.game", "com.market.push", 10060);
        AppHost.launch();
        until(() -> DatabaseProvider.getSecondaryDatabase(AppHost.app()).getString("key_pro_killer_white_list", "").contains("com.market."));
        scanned();
        AppHost.newProcess(); // the next start of the app
        shadowOf(AppHost.app()).clearNextStartedActivities();
        Activity page = accelerate();
        until(() -> text(page, R.id.number_textview).length() > 0);
        assertEquals("com.demo.game", activityManager.getBackgroundPackage());
    }

    /** The phone guard raises the alert from 64 % of memory in use; its positive button, 立即清理, opens accelerate, whose back goes home. */
    @Test
    public void lowStorageAlertFromSixtyFourPercent() throws Exception {
        DatabaseProvider.getSecondaryDatabase(AppHost.app()).putBoolean("open_mobile_protect", true);
        long total = ProcessKiller.getTotalMemory();
        guard(total * 37 / 100);
        assertNull(ShadowDialog.getLatestDialog());

        guard(total * 36 / 100);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(texts(alert.getWindow().getDecorView()).contains("手机垃圾较多或内存占用过高，建议立即清理加速。"));
        assertEquals("立即清理", text(alert.getWindow().getDecorView(), R.id.btnPositive));
        alert.findViewById(R.id.btnPositive).performClick();
        Activity page = AppHost.follow();
        assertTrue(page instanceof ManagePhoneAccelerateActivity);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivityGroup.class.getName(), shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Starts the app's background work with this much memory free; the host starts the phone guard service it asks for. */
    private void guard(long availMem) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = availMem;
        activityManager.setMemoryInfo(memory);
        new BackgroundTask(AppHost.app()).run();
        Intent service = shadowOf(AppHost.app()).getNextStartedService();
        assertEquals(PhoneProtectService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(PhoneProtectService.class, service).create().startCommand(0, 1);
        scanned();
    }

    /** Waits until the app's running scan is over. */
    static void scanned() {
        until(() -> !(Boolean) ReflectionHelpers.getField(ProcessScanner.getInstance(AppHost.app()), "scanning"));
        AppHost.run(100);
    }
}
