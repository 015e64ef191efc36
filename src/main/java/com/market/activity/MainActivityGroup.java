/*
 * Hosts four tab screens in one window: the LocalActivityManager starts each tab's activity, and
 * its decor view is placed in the content layout. One index from 0 to 3 picks the tab view, its
 * normal and selected icons and its activity class, so tabViews and the three static arrays must
 * stay in the same order. Intent actions, at creation and through onNewIntent, become tab switches
 * or an exit. dispatchKeyEvent intercepts back and menu: back closes the menu popup, asks for
 * confirmation, or exits on a second press within two seconds, and menu toggles the popup.
 * onResume refreshes the update badge.
 */
package com.market.activity;

import com.market.R;

import android.app.ActivityGroup;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.market.activity.nav.HomeActivity;
import com.market.activity.nav.MainAppActivity;
import com.market.activity.nav.MainGameActivity;
import com.market.activity.nav.MyManagerActivity;
import com.market.base.download.DownloadQueueManager;
import com.market.base.notify.AppInfoManager;
import com.market.base.util.MarketUtils;
import com.market.navigation.UiHelper;
import com.market.view.CustomDialog;
import com.market.view.MenuWindow;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressWarnings("deprecation")
public class MainActivityGroup extends ActivityGroup {
	private final int tabHome = 0;
	private final int tabGame = 1;
	private final int tabApp = 2;
	private final int tabManage = 3;
	/**
	 * -1 means no tab has been shown yet, so the first switchTab call skips restoring a previous
	 * tab's icon.
	 */
	private int currentTab = -1;
	private ArrayList tabViews = null;
	private LinearLayout contentLayout;
	private PopupWindow menuWindow;
	/**
	 * The time of the last back press that showed the exit toast; 0 means there has been none.
	 */
	private long lastBackTime = 0;
	private BroadcastReceiver updateReceiver;
	private Context appContext;
	private View badgeView;

	private static int[] normalIcons = { R.drawable.tab_home_n,
			R.drawable.tab_game_n, R.drawable.tab_app_n,
			R.drawable.tab_manage_n };

	private static int[] selectedIcons = { R.drawable.tab_home_s,
			R.drawable.tab_game_s, R.drawable.tab_app_s,
			R.drawable.tab_manage_s };

	/**
	 * Indexed by the tab constants, like the two icon arrays.
	 */
	private static Class[] activityClasses = { HomeActivity.class,
			MainGameActivity.class, MainAppActivity.class,
			MyManagerActivity.class };

	/**
	 * Tab views are added in the order home, game, app and manage, matching the constants 0 to 3.
	 * Home is shown first. An exit action left on the launching intent is then cleared, so
	 * handleIntent does not exit right away, while any other action may switch to another tab.
	 */
	private void initViews() {
		this.contentLayout = ((LinearLayout) findViewById(R.id.container));
		tabViews = new ArrayList();
		this.tabViews.add((TextView) findViewById(R.id.tab_home));
		this.tabViews.add((TextView) findViewById(R.id.tab_game));
		this.tabViews.add((TextView) findViewById(R.id.tab_app));
		this.tabViews.add((TextView) findViewById(R.id.tab_manage));
		MainTabClickListener localMainTabListener = new MainTabClickListener(
				this);
		Iterator localIterator = this.tabViews.iterator();
		while (localIterator.hasNext())
			((TextView) localIterator.next())
					.setOnClickListener(localMainTabListener);
		switchTab(tabHome, null);
		Intent localIntent = getIntent();
		if ((localIntent != null)
				&& ("action_main_exit".equals(localIntent
						.getAction()))) {
			localIntent.setAction("");
		}
		handleIntent(getIntent());
	}

	final void switchTab(int paramInt, Uri paramUri) {
		// Indexes outside 0 to 3 are ignored.
		if ((paramInt < 0) || (paramInt >= activityClasses.length)) {
			return;
		}
		TextView localTextView;
		if (this.currentTab != -1) {
			localTextView = ((TextView) this.tabViews.get(this.currentTab));
			localTextView.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(normalIcons[this.currentTab]),null, null);
			localTextView.setSelected(false);
		}
		// The content area is emptied before the new tab's window is added, so only one tab view
		// is shown at a time.
		this.currentTab = paramInt;
		contentLayout.removeAllViews();
		localTextView = (TextView) this.tabViews.get(this.currentTab);
		localTextView.setSelected(true);
		localTextView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(selectedIcons[this.currentTab]), null, null);
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
				-1, -1);
		Intent localIntent = new Intent(this, activityClasses[paramInt]);
		if (paramUri != null) {
			localIntent.setData(paramUri);
		}
		// The id is the index followed by " subactivity", e.g. "2 subactivity" for the app tab, so
		// each tab has its own id in the manager.
		Window localWindow = getLocalActivityManager().startActivity(
				paramInt + " subactivity", localIntent);
		contentLayout.addView(localWindow.getDecorView(), localLayoutParams);
	}

	private void handleIntent(Intent intent) {
		// A null or empty action does nothing, and unknown actions are ignored. The four short
		// actions switch tabs without data. The four longer actions also pass the intent's data
		// Uri to the tab. The exit action exits and passes on whether any downloads are active.
		String action = intent.getAction();
		if (action != null && !"".equals(action)) {
			if (action.equals("action_main_manage")) {
				switchTab(tabManage, null);
			} else if (action.equals("action_main_home")) {
				switchTab(tabHome, null);
			} else if (action.equals("action_main_game")) {
				switchTab(tabGame, null);
			} else if (action.equals("action_main_app")) {
				switchTab(tabApp, null);
			} else if (action.equals("action_main_exit")) {
				int count = DownloadQueueManager.getInstance(this)
						.countActive();
				exitApp(count > 0);
			} else if ("com.uucun.android.action.index_activity".equals(action)) {
				switchTab(tabHome, intent.getData());
			} else if ("com.uucun.android.action.game_activity".equals(action)) {
				switchTab(tabGame, intent.getData());
			} else if ("com.uucun.android.action.app_activity".equals(action)) {
				switchTab(tabApp, intent.getData());
			} else if ("com.uucun.android.action.manage_activity".equals(action)) {
				switchTab(tabManage, intent.getData());
			}
		}
	}

	/**
	 * Cancels the notification whose id is the download title string resource, finishes this
	 * activity and hands off to UiHelper with the active-downloads flag.
	 */
	void exitApp(boolean paramBoolean) {
		((NotificationManager) appContext.getSystemService("notification"))
				.cancel(R.string.download_notification_title);
		finish();
		System.gc();
		UiHelper.exitApp(appContext, paramBoolean);
	}

	final void updateBadge() {
		// The badge is visible exactly when AppInfoManager lists at least one update app.
		if (AppInfoManager.getUpdateApps().size() > 0) {
			this.badgeView.setVisibility(View.VISIBLE);
			return;
		}
		this.badgeView.setVisibility(View.GONE);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent paramKeyEvent) {
		boolean bool = true;
		// Key code 4 is BACK, handled on ACTION_DOWN (0), and key code 82 is MENU, handled on
		// ACTION_UP (1); both return true. Other keys, and the other half of each of these
		// presses, go to the default dispatch.
		if (paramKeyEvent.getKeyCode() == 4 && paramKeyEvent.getAction() == 0) {
			onBackPressed();
		} else if (paramKeyEvent.getKeyCode() == 82
				&& paramKeyEvent.getAction() == 1) {
			onKeyUp(82, paramKeyEvent);
		} else {
			bool = super.dispatchKeyEvent(paramKeyEvent);
		}
		return bool;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onBackPressed() {
		// An open menu popup takes the back press. It is dismissed only while attached to a window
		// and while the activity is not finishing, and any exception from dismiss is swallowed.
		if (this.menuWindow != null && this.menuWindow.isShowing() && this.menuWindow.getContentView().getWindowToken() != null) {
			try {
				if (!this.isFinishing()) {
					menuWindow.dismiss();
				}
			} catch (Exception localException) {
			}
		} else {
			int count = DownloadQueueManager.getInstance(this).countActive();
			// Presses more than 2000 ms apart never exit. With active downloads and the meta flag
			// set, they show the confirmation dialog; otherwise they show a toast and record the
			// time. Only the toast path records lastBackTime. For example, toast presses at t=0
			// and t=1500 exit, while presses at t=0 and t=2500 show the toast again.
			if (System.currentTimeMillis() - lastBackTime > 2000) {
				if ((count > 0) && MarketUtils.getMetaBoolean(this ,"com.market.full_exit")) {
					String str = String.format(getString(R.string.exit_message), new Object[] { Integer.valueOf(count) });
					CustomDialog dialog = new CustomDialog(this);
					dialog.setTitle(R.string.app_exit);
					dialog.setCheckBoxDisplay(true);
					dialog.setCheckBoxSelected(true);
					dialog.setContent(str);
					dialog.setNegtiveButtonText(R.string.cancel);
					dialog.setPositiveButtonText(R.string.confirm);
					dialog.setCheckBoxText(R.string.show_dialog);
					dialog.setNegtiveTextAppearance(R.style.custom_btn_text_style_gray);
					dialog.setPositiveTextAppearance(R.style.custom_btn_text_style_blue);
					dialog.setOnDialogButtonClickListener(new MainDialogClickListener(this, dialog));
					dialog.show();
				} else {
					UiHelper.showToastMessage(getApplicationContext(), "再按一次退出程序");
					lastBackTime = System.currentTimeMillis();
				}
			} else {
				exitApp(count > 0);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration paramConfiguration) {
		super.onConfigurationChanged(paramConfiguration);
	}

	@Override
	public void onCreate(Bundle paramBundle) {

		super.onCreate(paramBundle);
		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_group);
		appContext = this;
		this.badgeView = findViewById(R.id.tab_manage_badge);
		// The receiver is registered only for the update-number action and is unregistered in
		// onDestroy.
		this.updateReceiver = new MainReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_update_number");
		registerReceiver(this.updateReceiver, intentFilter);
		initViews();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 有意不保存实例状态
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.updateReceiver != null)
			unregisterReceiver(this.updateReceiver);
	}

	@Override
	@SuppressWarnings("deprecation")
	public boolean onKeyUp(int keyCode, KeyEvent paramKeyEvent) {
		boolean bool = true;
		// The popup is built on the first menu press and reused afterwards. Each press toggles it:
		// when it is showing and attached it is dismissed, and otherwise it is shown at the bottom
		// of root_layout.
		if (keyCode == 82) {
			if (menuWindow == null) {
				this.menuWindow = MenuWindow.getMenu(this);
			}
			if ((menuWindow.isShowing())
					&& (menuWindow.getContentView().getWindowToken() != null)) {
				try {
					if (!isFinishing()) {
						menuWindow.dismiss();
					}
				} catch (Exception localException) {
				}
			} else {
				menuWindow.showAtLocation((View) findViewById(R.id.root_layout),
						Gravity.BOTTOM, 0, 0);
			}
		} else
			bool = super.onKeyUp(keyCode, paramKeyEvent);
		return bool;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.updateBadge();
	}
}
