/*
 * Looks up a method on android.os.UserId by reflection once, at class load, and caches the integer
 * it returns. ProcessKiller.forceStopProcess passes this value when it force-stops a package.
 */
package com.market.base.util;

import java.lang.reflect.Method;

/**
 *
 * 说明：获取当前uid *
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class UserIdHelper {

    private static int cachedUid;
    private static Method userIdMethod;
    private static Class userIdClass;

    static {
        cachedUid = -1;
        try {
            userIdClass = Class.forName("android.os.UserId", false, Thread.currentThread().getContextClassLoader());
            userIdMethod = userIdClass.getMethod("", new Class[0]);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    // -1 means the value has not been computed yet, and it is set to 0 before the call. A failed
    // call, including one where the lookup left userIdMethod null, caches 0 and is never retried.
    // A returned -1 means the next call invokes the method again.
    public static int getUid() {
        if (cachedUid != -1) {
            return cachedUid;
        }

        cachedUid = 0;
        try {
            cachedUid = (Integer) userIdMethod.invoke(null, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cachedUid;
    }
}
