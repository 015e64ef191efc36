/*
 * Keeps a process-wide map from package name to the InstallNotifier of its install; registering
 * the same package again replaces the earlier notifier.
 */
package com.market.base.install;

import java.util.HashMap;

public final class TaskRegistry {
    private static HashMap notifiers = new HashMap();

    private TaskRegistry() {
    }

    public static void register(String packageName, InstallNotifier notifier) {
        notifiers.put(packageName, notifier);
    }

    public static void unregister(String packageName) {
        notifiers.remove(packageName);
    }
}
