package com.market;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.market.stub.MarketServer;
import com.market.base.download.DatabaseProvider;
import com.market.navigation.PageNavigator;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Android host's side of a run: starts the stub market server, points the app's own domain
 * setting at it, and creates each activity the app starts, as a device would.
 */
public final class AppHost {

    public final MarketServer server;

    public AppHost(int port) throws Exception {
        // A device's ActivityThread has a system context; LocalActivityManager's child starts need it.
        Object thread = ReflectionHelpers.callStaticMethod(Class.forName("android.app.ActivityThread"), "currentActivityThread");
        ReflectionHelpers.setField(thread, "mSystemContext", app().getBaseContext());
        // and a package manager that names no SDK sandbox package (the host's has no such call).
        Object pm = app().getBaseContext().getPackageManager();
        Object binder = ReflectionHelpers.getField(pm, "mPM");
        Class<?> type = Class.forName("android.content.pm.IPackageManager");
        ReflectionHelpers.setField(pm, "mPM", Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> "getSdkSandboxPackageName".equals(method.getName()) ? "" : method.invoke(binder, args)));
        // A device's storage has free space (Robolectric's StatFs reports 0 blocks for every path).
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        server = MarketServer.start(port);
        // Last, so that no singleton an earlier run's threads rebuild during the server's start keeps that run's domain.
        newProcess();
        String domain = "http://127.0.0.1:" + server.port();
        DatabaseProvider.getTertiaryDatabase(app()).putString("com.market.domain", domain);
        // and its update domain (com.domain.DomainConfig's store, first filled from meta-data com.update.domains)
        app().getSharedPreferences("domain_config", 0).edit().putString("domain", domain).commit();
    }

    /**
     * Lets the app's worker threads (the home page's delayed update check, woken now, downloads, image
     * loads, scans) finish against this run's server, then stops it and lets the main looper settle, so
     * that what they post lands in this run's looper rather than in the next test's.
     */
    public void stop() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getName().equals("com.market.activity.nav.DelayedStartThread")) t.interrupt();
        }
        until(() -> !working());
        server.stop();
        run(100);
    }

    /** Whether a thread other than this one is running the app's code. */
    private static boolean working() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (e.getKey() == Thread.currentThread()) continue;
            for (StackTraceElement f : e.getValue()) {
                String c = f.getClassName();
                if (c.startsWith("com.") && !c.startsWith("com.sun.") && !c.startsWith("com.android.")
                        && !c.startsWith("com.google.") && !c.startsWith("com.market.stub.")) return true;
            }
        }
        return false;
    }

    /** Waits, without running the main looper, until the condition holds, for at most about 10 s. */
    public static void offLooper(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(100);
    }

    /** The base of the test classes: a new host, with its stub server, for each test, stopped after it. */
    public abstract static class Case {
        protected AppHost host;

        @Before
        public void startHost() throws Exception {
            host = new AppHost(0);
        }

        @After
        public void stopHost() {
            host.stop();
        }
    }

    /** How many requests the stub server has had whose path?query starts with prefix. */
    public int requests(String prefix) {
        int n = 0;
        for (String r : server.requests()) if (r.startsWith(prefix)) n++;
        return n;
    }

    /** The stub server's address of path. */
    public String url(String path) {
        return "http://127.0.0.1:" + server.port() + "/" + path;
    }

    /** What the stub server serves at path. */
    public byte[] get(String path) throws IOException {
        try (InputStream in = new URL(url(path)).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Static fields an earlier run in this JVM set (singletons holding its context, caches, stacks). */
    private static final String[] STATICS = {
        "com.market.base.download.DatabaseProvider primaryDatabase secondaryDatabase tertiaryDatabase",
        "com.market.base.download.DownloadQueueManager instance", "com.market.base.database.DownloadDatabase instance",
        "com.market.base.database.AppManagerDatabase instance", "com.market.base.database.RubbishLoader instance preferences",
        "com.market.base.api.MarketApi instance", "com.market.base.api.UpdateUrlProvider instance",
        "com.market.update.LoginDataCache instance", "com.market.ConfigManager instance", "com.market.UUApplication currentActivity",
        "com.market.base.h.image.ImageCache instance", "com.market.base.h.image.SplashCache instance",
        "com.market.base.task.ProcessScanner instance", "com.market.base.notify.AppInfoManager instance updateApps pendingList",
        "com.market.base.notify.UpdateNotification notification notificationManager", "com.market.base.util.ResourceFinder instance",
        "com.market.base.util.ScreenSizeHelper instance", "com.market.base.util.TopActivityTracker tracker",
        "com.market.view.MenuWindow menu mContext", "com.market.view.GotoSdManagerDialog dialog mContext",
        "com.market.activity.BaseActivity backToModule", "com.market.base.task.AppDownloadTask listener"};

    /** A device starts the app in a new process: nothing an earlier run in this JVM left in static fields stays. */
    static void newProcess() throws Exception {
        for (String line : STATICS) {
            String[] names = line.split(" ");
            for (int i = 1; i < names.length; i++) ReflectionHelpers.setStaticField(Class.forName(names[0]), names[i], null);
        }
        com.market.UUApplication.activityStack.clear();
        single.clear();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper and its due timers for about the given time, letting worker threads go on. */
    public static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        } while (System.currentTimeMillis() < end);
    }

    /** Creates the activity that the last startActivity asked for, or null when none was asked for. */
    public static Activity follow() throws ClassNotFoundException {
        Intent intent = next();
        if (intent == null) return null;
        ComponentName c = intent.getComponent();
        if (c == null) c = intent.resolveActivity(app().getPackageManager());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(c.getClassName());
        // A singleTask activity that is still there gets the intent through onNewIntent.
        ActivityController<? extends Activity> live = single.get(cls);
        if (live != null && !live.get().isFinishing()) return live.newIntent(intent).get();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        try {
            if (app().getPackageManager().getActivityInfo(c, 0).launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) single.put(cls, controller);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return controller.setup().get();
    }

    private static final java.util.Map<Class<?>, ActivityController<? extends Activity>> single = new java.util.HashMap<>();

    /**
     * Does what the system installer or uninstaller does with the last intent the app started (ACTION_VIEW of an APK
     * file, ACTION_DELETE of package:NAME): installs or removes the package and broadcasts that. Returns the intent.
     */
    public static Intent packageAction() {
        Intent intent = next();
        if (intent == null) return null;
        String name = intent.getData().getSchemeSpecificPart(), action = Intent.ACTION_PACKAGE_REMOVED;
        if (Intent.ACTION_DELETE.equals(intent.getAction())) {
            shadowOf(app().getPackageManager()).removePackage(name);
        } else {
            // parsed as the device's installer does, with the components and intent filters the APK declares
            android.content.pm.PackageParser.Package pkg;
            try { pkg = new android.content.pm.PackageParser().parsePackage(new java.io.File(intent.getData().getPath()), 0); }
            catch (Exception e) { throw new IllegalStateException(e); }
            shadowOf(app().getPackageManager()).addPackageInternal(pkg);
            name = pkg.packageName;
            action = Intent.ACTION_PACKAGE_ADDED;
        }
        app().sendBroadcast(new Intent(action, android.net.Uri.parse("package:" + name)));
        return intent;
    }

    public static Activity launch() throws ClassNotFoundException {
        Intent main = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(main.getComponent().getClassName());
        return Robolectric.buildActivity(cls, main).setup().get();
    }

    /** Opens the page of a module code as the app's PageNavigator does, and creates it. */
    public static <T extends Activity> T open(String code) throws ClassNotFoundException {
        return open(code, null, null);
    }

    /** Opens the page of a module code, coming from module from with the extras, and creates it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(String code, String from, Bundle extras) throws ClassNotFoundException {
        PageNavigator.goToModule(app(), code, from, extras);
        return (T) follow();
    }

    /** The next activity intent the app started, or null. */
    public static Intent next() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The module code of a page intent as PageNavigator builds it. */
    public static String module(Intent intent) {
        return intent.getData().getQueryParameter("module_code");
    }

    /** Runs the app until the condition holds, for at most about 10 s. */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) run(100);
    }

    /** Runs the app until the condition holds, as until does, and fails the test when it does not. */
    public static void waitFor(BooleanSupplier condition) {
        until(condition);
        assertTrue(condition.getAsBoolean());
    }

    /** The texts a user sees under view (its shown, non-empty TextViews), in screen order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The shown view under view that shows text, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of the TextView id under parent. */
    public static String text(View parent, int id) {
        TextView view = parent.findViewById(id);
        assertNotNull(view);
        return view.getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The texts of the toasts shown so far (the app's toasts carry their own view). */
    public static List<String> toasts() {
        List<String> out = new ArrayList<>();
        for (Toast toast : shadowOf(app()).getShownToasts()) out.add(text(toast.getView(), R.id.toast_tv_id));
        return out;
    }

    /** The text of the latest toast, or null when none was shown. */
    public static String toast() {
        List<String> all = toasts();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** Installs pkg at versionCode with a launcher activity, as a device holds it. */
    public static PackageInfo install(String pkg, int versionCode) {
        return install(pkg, null, versionCode);
    }

    /** Installs pkg at versionCode (version name "versionCode.0") under the label, with a launcher activity. */
    public static PackageInfo install(String pkg, String label, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.versionName = versionCode + ".0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app().getPackageManager()).installPackage(info);
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = pkg;
        main.activityInfo.name = pkg + ".Main";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), main);
        return info;
    }

    /** Sets the device's active network (null: none). */
    public static void setNetwork(NetworkInfo info) {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }
}
