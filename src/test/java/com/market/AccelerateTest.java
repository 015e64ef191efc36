package com.market;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.market.activity.nav.MyManagerActivity;
import com.market.base.notify.AppInfoManager;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccelerateTest {
    private AppHost host;

    @Before public void setUp() throws Exception {
        host = new AppHost(0);
        ReflectionHelpers.setStaticField(AppInfoManager.class, "instance", null);
        ReflectionHelpers.setStaticField(com.market.base.task.ProcessScanner.class, "instance", null);
        ReflectionHelpers.setStaticField(com.market.base.database.RubbishLoader.class, "instance", null);
        ReflectionHelpers.setStaticField(com.market.base.database.RubbishLoader.class, "preferences", null);
        ReflectionHelpers.setStaticField(com.market.base.util.TopActivityTracker.class, "tracker", null);
    }
    @After public void tearDown() { host.server.stop(); }

    static ActivityManager.RunningAppProcessInfo process(String name, int uid, int pid) {
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(name, pid, new String[] {name});
        p.uid = uid;
        return p;
    }

    static File file(String path) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        java.nio.file.Files.write(f.toPath(), new byte[100]);
        return f;
    }

    @Test
    public void accelerate() throws Exception {
        ActivityManager am = (ActivityManager) AppHost.app().getSystemService(android.content.Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Arrays.asList(process("com.demo.game", 10050, 501), process("com.android.phone", 10001, 502)));
        ActivityManager.RunningServiceInfo s = new ActivityManager.RunningServiceInfo();
        s.service = new ComponentName("com.demo.game", "com.demo.game.Sync"); s.uid = 10050; s.pid = 501;
        shadowOf(am).setServices(Arrays.asList(s));
        File log = file("a.log"), tmp = file("cache/b.tmp"), thumb = file("DCIM/.thumbnails/t1.jpg"), keep = file("keep.txt"), keepLog = file("logs/app.log"), left = file("weiliao/cache/x.dat");
        File empty = new File(Environment.getExternalStorageDirectory(), "emptydir"); empty.mkdirs();
        ManagerTest.install("com.demo.old", "老应用");
        AppHost.app().getSharedPreferences("", 0).edit().putLong("com.demo.old", System.currentTimeMillis() - 8 * 86400000L).commit();
        Activity manager = Robolectric.buildActivity(MyManagerActivity.class).setup().get();
        AppHost.run(4000);
        ManagerTest.dump(manager.getWindow().getDecorView());
        manager.findViewById(R.id.activity_protect_button).performClick();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) { ManagerTest.dump(d.getWindow().getDecorView()); d.findViewById(R.id.btnPositive).performClick(); }
        Activity page = AppHost.follow();
        System.out.println(page);
        AppHost.run(4000);
        ManagerTest.dump(page.getWindow().getDecorView());
        System.out.println("killed " + shadowOf(am).getBackgroundPackage());
        System.out.println("log " + log.exists() + " tmp " + tmp.exists() + " thumb " + thumb.exists() + " keep " + keep.exists() + " keeplog " + keepLog.exists() + " left " + left.exists() + " empty " + empty.exists());
        ListView list = page.findViewById(R.id.app_list);
        System.out.println(list.getCount());
        if (list.getCount() > 0) {
            list.getChildAt(0).findViewById(R.id.appmove_btn_layout).performClick();
            System.out.println(AppHost.packageAction());
            AppHost.run(1500);
            ManagerTest.dump(page.getWindow().getDecorView());
            list.getChildAt(0).findViewById(R.id.appmove_btn_layout).performClick();
            AppHost.run(1500);
            ManagerTest.dump(page.getWindow().getDecorView());
            System.out.println(" left " + left.exists());
        }
    }
}
