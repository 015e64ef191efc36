/*
 * Consumes the Home and Search keys for a dialog on the update screen by returning true. Other
 * keys return false and get the default handling.
 */
package com.market.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class UpdateDialogKeyListener implements DialogInterface.OnKeyListener {

    private ManageUpdateActivity activity;

    UpdateDialogKeyListener(ManageUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_SEARCH ? true : false;
    }

}
