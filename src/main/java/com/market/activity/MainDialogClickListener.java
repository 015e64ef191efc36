/*
 * Handles the two buttons of a custom dialog on the main activity group. Negative only dismisses
 * it. Positive calls exitApp with the dialog's checkbox state and then dismisses it.
 */
package com.market.activity;

import android.content.DialogInterface;

import com.market.view.CustomDialog;

final class MainDialogClickListener implements CustomDialog.OnDialogClickListener {

    private MainActivityGroup activityGroup;

    private CustomDialog dialog;

    MainDialogClickListener(MainActivityGroup activityGroup, CustomDialog dialog) {
        this.activityGroup = activityGroup;
        this.dialog = dialog;
    }

    @Override
    public void onDialogClick(int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                // 取消
                dialog.dismiss();
                break;

            case DialogInterface.BUTTON_POSITIVE:
                activityGroup.exitApp(dialog.getIsChecked());
                dialog.dismiss();
                break;

            // Any other button code is ignored and leaves the dialog open.
            default:
                break;
        }
    }

}
