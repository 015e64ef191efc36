/*
 * Dialog key listener that consumes key codes 3 (Home) and 84 (Search) so the dialog ignores them,
 * and returns false for every other key so those pass through.
 */
package com.market.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ManageKeyListener implements DialogInterface.OnKeyListener
{
    private ManageApkActivity activity;
    
    ManageKeyListener(final ManageApkActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onKey(final DialogInterface dialogInterface, final int keyCode, final KeyEvent keyEvent) {
        return keyCode == 3 || keyCode == 84;
    }
}
