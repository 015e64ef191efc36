/*
 * Shows the low-storage suggestion dialog when message 0 arrives, but only if one of two usage
 * thresholds is met. The dialog is built over the service context with a system-alert window type,
 * wired to LowStorageDialogListener, and then the service stops itself. Other message codes are
 * ignored.
 */
package com.market.service;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.market.R;
import com.market.base.notify.AppInfoManager;
import com.market.view.CustomDialog;

final class LowStorageHandler extends Handler {

	private PhoneProtectService service;

	LowStorageHandler(PhoneProtectService phoneProtectService) {
		service = phoneProtectService;
	}

	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 0:
			String downloadUseSpaceStr;
			// Only the last entry of downloadList is read. It is parsed as a byte count, and "0"
			// stands in for an empty list, so an empty list can only pass through the second test.
			if (AppInfoManager.getInstance().downloadList.size() > 0)
				downloadUseSpaceStr = (String) AppInfoManager.getInstance().downloadList.get(AppInfoManager.getInstance().downloadList.size() - 1);
			else
				downloadUseSpaceStr = "0";
			// show the tip once the last download size reaches 47 MB or the percentage reaches 64
			if((Long.valueOf(downloadUseSpaceStr) / 1024 / 1024 >= 47L )
					|| (AppInfoManager.getInstance().lastCheckTime - AppInfoManager.getInstance().lastInstallTime) * 100L / AppInfoManager.getInstance().lastCheckTime >= 64L){
				PhoneProtectService service = this.service; 
				CustomDialog dialog = new CustomDialog(service);
				dialog.setTitle(R.string.title_tip);
				dialog.setCheckBoxDisplay(true);
				dialog.setContent(R.string.content_uc_protect_rubbish_dialog_append_suggesstion);
				dialog.setNegtiveButtonText(R.string.btn_text_cancel);
				dialog.setPositiveButtonText(R.string.btn_text_ok);
				dialog.setNegtiveTextAppearance(2131034165);
				dialog.setPositiveTextAppearance(2131034164);
				dialog.setOnDialogButtonClickListener(new LowStorageDialogListener(service, dialog));
				// The system-alert window type lets the dialog appear from a service context,
				// which has no activity window token.
				dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				dialog.show();
				
				// The listener keeps its own reference to the service. It uses that reference
				// later for the preference write and for startActivity.
				service.stopSelf();
			}
			break;
		}
	}

}
