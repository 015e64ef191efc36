package com.market;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Proxy;

import com.market.stub.MarketServer;
import com.market.base.download.DatabaseProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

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
        Intent intent = shadowOf(app()).getNextStartedActivity();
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
        Intent intent = shadowOf(app()).getNextStartedActivity();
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
}
