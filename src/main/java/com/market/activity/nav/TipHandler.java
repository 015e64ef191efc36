/*
 * HomeActivity handler that shows the top tip dialog once when it gets message 0. The dialog opens
 * only while the stored show_tip flag is false and a network is available. The flag is then set
 * and committed, so later messages do nothing.
 */
package com.market.activity.nav;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.common.net.NetworkUtils;
import com.prefs.PreferenceStore;
import com.market.base.download.DatabaseProvider;
import com.market.navigation.UiHelper;

final class TipHandler extends Handler {
		private HomeActivity activity;

		TipHandler(HomeActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				final Context context = activity;
				PreferenceStore store = DatabaseProvider
						.getSecondaryDatabase(context);
				boolean notShow = false;
				boolean showTip = store.getBoolean("show_tip",notShow);
				if (!showTip && NetworkUtils.isNetworkAvailable(context)) {
					UiHelper.showTopDialog(activity);
					store.putBoolean("show_tip", true);
					store.commit();
				}
				break;
			default:
				break;
			}
		}

	}
