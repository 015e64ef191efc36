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
        server = MarketServer.start(port);
        String domain = "http://127.0.0.1:" + server.port();
        DatabaseProvider.getTertiaryDatabase(app()).putString("com.market.domain", domain);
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
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        return controller.setup().get();
    }

    public static Activity launch() throws ClassNotFoundException {
        Intent main = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(main.getComponent().getClassName());
        return Robolectric.buildActivity(cls, main).setup().get();
    }
}
