// Stands in for the outside native uninstall-watcher loader (com.uninstalllistener): loads nothing.
package com.uninstalllistener.utils;

import android.content.Context;

public class Utils {
    public static void checkSOState(Context context, String libraryName) {
    }
}
