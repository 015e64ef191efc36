package com.market;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.market.activity.GuideActivity;
import com.market.activity.InstallMustActivity;
import com.market.activity.MainActivityGroup;
import com.market.activity.MarketLoginAndRegisterActivity;
import com.market.activity.SetSoftPreferenceActivity;
import com.market.activity.TopicActivity;
import com.market.activity.nav.HomeActivity;
import com.market.activity.nav.MainAppActivity;
import com.market.activity.nav.MainGameActivity;
import com.market.activity.nav.MyManagerActivity;
import com.market.base.update.service.UpdateMarketService;
import com.market.service.PhoneProtectService;
import com.market.stub.MarketServer;
import com.market.view.MenuWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.market.AppHost.find;
import static com.market.AppHost.install;
import static com.market.AppHost.next;
import static com.market.AppHost.open;
import static com.market.AppHost.setNetwork;
import static com.market.AppHost.toast;
import static com.market.AppHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start (splash, guide, main tabs, menu, exit) and the background work around it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppHost.Case {
    private static volatile int exitStatus;

    @Before
    public void setUp() {
        exitStatus = -1;
    }

    @After
    @Override
    public void stopHost() {
        super.stopHost(); // an exit while the looper settles is still trapped
        System.setSecurityManager(null);
    }

    @Test
    public void launcherReachesMainScreenThroughGuideOnFirstRun() throws Exception {
        List<String> seen = new ArrayList<>();
        MainActivityGroup group = start(seen);
        assertEquals(List.of("MarketLoginAndRegisterActivity", "GuideActivity", "MainActivityGroup"), seen);
        assertNotNull(await(group, "微聊"));
        assertTrue(requested("/index.cgi"));
    }

    @Test
    public void laterRunShowsSplashAdAndSkipsGuide() throws Exception {
        start(new ArrayList<>());
        // the first run saves the splash ad the server sent
        until(() -> new File(AppHost.app().getFilesDir(), "splash").exists());
        AppHost.run(200);
        Activity splash = AppHost.launch();
        View enter = splash.findViewById(R.id.login_activity_drag_tv);
        assertEquals(View.VISIBLE, enter.getVisibility());
        AppHost.run(500);
        assertNull(AppHost.follow()); // the ad stays until the user goes on
        enter.performClick();
        assertTrue(AppHost.follow() instanceof MainActivityGroup);
        // a tap on the ad opens its page, and leaving that page opens the main screen
        View ad = AppHost.launch().findViewById(R.id.splash_iv);
        long t = SystemClock.uptimeMillis();
        ad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        ad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        Activity page = AppHost.follow();
        assertTrue(page instanceof InstallMustActivity);
        page.finish();
        assertTrue(AppHost.follow() instanceof MainActivityGroup);
    }

    @Test
    public void startsWithoutServerOrNetwork() throws Exception {
        host.server.stop();
        MainActivityGroup group = start(new ArrayList<>());
        assertNotNull(await(group, "加载失败，请重试"));
        group.finish();
        setNetwork(null);
        group = start(new ArrayList<>());
        AppHost.run(300);
        assertTrue(AppHost.follow() == group); // home, with nothing cached and no network, opens the manager tab
        assertTrue(group.getLocalActivityManager().getCurrentActivity() instanceof MyManagerActivity);
    }

    @Test
    public void wapNetworkWithoutServerAsksToSwitch() throws Exception {
        host.server.stop();
        NetworkInfo wap = network(ConnectivityManager.TYPE_MOBILE);
        shadowOf(wap).setExtraInfo("cmwap");
        setNetwork(wap);
        AppHost.launch();
        until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(find(dialog.getWindow().getDecorView(), "切换"));
        AppHost.run(100);
        assertEquals("android.settings.WIRELESS_SETTINGS", next().getAction());
    }

    @Test
    public void tabsAndIntentsSwitchTabs() throws Exception {
        MainActivityGroup group = open("01300");
        int[] tabs = {R.id.tab_game, R.id.tab_app, R.id.tab_manage, R.id.tab_home};
        Class<?>[] shown = {MainGameActivity.class, MainAppActivity.class, MyManagerActivity.class, HomeActivity.class};
        for (int i = 0; i < tabs.length; i++) {
            group.findViewById(tabs[i]).performClick();
            Activity child = group.getLocalActivityManager().getCurrentActivity();
            assertEquals(shown[i], child.getClass());
            assertTrue(group.findViewById(tabs[i]).isSelected());
            assertTrue(((ViewGroup) group.findViewById(R.id.container)).getChildAt(0) == child.getWindow().getDecorView());
        }
        assertTrue(open("02300") == group); // game tab, third page
        Activity game = group.getLocalActivityManager().getCurrentActivity();
        assertTrue(game instanceof MainGameActivity);
        assertEquals(2, ((ViewPager) game.getWindow().getDecorView().findViewWithTag("viewpager")).getCurrentItem());
        AppHost.app().startActivity(new Intent("action_main_app").setClass(AppHost.app(), MainActivityGroup.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        AppHost.follow();
        assertTrue(group.getLocalActivityManager().getCurrentActivity() instanceof MainAppActivity);
    }

    /** A page opened with a back_to_module opens that module when it is left, and leaving the module opens nothing more. */
    @Test
    public void backToModuleOpensOnce() throws Exception {
        Bundle back = new Bundle();
        back.putString("back_to_module", "06100");
        open("14900", "01300", back).finish();
        Activity topics = AppHost.follow();
        assertTrue(topics instanceof TopicActivity);
        topics.finish();
        assertNull(next());
    }

    @Test
    public void menuOpensSettingsAndExits() throws Exception {
        trapExit();
        MainActivityGroup group = open("01300");
        group.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertTrue(MenuWindow.menu.isShowing());
        MenuWindow.menu.getContentView().findViewById(R.id.menu_go).performClick();
        assertFalse(MenuWindow.menu.isShowing());
        assertTrue(AppHost.follow() instanceof SetSoftPreferenceActivity);
        group.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        MenuWindow.menu.getContentView().findViewById(R.id.menu_exit).performClick();
        until(() -> exitStatus == 0);
        assertTrue(group.isFinishing());
        assertEquals(0, exitStatus);
    }

    @Test
    public void backTwiceExitsWithShortcut() throws Exception {
        trapExit();
        MainActivityGroup group = open("01300");
        Activity home = group.getLocalActivityManager().getCurrentActivity();
        back(group);
        assertEquals("再按一次退出程序", toast());
        assertFalse(group.isFinishing());
        back(group);
        until(() -> exitStatus == 0 && !shortcuts().isEmpty());
        assertTrue(group.isFinishing() && home.isFinishing());
        assertEquals(0, exitStatus);
        List<Intent> shortcuts = shortcuts();
        assertEquals(1, shortcuts.size());
        assertEquals("应用市场", shortcuts.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent launch = shortcuts.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(MarketLoginAndRegisterActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(List.of(UpdateMarketService.class.getName(), "com.stronghold.service.SuperService", PhoneProtectService.class.getName()), stopped());
    }

    @Test
    public void exitDialogKeepsOrStopsDownloads() throws Exception {
        trapExit();
        MainActivityGroup group = start(new ArrayList<>());
        click(await(group, "获取"));
        back(group);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(find(dialog.getWindow().getDecorView(), "还有1个任务正在下载，确定退出吗？"));
        dialog.findViewById(R.id.btnPositive).performClick(); // "退出后继续下载" stays ticked
        until(() -> !shortcuts().isEmpty() && shadowOf(AppHost.app()).peekNextStartedActivity() != null);
        assertTrue(group.isFinishing());
        assertEquals(1, shortcuts().size());
        assertEquals(-1, exitStatus);
        assertEquals("application/vnd.android.package-archive", next().getType()); // downloaded on
        // unticked, the exit ends the process, and the download with it
        group = open("01300");
        click(await(group, "获取"));
        back(group);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.checkBox).performClick();
        dialog.findViewById(R.id.btnPositive).performClick();
        until(() -> exitStatus == 0);
        assertEquals(0, exitStatus);
    }

    @Test
    public void applicationStartSetsUsageAlarmAndPhoneGuard() throws Exception {
        AlarmManager alarms = (AlarmManager) AppHost.app().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(10000, alarm.getIntervalMs());
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName("com.stub.weiliao", "com.stub.weiliao.Main");
        shadowOf((ActivityManager) AppHost.app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        alarm.operation.send();
        AppHost.run(200);
        assertTrue(AppHost.app().getSharedPreferences("", 0).getLong("com.stub.weiliao", 0) > 0);
        // with phone protection on, the start also starts the phone guard
        AppHost.app().getSharedPreferences("", 0).edit().putBoolean("open_mobile_protect", true).commit();
        AppHost.app().onCreate();
        AppHost.run(300);
        assertEquals(PhoneProtectService.class.getName(), shadowOf(AppHost.app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void wifiResumesPausedDownload() throws Exception {
        MainActivityGroup group = start(new ArrayList<>());
        View get = await(group, "获取");
        int port = host.server.port();
        host.server.stop();
        click(get);
        assertNotNull(await(group, "重试")); // the download failed and waits
        MarketServer again = MarketServer.start(port);
        try {
            setNetwork(network(ConnectivityManager.TYPE_MOBILE));
            AppHost.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            AppHost.run(500);
            assertEquals(UpdateMarketService.class.getName(), shadowOf(AppHost.app()).getNextStartedService().getComponent().getClassName());
            assertFalse(again.requests().contains("/apk/com.stub.weiliao-3.apk"));
            setNetwork(network(ConnectivityManager.TYPE_WIFI));
            AppHost.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            until(() -> again.requests().contains("/apk/com.stub.weiliao-3.apk"));
            assertTrue(again.requests().contains("/apk/com.stub.weiliao-3.apk"));
        } finally {
            again.stop();
        }
    }

    @Test
    public void managerTabBadgeShowsUpdates() throws Exception {
        install("com.stub.weiliao", 1);
        MainActivityGroup group = start(new ArrayList<>());
        assertNotNull(await(group, "微聊"));
        assertEquals(View.VISIBLE, group.findViewById(R.id.tab_manage_badge).getVisibility());
    }

    /** Starts the launcher and follows what it opens, leaving the guide, until the main screen. */
    private static MainActivityGroup start(List<String> seen) throws Exception {
        Activity activity = AppHost.launch();
        seen.add(activity.getClass().getSimpleName());
        for (int i = 0; i < 100 && !(activity instanceof MainActivityGroup); i++) {
            AppHost.run(100);
            Activity next = AppHost.follow();
            if (next != null) {
                activity = next;
                seen.add(activity.getClass().getSimpleName());
            }
            if (activity instanceof GuideActivity) activity.finish();
        }
        return (MainActivityGroup) activity;
    }

    private boolean requested(String path) {
        for (String r : host.server.requests()) if (r.equals(path) || r.startsWith(path + "?")) return true;
        return false;
    }

    private static NetworkInfo network(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
    }

    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static List<Intent> shortcuts() {
        List<Intent> l = new ArrayList<>();
        for (Intent i : shadowOf(AppHost.app()).getBroadcastIntents())
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) l.add(i);
        return l;
    }

    private static List<String> stopped() {
        List<String> l = new ArrayList<>();
        for (Intent i; (i = shadowOf(AppHost.app()).getNextStoppedService()) != null; ) l.add(i.getComponent().getClassName());
        return l;
    }

    /** The process end (System.exit) is recorded instead of ending the test JVM. */
    private static void trapExit() {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus = status;
                throw new SecurityException("exit " + status);
            }
        });
    }

    /** Runs the app until the activity shows the text, for at most 10 s. */
    private static View await(Activity activity, String text) {
        until(() -> find(activity.getWindow().getDecorView(), text) != null);
        return find(activity.getWindow().getDecorView(), text);
    }

    /** Taps the view, as the nearest view holding a click listener takes it. */
    private static void click(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }
}
