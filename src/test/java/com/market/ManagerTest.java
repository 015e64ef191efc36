package com.market;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.market.activity.nav.MyManagerActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ManagerTest {
    private AppHost host;

    @Before public void setUp() throws Exception { host = new AppHost(0); }
    @After public void tearDown() { host.server.stop(); }

    static void install(String pkg, String label) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg; p.versionCode = 1; p.versionName = "1.0";
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        p.applicationInfo.nonLocalizedLabel = label;
        shadowOf(AppHost.app().getPackageManager()).installPackage(p);
    }

    @Test
    public void uninstallTwoApps() throws Exception {
        install("com.demo.one", "一号");
        install("com.demo.two", "二号");
        Activity manager = Robolectric.buildActivity(MyManagerActivity.class).setup().get();
        manager.findViewById(R.id.activity_manager_uninstalled_layout).performClick();
        Activity page = AppHost.follow();
        AppHost.run(1500);
        ListView list = page.findViewById(R.id.listview);
        System.out.println("count " + list.getCount());
        list.performItemClick(null, 1, 0);
        list.performItemClick(null, 2, 0);
        page.findViewById(R.id.delete).performClick();
        System.out.println(AppHost.packageAction());
        System.out.println(AppHost.packageAction());
        AppHost.run(500);
        System.out.println("count " + list.getCount()+ " installed " + com.common.apk.ApkUtils.isInstalled(page, "com.demo.one"));
        System.out.println("empty " + page.findViewById(R.id.emptyScrollView).getVisibility()+ " " + ((TextView)page.findViewById(R.id.empty_view_title_textview)).getText());
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView name = row.findViewById(R.id.textviewName);
            System.out.println(i + " " + (name == null ? "-" : name.getText()));
        }
    }

    /** Writes the stub server's APK of pkg-vc to external storage under name. */
    File apk(String pkg, int vc, String name) throws Exception {
        File f = new File(android.os.Environment.getExternalStorageDirectory(), name);
        f.getParentFile().mkdirs();
        try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:" + host.server.port() + "/apk/" + pkg + "-" + vc + ".apk").openStream()) {
            java.nio.file.Files.copy(in, f.toPath());
        }
        return f;
    }

    @Test
    public void apkFiles() throws Exception {
        File a = apk("com.stub.weiliao", 3, "a.apk");
        File b = apk("com.stub.quanquan", 5, "Download/b.apk");
        new File(android.os.Environment.getExternalStorageDirectory(), "note.txt").createNewFile();
        System.out.println(AppHost.app().getPackageManager().getPackageArchiveInfo(a.getPath(), 0));
        Activity manager = Robolectric.buildActivity(MyManagerActivity.class).setup().get();
        manager.findViewById(R.id.activity_manager_ignore_layout).performClick();
        Activity page = AppHost.follow();
        AppHost.run(1500);
        ListView list = page.findViewById(R.id.apk_listview);
        dump(list);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i).findViewById(R.id.download_item_button) != null) { row = list.getChildAt(i); break; }
        row.findViewById(R.id.download_item_button).performClick();
        System.out.println(AppHost.packageAction());
        AppHost.run(500);
        dump(list);
        page.findViewById(R.id.select_all_text).performClick();
        page.findViewById(R.id.uninstall_button).performClick();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dump(d.getWindow().getDecorView());
        d.findViewById(R.id.btnPositive).performClick();
        AppHost.run(1000);
        System.out.println(a.exists() + " " + b.exists());
        dump(page.getWindow().getDecorView());
    }

    static void dump(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) System.out.println("  [" + ((TextView) v).getText() + "] " + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i));
    }

    @Test
    public void moveApp() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageRemovable(android.os.Environment.getExternalStorageDirectory(), true);
        install("com.demo.one", "一号");
        install("com.demo.two", "二号");
        PackageInfo sd = AppHost.app().getPackageManager().getPackageInfo("com.demo.two", 0);
        sd.applicationInfo.flags |= ApplicationInfo.FLAG_EXTERNAL_STORAGE;
        shadowOf(AppHost.app().getPackageManager()).installPackage(sd);
        System.out.println("T " + System.currentTimeMillis());
        Activity manager = Robolectric.buildActivity(MyManagerActivity.class).setup().get();
        System.out.println("T " + System.currentTimeMillis());
        manager.findViewById(R.id.activity_manager_score_layout).performClick();
        Activity page = AppHost.follow();
        AppHost.run(1500);
        dump(page.getWindow().getDecorView());
        android.support.v4.view.ViewPager pager = page.findViewById(R.id.page_content);
        System.out.println("T " + System.currentTimeMillis());
        ListView list = find(pager, ListView.class);
        System.out.println(list.getCount());
        View row = list.getChildAt(1);
        row.findViewById(R.id.button_panel).performClick();
        AppHost.run(500);
        System.out.println(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        System.out.println(AppHost.app().getPackageManager().getApplicationInfo("com.demo.one", 0).flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE);
    }

    static <T extends View> T find(View v, Class<T> c) {
        if (c.isInstance(v) && v.isShown()) return c.cast(v);
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) { T t = find(((android.view.ViewGroup) v).getChildAt(i), c); if (t != null) return t; }
        return null;
    }
}
