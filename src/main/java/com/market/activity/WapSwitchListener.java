package com.market.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * The WAP dialog's switch button: opens the network settings. Coming back resumes the splash,
 * which checks the connection again.
 */
final class WapSwitchListener implements DialogInterface.OnClickListener {

	private MarketLoginAndRegisterActivity activity;

	WapSwitchListener(MarketLoginAndRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
	}
}
