package com.market;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.market.activity.GuideActivity;
import com.market.activity.MainActivityGroup;
import com.market.base.download.DatabaseProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost(0);
    }

    @After
    public void tearDown() {
        host.server.stop();
    }

    /** Starts the launcher and follows what it opens until the main screen; returns each screen's class name. */
    private List<String> start(List<Activity> out) throws Exception {
        List<String> seen = new ArrayList<>();
        Activity a = AppHost.launch();
        seen.add(a.getClass().getSimpleName());
        for (int i = 0; i < 20 && !(a instanceof MainActivityGroup); i++) {
            AppHost.run(300);
            Activity n = AppHost.follow();
            if (n != null) { a = n; seen.add(a.getClass().getSimpleName()); }
            if (a instanceof GuideActivity) a.finish();
        }
        out.add(a);
        return seen;
    }

    @Test
    public void firstRun() throws Exception {
        List<Activity> out = new ArrayList<>();
        System.out.println("SEEN " + start(out));
        AppHost.run(1500);
        print(out.get(0).getWindow().getDecorView(), "");
        System.out.println("REQ " + host.server.requests());
    }

    @Test
    public void laterRun() throws Exception {
        DatabaseProvider.getSecondaryDatabase(AppHost.app()).putBoolean("first_guid_activity", false);
        List<Activity> out = new ArrayList<>();
        System.out.println("SEEN " + start(out));
    }

    @Test
    public void serverDown() throws Exception {
        host.server.stop();
        List<Activity> out = new ArrayList<>();
        System.out.println("SEEN " + start(out));
        AppHost.run(1500);
        print(out.get(0).getWindow().getDecorView(), "");
    }

    @Test
    public void noNetwork() throws Exception {
        shadowOf((ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        List<Activity> out = new ArrayList<>();
        System.out.println("SEEN " + start(out));
        AppHost.run(1500);
        Activity n = AppHost.follow();
        System.out.println("NEXT " + n);
        print(out.get(0).getWindow().getDecorView(), "");
    }


    @Test
    public void tabsAndIntents() throws Exception {
        com.market.navigation.PageNavigator.goToModule(AppHost.app(), "01300", null, null);
        MainActivityGroup group = (MainActivityGroup) AppHost.follow();
        AppHost.run(500);
        int[] ids = {R.id.tab_game, R.id.tab_app, R.id.tab_manage, R.id.tab_home};
        for (int id : ids) {
            group.findViewById(id).performClick();
            AppHost.run(300);
            System.out.println("TAB " + group.getLocalActivityManager().getCurrentActivity() + " sel=" + group.findViewById(id).isSelected()
                + " container=" + ((ViewGroup) group.findViewById(R.id.container)).getChildAt(0));
        }
        com.market.navigation.PageNavigator.goToModule(AppHost.app(), "02300", null, null);
        Activity n = AppHost.follow();
        AppHost.run(500);
        System.out.println("SAME " + (n == group) + " cur=" + group.getLocalActivityManager().getCurrentActivity());
        Activity game = group.getLocalActivityManager().getCurrentActivity();
        android.support.v4.view.ViewPager vp = (android.support.v4.view.ViewPager) game.getWindow().getDecorView().findViewWithTag("viewpager");
        System.out.println("PAGE " + (vp == null ? null : vp.getCurrentItem()));
        AppHost.app().startActivity(new android.content.Intent("action_main_manage").setClass(AppHost.app(), MainActivityGroup.class).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
        n = AppHost.follow();
        System.out.println("MANAGE " + (n == group) + " cur=" + group.getLocalActivityManager().getCurrentActivity());
        android.view.KeyEvent up = new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_MENU);
        group.dispatchKeyEvent(up);
        AppHost.run(300);
        System.out.println("MENU " + com.market.view.MenuWindow.menu.isShowing());
        com.market.view.MenuWindow.menu.getContentView().findViewById(R.id.menu_go).performClick();
        n = AppHost.follow();
        System.out.println("GO " + n + " menu=" + com.market.view.MenuWindow.menu.isShowing());
    }


    static volatile int exitStatus = -1;

    @Test
    public void backTwice() throws Exception {
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission perm) { }
            @Override public void checkExit(int status) { exitStatus = status; throw new SecurityException("exit " + status); }
        });
        try {
        com.market.navigation.PageNavigator.goToModule(AppHost.app(), "01300", null, null);
        MainActivityGroup group = (MainActivityGroup) AppHost.follow();
        AppHost.run(500);
        android.view.KeyEvent down = new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK);
        group.dispatchKeyEvent(down);
        AppHost.run(300);
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        System.out.println("TOAST " + t);
        if (t != null) print(t.getView(), "");
        group.dispatchKeyEvent(down);
        AppHost.run(1000);
        System.out.println("EXIT " + exitStatus + " finishing=" + group.isFinishing() + " stack=" + UUApplication.activityStack);
        for (android.content.Intent i : shadowOf(AppHost.app()).getBroadcastIntents()) System.out.println("BC " + i + " " + i.getExtras());
        android.content.Intent sv;
        while ((sv = shadowOf(AppHost.app()).getNextStoppedService()) != null) System.out.println("STOP " + sv);
        } finally { System.setSecurityManager(null); }
    }


    @Test
    public void wap() throws Exception {
        android.net.NetworkInfo wap = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED);
        shadowOf(wap).setExtraInfo("cmwap");
        shadowOf((ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wap);
        List<Activity> out = new ArrayList<>();
        System.out.println("SEEN " + start(out));
        System.out.println("REQ " + host.server.requests());
    }

    @Test
    public void wapServerDown() throws Exception {
        host.server.stop();
        android.net.NetworkInfo wap = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED);
        shadowOf(wap).setExtraInfo("cmwap");
        shadowOf((ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wap);
        Activity a = AppHost.launch();
        AppHost.run(2000);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + d);
        if (d != null) print(d.getWindow().getDecorView(), "");
    }


    static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = findText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void exitKeepingDownloads() throws Exception {
        List<Activity> out = new ArrayList<>();
        start(out);
        MainActivityGroup group = (MainActivityGroup) out.get(0);
        AppHost.run(1500);
        findText(group.getWindow().getDecorView(), "获取").performClick();
        System.out.println("ACTIVE " + com.market.base.download.DownloadQueueManager.getInstance(AppHost.app()).countActive());
        group.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + d);
        print(d.getWindow().getDecorView(), "");
        d.findViewById(R.id.btnPositive).performClick();
        AppHost.run(2000);
        System.out.println("finishing=" + group.isFinishing() + " stack=" + UUApplication.activityStack);
        for (android.content.Intent i : shadowOf(AppHost.app()).getBroadcastIntents()) System.out.println("BC " + i);
        android.content.Intent sv;
        while ((sv = shadowOf(AppHost.app()).getNextStoppedService()) != null) System.out.println("STOP " + sv);
        System.out.println("REQ " + host.server.requests());
        System.out.println("FILES " + java.util.Arrays.toString(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "").list()));
    }

    @Test
    public void wifiResumes() throws Exception {
        List<Activity> out = new ArrayList<>();
        start(out);
        MainActivityGroup group = (MainActivityGroup) out.get(0);
        AppHost.run(1500);
        int port = host.server.port();
        host.server.stop();
        findText(group.getWindow().getDecorView(), "获取").performClick();
        AppHost.run(1500);
        System.out.println("ACTIVE " + com.market.base.download.DownloadQueueManager.getInstance(AppHost.app()).countActive()
           + " records " + com.market.base.download.DownloadQueueManager.getInstance(AppHost.app()).getAllRecords().size());
        com.market.stub.MarketServer again = com.market.stub.MarketServer.start(port);
        try {
            android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED);
            shadowOf((ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
            AppHost.app().sendBroadcast(new android.content.Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            AppHost.run(1500);
            System.out.println("SVC " + shadowOf(AppHost.app()).getNextStartedService());
            System.out.println("REQ2 " + again.requests());
        } finally { again.stop(); }
    }

    @Test
    public void usageAlarm() throws Exception {
        android.app.AlarmManager am = (android.app.AlarmManager) AppHost.app().getSystemService(Context.ALARM_SERVICE);
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        System.out.println("ALARM " + alarm + " " + (alarm == null ? "" : alarm.getInterval() + " " + shadowOf(alarm.getOperation()).getSavedIntent()));
        android.app.ActivityManager.RunningTaskInfo top = new android.app.ActivityManager.RunningTaskInfo();
        top.topActivity = new android.content.ComponentName("com.stub.weiliao", "com.stub.weiliao.Main");
        shadowOf((android.app.ActivityManager) AppHost.app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(top));
        alarm.getOperation().send();
        AppHost.run(300);
        System.out.println("USAGE " + AppHost.app().getSharedPreferences("", 0).getAll());
    }

    static void print(View view, String ind) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println(ind + ((TextView) view).getText());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), ind + " ");
    }
}
