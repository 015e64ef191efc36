/*
 * Memory-cleanup helpers. They decide whether a process may be killed, kill it through reflection
 * on ActivityManager, read total RAM, and map memory percentages to levels and steps. The static
 * initializer resolves the reflective methods once, at class load. killProcess depends on
 * killBackgroundMethod, and forceStopProcess on forceStopMethod and useNewKillSignature; each does
 * nothing when its method is null. isKillable combines a uid threshold, the app's own package, and
 * either the fixed protected list or a '|'-separated list from the secondary preference store that
 * replaces it.
 */
package com.market.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.common.text.TextUtils2;
import com.market.base.download.DatabaseProvider;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 *
 * 说明：清理进程的小工具 *
 */
public final class ProcessKiller {

    private static Class activityManagerClass;
    private static Method killBackgroundMethod;
    private static Method forceStopMethod;
    /**
     * Set only when forceStopPackage was found with the (String, int) signature; forceStopProcess
     * then passes a user id as well.
     */
    private static boolean useNewKillSignature;
    /**
     * Entries ending in '.' match any process name starting with them; other entries must equal
     * the name exactly.
     */
    private static final String[] protectedPackages;

    static  {
        useNewKillSignature = false;
        protectedPackages = new String[]{
            "com.android.providers.", "system", "com.android.phone",
            "android", "com.android.systemui", "android.process.acore",
            "com.android.launcher", "android.process.media"
        };

        try {
            // Looked up on the public ActivityManager class. When found, none of the catch blocks
            // below run.
            killBackgroundMethod = ActivityManager.class.getMethod("killBackgroundProcesses", new Class[]{String.class});
        } catch (Exception e) {
            // Reached only when killBackgroundProcesses is not found; the class is loaded without
            // initialising it.
            try {
                activityManagerClass = Class.forName("android.app.IActivityManager", false, Thread.currentThread().getContextClassLoader());
            } catch (Exception e1) {
                try {
                    forceStopMethod = activityManagerClass.getMethod("forceStopPackage", new Class[]{String.class});
                    killBackgroundMethod = null;
                    activityManagerClass = null;
                } catch (Exception e2) {
                    try {
                        forceStopMethod = activityManagerClass.getMethod("forceStopPackage", new Class[]{String.class, Integer.TYPE});
                        useNewKillSignature = true;
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        forceStopMethod = null;
                    }
                }
            }
        }
   }

    /**
     * Maps a memory figure to levels falling by 2 from 40. Exactly 0 gives 40 and (0, 5] gives 38,
     * then each 6-unit band drops 2 down to (101, 107] for 4 and (107, 110] for 2. For example,
     * 50.0 falls in (47, 53] and gives 22. Values above 110, negative values and NaN give 0.
     */
    public static int mapFloatToLevel(float memUsed100PercentUsed) {
        if (memUsed100PercentUsed == 0.0f) {
            return 40;
        }
        if (memUsed100PercentUsed > 0.0f && memUsed100PercentUsed <= 5.0f) {
            return 38;
        }
        if (memUsed100PercentUsed > 5.0f && memUsed100PercentUsed <= 11.0f) {
            return 36;
        }
        if (memUsed100PercentUsed > 11.0f && memUsed100PercentUsed <= 17.0f) {
            return 34;
        }
        if (memUsed100PercentUsed > 17.0f && memUsed100PercentUsed <= 23.0f) {
            return 32;
        }
        if (memUsed100PercentUsed > 23.0f && memUsed100PercentUsed <= 29.0f) {
            return 30;
        }
        if (memUsed100PercentUsed > 29.0f && memUsed100PercentUsed <= 35.0f) {
            return 28;
        }
        if (memUsed100PercentUsed > 35.0f && memUsed100PercentUsed <= 41.0f) {
            return 26;
        }
        if (memUsed100PercentUsed > 41.0f && memUsed100PercentUsed <= 47.0f) {
            return 24;
        }
        if (memUsed100PercentUsed > 47.0f && memUsed100PercentUsed <= 53.0f) {
            return 22;
        }
        if (memUsed100PercentUsed > 53.0f && memUsed100PercentUsed <= 59.0f) {
            return 20;
        }
        if (memUsed100PercentUsed > 59.0f && memUsed100PercentUsed <= 65.0f) {
            return 18;
        }
        if (memUsed100PercentUsed > 65.0f && memUsed100PercentUsed <= 71.0f) {
            return 16;
        }
        if (memUsed100PercentUsed > 71.0f && memUsed100PercentUsed <= 77.0f) {
            return 14;
        }
        if (memUsed100PercentUsed > 77.0f && memUsed100PercentUsed <= 83.0f) {
            return 12;
        }
        if (memUsed100PercentUsed > 83.0f && memUsed100PercentUsed <= 89.0f) {
            return 10;
        }
        if (memUsed100PercentUsed > 89.0f && memUsed100PercentUsed <= 95.0f) {
            return 8;
        }
        if (memUsed100PercentUsed > 95.0f && memUsed100PercentUsed <= 101.0f) {
            return 6;
        }
        if (memUsed100PercentUsed > 101.0f && memUsed100PercentUsed <= 107.0f) {
            return 4;
        }
        if (memUsed100PercentUsed > 107.0f && memUsed100PercentUsed <= 110.0f) {
            return 2;
        }
        return 0;
    }

    /**
     * Anything up to 45, including negatives, gives 45. Each 6-point band above that drops by 5
     * down to (87, 93] for 5. (93, 99] gives 2, and 100 or more gives 0. For example, 60 falls in
     * (57, 63] and gives 30.
     */
    public static int mapIntToLevel(int availableMemoryPercentage) {
        if (availableMemoryPercentage <= 45) {
            return 45;
        }
        if (availableMemoryPercentage > 45 && availableMemoryPercentage <= 51) {
            return 40;
        }
        if (availableMemoryPercentage > 51 && availableMemoryPercentage <= 57) {
            return 35;
        }
        if (availableMemoryPercentage > 57 && availableMemoryPercentage <= 63) {
            return 30;
        }
        if (availableMemoryPercentage > 63 && availableMemoryPercentage <= 69) {
            return 25;
        }
        if (availableMemoryPercentage > 69 && availableMemoryPercentage <= 75) {
            return 20;
        }
        if (availableMemoryPercentage > 75 && availableMemoryPercentage <= 81) {
            return 15;
        }
        if (availableMemoryPercentage > 81 && availableMemoryPercentage <= 87) {
            return 10;
        }
        if (availableMemoryPercentage > 87 && availableMemoryPercentage <= 93) {
            return 5;
        }
        if (availableMemoryPercentage > 93 && availableMemoryPercentage <= 99) {
            return 2;
        }
        return 0;
    }

    /**
     * With a positive statScreenOff, levels 0 to 5 rise by one, so 5 becomes 6. With statScreenOff
     * of 0, only level 6 rises, to 7. Every other case, including a negative statScreenOff,
     * returns the level unchanged. The += only changes the local copy.
     */
    public static int advanceLevel(int statScreenOff, int randomizedLevel) {
        if (statScreenOff > 0) {
            if (randomizedLevel >= 0 && randomizedLevel < 6) {
                return randomizedLevel += 1;
            }
        } else if (statScreenOff == 0) {
            if (randomizedLevel == 6) {
                return randomizedLevel += 1;
            }
        }
        return randomizedLevel;
    }

    /**
     * Parses the first line of /proc/meminfo and takes its second whitespace-separated token as
     * kilobytes. Multiplying by 1024L keeps the math in long, so 2048000 becomes 2097152000 bytes.
     * Only IOException yields 0. A missing line or a token that is not a number throws out of the
     * method.
     */
    public static long getTotalMemory() {
        long totalMemorySize = 0L;
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            String str2 = localBufferedReader.readLine();
            String[] arrayOfStr = str2.split("\\s+");
            for (String num : arrayOfStr) {
                // Logs every token, using the whole line as the log tag.
                Log.i(str2, num + "\t");
            }
            totalMemorySize = Integer.valueOf(arrayOfStr[1]).intValue() * 1024L;
            localBufferedReader.close();
        } catch (IOException e) {
        }
        return totalMemorySize;
    }

    /**
     * Calls killBackgroundProcesses reflectively when it was resolved, and otherwise does nothing.
     * If the call itself throws, which arrives wrapped in InvocationTargetException, it falls back
     * to the deprecated restartPackage with the same name. Argument and access errors are only
     * printed.
     */
    public static void killProcess(final ActivityManager activityManager, final String processName) {
        if (killBackgroundMethod != null) {
            try {
                killBackgroundMethod.invoke(activityManager, processName);
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                try {
                    activityManager.restartPackage(processName);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uids below 10000 are never killable; Android assigns application uids from 10000
     * (Process.FIRST_APPLICATION_UID). For other uids the name is checked against the protected
     * list. "com.android.providers.media" matches the prefix entry "com.android.providers.", while
     * "android" matches only itself.
     */
    public static boolean isKillable(final String processName, final int uid, Context context) {
        if (uid < 10000) {
            return false;
        }
        boolean isProtected = false;
        String[] targets = protectedPackages;
        final String protectProcess = DatabaseProvider.getSecondaryDatabase(context)
                .getString("key_pro_killer_white_list", "");
        // A non-empty stored list replaces the built-in protectedPackages instead of adding to
        // them. For example, "com.a|com.b." protects exactly com.a and every name starting with
        // com.b.
        if (TextUtils2.isNotEmpty(protectProcess)) {
            targets = protectProcess.split("\\|");
            for (int i = 0, len = targets.length; i < len; i++) {
                String pkgStr = targets[i];
                // The loop keeps going after a match; isProtected only ever turns true.
                if (processName.equals(pkgStr) || (pkgStr.endsWith(".") && processName.startsWith(pkgStr))) {
                    isProtected = true;
                }
            }
        } else {
            for (int i = 0, len = targets.length; i < len; i++) {
                String pkgStr = targets[i];
                if (processName.equals(pkgStr) || (pkgStr.endsWith(".") && processName.startsWith(pkgStr))) {
                    isProtected = true;
                }
            }
        }
        // The calling app's own package is also excluded, even when it is not in any list.
        if (!isProtected && !context.getPackageName().equals(processName)) {
            return true;
        }
        return false;
    }

    /**
     * 0 gives 8 and (0, 3] gives 5. Everything else, including negatives and NaN, gives 0.
     */
    public static int mapFloatToStep(float steadinessPercentage) {
        if (steadinessPercentage == 0.0f) {
            return 8;
        }
        if (steadinessPercentage <= 3.0f && steadinessPercentage > 0.0f) {
            return 5;
        }
        return 0;
    }

    /**
     * 0 gives 7, and 1 to 6 give 7 minus the value, so 2 gives 5. Any other value gives 0.
     */
    public static int mapIntToStep(int maxPercentage) {
        if (maxPercentage == 0) {
            return 7;
        }
        if (maxPercentage > 0 && maxPercentage < 7) {
            return 7 - maxPercentage;
        }
        return 0;
    }

    /**
     * Acts only when forceStopMethod was resolved and useNewKillSignature is true. It then passes
     * the package name with UserIdHelper.getUid() as the (String, int) arguments. Reflection
     * errors are printed only.
     */
    public static void forceStopProcess(final ActivityManager activityManager, final String packageName) {
        if (forceStopMethod != null) {
            try {
                if (!useNewKillSignature) {
                    return;
                }
                final Object[] parameters = new Object[]{packageName, UserIdHelper.getUid()};
                forceStopMethod.invoke(activityManager, parameters);
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            } catch (IllegalArgumentException e1) {
                e1.printStackTrace();
            } catch (InvocationTargetException e1) {
                e1.printStackTrace();
            }
        }
    }

}
