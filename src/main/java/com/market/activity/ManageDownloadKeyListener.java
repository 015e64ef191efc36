/*
 * Key listener for a dialog on the download management page.
 */
package com.market.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ManageDownloadKeyListener implements DialogInterface.OnKeyListener {

    private ManageDownloadActivity activity;

    ManageDownloadKeyListener(ManageDownloadActivity manageDownloadActivity) {
        activity = manageDownloadActivity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode,
            KeyEvent event) {
        // Android's KEYCODE_SEARCH (84) and KEYCODE_HOME (3) are consumed. Every other key returns
        // false, so it keeps its default handling.
        if (keyCode == 84 || keyCode == 3)
            return true;
        return false;
    }
}
