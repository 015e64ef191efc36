package com.market;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.market.activity.nav.MyManagerActivity;
import com.market.adapter2.BasePagerAdapter;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static com.market.AppHost.install;
import static com.market.AppHost.open;
import static com.market.AppHost.texts;
import static com.market.AppHost.toast;
import static com.market.AppHost.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Manager tab: uninstall apps (14600), local APK files (14700), app move (14800). */
@RunWith(RobolectricTestRunner.class)
public class ManagerTest extends AppHost.Case {

    static boolean installed(String pkg) {
        return com.common.apk.ApkUtils.isInstalled(AppHost.app(), pkg);
    }

    /** Puts the stub server's APK file of pkg at path in external storage, as a download would. */
    File apk(String pkg, int versionCode, String path) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), host.get("apk/" + pkg + "-" + versionCode + ".apk"));
        return f;
    }

    /** The list row showing text. */
    static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    static Activity manager() {
        return Robolectric.buildActivity(MyManagerActivity.class).setup().get();
    }

    @Test
    public void uninstallsSelectedApps() throws Exception {
        install("com.demo.one", "一号", 1);
        install("com.demo.two", "二号", 1);
        manager().findViewById(R.id.activity_manager_uninstalled_layout).performClick();
        Activity page = AppHost.follow();
        ListView list = page.findViewById(R.id.listview);
        until(() -> list.getChildCount() > 2);
        assertTrue(texts(list).containsAll(List.of("一号", "二号")));

        list.performItemClick(row(list, "一号"), 1, 0);
        list.performItemClick(row(list, "二号"), 2, 0);
        page.findViewById(R.id.delete).performClick();
        assertEquals(Intent.ACTION_DELETE, AppHost.packageAction().getAction());
        assertEquals(Intent.ACTION_DELETE, AppHost.packageAction().getAction());
        until(() -> list.getCount() == 0);

        assertFalse(installed("com.demo.one") || installed("com.demo.two"));
        assertEquals(0, list.getCount());
        assertTrue(texts(page.findViewById(R.id.emptyScrollView)).contains("没有可卸载的应用"));
    }

    @Test
    public void installsAndDeletesApkFiles() throws Exception {
        File a = apk("com.stub.weiliao", 3, "a.apk");
        File b = apk("com.stub.quanquan", 5, "Download/b.apk");
        manager().findViewById(R.id.activity_manager_ignore_layout).performClick();
        Activity page = AppHost.follow();
        ListView list = page.findViewById(R.id.apk_listview);
        until(() -> texts(list).stream().anyMatch(t -> t.startsWith("共")));
        assertEquals(List.of("未安装（2）"), texts(list).stream().filter(t -> t.startsWith("未安装") || t.startsWith("已安装")).toList());
        assertFalse(texts(list).stream().anyMatch(t -> t.startsWith("正在扫描"))); // the ended scan leaves the summary alone

        row(list, "com.stub.quanquan").findViewById(R.id.download_item_button).performClick();
        Intent installer = AppHost.packageAction();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(b.getPath(), installer.getData().getPath());
        AppHost.run(300);
        assertTrue(installed("com.stub.quanquan"));
        List<String> shown = texts(list);
        assertTrue(shown.indexOf("已安装（1）") < shown.indexOf("com.stub.quanquan"));

        page.findViewById(R.id.select_all_text).performClick();
        page.findViewById(R.id.uninstall_button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定删除选中的2个安装包吗？"));
        confirm.findViewById(R.id.btnPositive).performClick();
        until(() -> page.findViewById(R.id.manage_empty_view).getVisibility() == View.VISIBLE);

        assertFalse(a.exists() || b.exists());
        assertTrue(texts(page.findViewById(R.id.manage_empty_view)).contains("手机里没有找到安装包"));
        // a rescan finds an APK placed since
        apk("com.stub.shoudian", 2, "c.apk");
        page.findViewById(R.id.manage_empty_button).performClick();
        until(() -> texts(list).contains("com.stub.shoudian"));
        assertTrue(list.isShown());
    }

    /** An APK goes to the installed section only when that very version is installed; cancelling the confirm deletes nothing. */
    @Test
    public void apkSectionsAndDeleteConfirm() throws Exception {
        install("com.stub.weiliao", "微聊", 3);
        install("com.stub.quanquan", "朋友圈圈", 4);
        File a = apk("com.stub.weiliao", 3, "a.apk");
        apk("com.stub.quanquan", 5, "b.apk");
        Activity page = open("14700", "14100", null);
        ListView list = page.findViewById(R.id.apk_listview);
        until(() -> texts(list).stream().anyMatch(t -> t.startsWith("共")));
        List<String> shown = texts(list);
        assertEquals(List.of("未安装（1）", "com.stub.quanquan", "已安装（1）", "com.stub.weiliao"),
                shown.stream().filter(t -> t.contains("安装（") || t.startsWith("com.")).toList());

        row(list, "com.stub.weiliao").findViewById(R.id.download_progress_layout).performClick();
        page.findViewById(R.id.uninstall_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNegtive).performClick();
        AppHost.run(300);
        assertTrue(a.exists());
        assertTrue(texts(list).contains("com.stub.weiliao"));
    }

    @Test
    public void movesAppFromItsTab() throws Exception {
        install("com.demo.one", "一号", 1);
        PackageInfo sd = install("com.demo.two", "二号", 1);
        sd.applicationInfo.flags |= ApplicationInfo.FLAG_EXTERNAL_STORAGE;
        shadowOf(AppHost.app().getPackageManager()).installPackage(sd);
        ActivityController<MyManagerActivity> controller = Robolectric.buildActivity(MyManagerActivity.class).setup();
        View entry = controller.get().findViewById(R.id.activity_manager_score_layout);
        assertEquals(View.GONE, entry.getVisibility());
        // a removable SD card is in: the entry shows on the next resume
        ShadowEnvironment.setExternalStorageRemovable(Environment.getExternalStorageDirectory(), true);
        controller.pause().resume();
        entry.performClick();
        Activity page = AppHost.follow();
        ViewPager pager = page.findViewById(R.id.page_content);
        BasePagerAdapter tabs = (BasePagerAdapter) pager.getAdapter();
        ListView phone = tabs.getPage(0).getView().findViewById(R.id.app_move_list);
        until(() -> phone.getChildCount() > 1);
        assertTrue(texts(phone).contains("一号") && !texts(phone).contains("二号"));

        row(phone, "一号").findViewById(R.id.button_panel).performClick();
        AppHost.run(300);
        // SDK 35 has no move call a market app may make, so the host reports the move failed
        assertEquals("应用搬家失败", toast());
        assertTrue(texts(phone).contains("一号"));

        pager.setCurrentItem(1);
        AppHost.run(100);
        ListView card = tabs.getPage(1).getView().findViewById(R.id.app_move_list);
        until(() -> card.getChildCount() > 1);
        assertTrue(texts(card).contains("二号") && !texts(card).contains("一号"));
    }
}
