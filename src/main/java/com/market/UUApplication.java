package com.market;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;

import com.common.text.TextUtils2;
import com.logging.Logger;
import com.uninstalllistener.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.objenesis.ObjenesisHelper;

/**
 * Application subclass: onCreate starts background work and a repeating broadcast alarm.
 */
public class UUApplication extends Application {
    public static ConcurrentLinkedQueue activityStack = new ConcurrentLinkedQueue();
    public static Activity currentActivity = null;
    private AlarmManager alarmManager;
    private PendingIntent alarmIntent;

    /**
     * Finishes every tracked activity that is not already finishing, then empties the stack.
     * Iterating a ConcurrentLinkedQueue never throws ConcurrentModificationException, so
     * activities added meanwhile are not a crash risk. The final clear runs even when the stack
     * was already empty.
     */
    public static void finishAllActivities() {
        if (activityStack != null && !activityStack.isEmpty()) {
            Iterator i = activityStack.iterator();

            while (i.hasNext()) {
                Activity activity = (Activity) i.next();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }

        activityStack.clear();
    }

    public static boolean strictModeEnabled = false;

    boolean developerMode = false;

    public UUApplication() {
    }

    static void initLogger(UUApplication application) {
        Logger.setDebug(application.developerMode);
        Logger.debug("t", "test DEVELOPER_MODE");
    }

    /**
     * Copies an asset into toFile in 1 KB chunks. It does nothing when toFile is null or fromFile
     * is empty. On IOException the stack trace is printed and whatever was written so far stays in
     * toFile.
     */
    final void copyAssetToFile(File toFile, String fromFile) {
        InputStream fromInputStream = null;
        FileOutputStream toOutputStream = null;

        try {
            if (toFile != null && !TextUtils2.isEmpty(fromFile)) {
                int length = -1;
                fromInputStream = this.getAssets().open(fromFile);
                toOutputStream = new FileOutputStream(toFile);
                byte[] buffer = new byte[1024];

                while ((length = fromInputStream.read(buffer)) != -1) {
                    toOutputStream.write(buffer, 0, length);
                }

                toOutputStream.flush();
            }

        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            try {
                if (fromInputStream != null) {
                    fromInputStream.close();
                }

                if (toOutputStream != null) {
                    toOutputStream.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }

        }

    }

    // Loads the location library from the bundled asset when it is not installed with the app
    static void loadLocationLibrary(UUApplication application) {
        // The library counts as installed only under the app's lib directory. Otherwise a copy in
        // the files directory is used, taken from assets the first time.
        String libPath = "/data/data/" + application.getPackageName() + "/lib/liblocSDK3.so";
        if (!new File(libPath).exists()) {
            String localPath = application.getApplicationContext().getFilesDir().getAbsolutePath() + "/liblocSDK3.so";
            File localFile = new File(localPath);
            if (!localFile.exists()) {
                application.copyAssetToFile(localFile, "liblocSDK3.so");
            }
            // Checked again because copyAssetToFile can fail without throwing.
            if (localFile.exists()) {
                System.load(localPath);
                try {
                    // Runs only after the copied library is loaded. Objenesis builds the instance
                    // without running a constructor. Any reflection failure is printed and
                    // ignored.
                    Class<?> jniClass = Class.forName("com.baidu.location.Jni");
                    Object jni = ObjenesisHelper.newInstance(jniClass);
                    Field field = jniClass.getDeclaredField("new");
                    field.setAccessible(true);
                    field.set(jni, false);
                    field.setAccessible(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate so the policies cover all startup work below. The VM policy
        // kills the process on a leaked SQLite object.
        if (strictModeEnabled) {
            StrictMode.setThreadPolicy((new StrictMode.ThreadPolicy.Builder()).detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
            StrictMode.setVmPolicy((new StrictMode.VmPolicy.Builder()).detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
        }

        super.onCreate();

        StartupThread startupThread = new StartupThread(UUApplication.this);
        startupThread.start();

        ConfigManager.getInstance().init(getApplicationContext());
        new Thread(new BackgroundTask(this)).start();
        Utils.checkSOState(this, "libuuuninstall.so");

        Intent intent = new Intent("com.uucun.android.app.usage");
        this.alarmIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        long firstime = System.currentTimeMillis();
        this.alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        // Fires at once and then every 10 seconds (10 * 1000 ms). RTC_WAKEUP wakes the device for
        // each broadcast.
        this.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstime, 10 * 1000, this.alarmIntent);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
