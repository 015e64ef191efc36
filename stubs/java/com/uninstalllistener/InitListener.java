// Stands in for the outside native uninstall-watcher loader (com.uninstalllistener): does nothing.
package com.uninstalllistener;

import android.content.Context;

public class InitListener {
    public static void onDestroy(Context context) {
    }
}
