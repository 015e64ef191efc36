/*
 * Handles the two buttons of the low-storage tip dialog. Either button saves the "ignore tips"
 * flag when the dialog's checkbox is selected, then dismisses the dialog. The positive button also
 * opens the management screen.
 */
package com.market.service;

import android.content.Intent;
import android.net.Uri;

import com.market.base.download.DatabaseProvider;
import com.market.view.CustomDialog;

final class LowStorageDialogListener implements CustomDialog.OnDialogClickListener {

	private CustomDialog dialog;
	private PhoneProtectService service;

	LowStorageDialogListener(PhoneProtectService phoneprotectservice,
			CustomDialog dialog) {
		this.service = phoneprotectservice;
		this.dialog = dialog;
	}

	/**
	 * The values of which are the ones CustomDialog.onClick passes:
	 * DialogInterface.BUTTON_POSITIVE (-1) and BUTTON_NEGATIVE (-2). The close icon never reaches
	 * this listener.
	 */
	public final void onDialogClick(int which) {
		switch(which){
		case -1:
			// The value written is always true, because the write only happens when the box is
			// selected. An unchecked click never clears a flag saved earlier.
			if(dialog.getIsChecked())
				DatabaseProvider.getSecondaryDatabase(service).putBoolean("key_ignore_protect_rubbish_tips", dialog.getIsChecked());
			dialog.dismiss();
			
			Intent intent = new Intent("com.uucun.android.action.manage_activity");
			// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
			// application context of a service, not from an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse("uucun://market?module_code=14200&from_module=15300&start_market=6"));
			service.getApplicationContext().startActivity(intent);
			break;
		case -2:
			if(dialog.getIsChecked())
				DatabaseProvider.getSecondaryDatabase(service).putBoolean("key_ignore_protect_rubbish_tips", dialog.getIsChecked());
			dialog.dismiss();
			break;
		}
	}
}
