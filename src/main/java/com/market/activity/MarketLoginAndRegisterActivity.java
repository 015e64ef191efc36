/*
 * Entry screen shown at launch. onCreate shows either a cached splash ad, with an enter button and
 * an impression log, or a frame animation over the boot image. It also seeds first-run preferences
 * and starts a process scan and a white-list task. onResume picks the path on: with no network it
 * goes straight to the next screen; on a non-WAP connection it starts init; on WAP it runs
 * LoginCheckThread. handleApnCheckResult either starts init or prompts through showWapDialog. The
 * back key cancels the login and init work and exits the app.
 */
package com.market.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.apn.ApnManager;
import com.common.meta.AppIdReader;
import com.common.net.NetworkUtils;
import com.common.text.TextUtils2;
import com.logging.Logger;
import com.logsdk.event.LogEvent;
import com.logsdk.stats.StatisticsLogger;
import com.market.base.config.ConfigKeys;
import com.market.base.download.DatabaseProvider;
import com.market.base.h.image.SplashCache;
import com.market.base.model.CachedBitmap;
import com.market.base.data.model.LoginConfig;
import com.market.base.api.JsonDataParser;
import com.market.base.task.AppUpdateListTask;
import com.market.base.task.ProKillerWhiteListTask;
import com.market.base.task.ProcessScanner;
import com.market.base.util.MarketUtils;
import com.market.update.LoginDataCache;
import com.market.navigation.UiHelper;
import com.market.view.SplashImageView;
import com.prefs.PreferenceStore;
import com.stronghold.activity.StrongholdMonitor;

import org.json.JSONObject;

public class MarketLoginAndRegisterActivity extends BaseActivity{
	private LoginDataCache splashHelper;
	/**
	 * Holds the splash ad image when one is cached, else the boot image. It is recycled in
	 * onDestroy only when it is the ad.
	 */
	private CachedBitmap bootImage;
	/**
	 * Kept so that onKeyUp can cancel the task.
	 */
	private AppUpdateListTask initTask;
	PreferenceStore prefs;
	int pendingCount;
	int errorCount;
	/**
	 * Created lazily on the first WAP prompt and reused, so at most one such dialog is shown.
	 */
	Dialog wifiDialog;
	private SplashImageView splashView;
	private ImageView animationView;
	/**
	 * Set in onCreate when a cached splash ad image exists. It decides the layout, the ad logging
	 * and the delay task in onResume, and is passed to LoginDataCache.
	 */
	private boolean showSplashAd;
	private TextView enterView;

	public MarketLoginAndRegisterActivity() {
		this.animationView = null;
		this.showSplashAd = false;
		this.enterView = null;
		this.pendingCount = 0;
		this.errorCount = 0;
		this.wifiDialog = null;
		this.splashView = null;
	}

	/**
	 * If canStart is true, init starts at once. Otherwise, where APN switching is allowed, it
	 * selects the existing net APN, or adds one when findNetApnId returns -1. It then blocks the
	 * calling thread for 5 seconds and starts init. If selecting the APN fails, or switching is
	 * not allowed, the WAP dialog is shown.
	 */
	static void handleApnCheckResult(MarketLoginAndRegisterActivity activity, boolean canStart) {
		if (canStart) {
			activity.startInit();
		} else if (ApnManager.canSwitchApn(activity.getApplicationContext())) {
			ApnManager apnManager = new ApnManager(activity);
			int apnId = apnManager.findNetApnId(apnManager.getCurrentApn());
			if (apnManager.setPreferredApn(apnId == -1 ? apnManager.addNetApn() : apnId)) {
				// Give the new access point time to connect
				try {
					Thread.sleep(5000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				activity.startInit();
			} else {
				activity.showWapDialog();
			}
		} else {
			activity.showWapDialog();
		}
	}

	// Called on LoginCheckThread; the dialog is made and shown on the main thread.
	final void showWapDialog() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (wifiDialog == null) {
					wifiDialog = createWapDialog();
				}
				if (!wifiDialog.isShowing()) {
					wifiDialog.show();
				}
			}
		});
	}

	/**
	 * Finishing here keeps back from returning to the splash screen; the transition animation must
	 * be set right after startActivity.
	 */
	private void goToMain() {
		final Intent intent = new Intent(this, MainActivityGroup.class);
		this.startActivity(intent);
		this.overridePendingTransition(2130968580, 2130968581);
		this.finish();
	}

	/**
	 * Starts the login task on the LoginDataCache singleton and a new AppUpdateListTask. Both are
	 * stored so that the back key can stop them.
	 */
	final void startInit() {
		this.splashHelper = LoginDataCache.getInstance(this, this.showSplashAd);
		this.splashHelper.startLoginTask();
		this.initTask = new AppUpdateListTask(this);
		this.initTask.execute(new Void[0]);
	}

	/**
	 * Builds the prompt shown on a WAP connection; its single positive button is handled by
	 * WapSwitchListener.
	 */
	final Dialog createWapDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("\u5f53\u524d\u8054\u7f51\u65b9\u5f0f\u4e3aWAP,\u901f\u5ea6\u8f83\u6162,\u5efa\u8bae\u5207\u6362\u4e3aNET\u65b9\u5f0f,\u70b9\u51fb\u5207\u6362\u6309\u94ae\u91cd\u65b0\u9009\u62e9\u7f51\u7edc.");
		builder.setTitle(this.getResources().getString(2131231091));
		builder.setPositiveButton("\u5207\u6362", new WapSwitchListener(this));
		return builder.create();
	}

	/**
	 * Reads the splash ad JSON from the tertiary database. Returns null when the JSON is empty or
	 * when no splash item is set after parsing, so a non-null result always has a splash. Parse
	 * errors are only printed.
	 */
	private LoginConfig readSplashAd() {
		String splashAdJson = DatabaseProvider.getTertiaryDatabase(this).getString("splash_json_key", "");
		Logger.debug("MarketLoginAndRegisterActivity:initSessionFromShared", "splash json: " + splashAdJson);
		LoginConfig config = null;
		if (!TextUtils.isEmpty(splashAdJson)) {
			config = new LoginConfig();
			try {
				config.splash = JsonDataParser.parseAdItem(new JSONObject(splashAdJson));
				Logger.debug("MarketLoginAndRegisterActivity:initSessionFromShared", "splashAd: " + config.splash);
			} catch(Exception e) {
				e.printStackTrace();
			}
			if (config.splash == null) {
				config = null;
			}

		}
		return config;
	}

	/**
	 * On the first run, opens GuideActivity if the manifest flag com.market.show_guide is set,
	 * otherwise the main screen. The first-run flag is cleared in both cases. Later runs go
	 * straight to the main screen.
	 */
	public final void showNextScreen() {
		if (this.prefs.getBoolean("first_guid_activity", true)) {
			if (MarketUtils.getMetaBoolean(this, "com.market.show_guide")) {
				this.startActivity(new Intent(this, GuideActivity.class));
			} else {
				this.goToMain();
			}
			this.prefs.putBoolean("first_guid_activity", false);
		} else {
			this.goToMain();
		}

		String key = ConfigKeys.secondFirstRunning;
		// Only on the first run: default settings are copied from manifest metadata into the
		// secondary database and committed in one step.
		if (this.prefs.getBoolean(key, true)) {
			this.prefs.putBoolean(key, false);
			PreferenceStore db = DatabaseProvider.getSecondaryDatabase(this);
			db.putBoolean("auto_install_key", MarketUtils.getMetaBoolean(this, "com.market.downloaded_show_install"));
			db.putBoolean("auto_wifi_download_key", true);
			db.putBoolean("remind_update_key", MarketUtils.getMetaBoolean(this, "com.market.notify_update"));
			db.commit();
		}
		this.finish();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		this.moduleCode = "01100";
		super.onCreate(bundle);
		this.setContentView(2130903054);
		this.animationView = (ImageView) this.findViewById(2131361855);
		this.splashView = (SplashImageView) this.findViewById(2131361854);
		this.enterView = (TextView) this.findViewById(2131361856);

		// On OutOfMemoryError the enter view keeps its layout background and the screen goes on.
		try {
			this.enterView.setBackgroundResource(2130837830);
		}
		catch(OutOfMemoryError ome) {

		}

		this.enterView.setOnClickListener(new LoginClickListener(this));
		this.enterView.setOnTouchListener(new SwipeTouchListener(this));
		this.bootImage = SplashCache.getInstance(this.getApplicationContext()).getSplashBitmap(SplashCache.SPLASH_TYPE);
		Logger.debug("MarketLoginAndRegisterActivity:setBootImage", "bootDrawable:" + this.bootImage);
		// With no cached ad image, the boot image is used and showSplashAd stays false.
		if (this.bootImage == null) {
			this.bootImage = SplashCache.getInstance(this.getApplicationContext()).getSplashBitmap(SplashCache.BOOT_TYPE);
		} else {
			this.showSplashAd = true;
		}

		Logger.debug("MarketLoginAndRegisterActivity:setBootImage", "isShowSplashAd:" + this.showSplashAd);
		try {
			if (this.bootImage != null) {
				// An ad is stretched to fill the view with FIT_XY; the boot image keeps its aspect
				// ratio with CENTER_CROP. Running out of memory, or having no image, falls back to
				// the bundled drawable.
				if (this.showSplashAd) {
					this.splashView.setScaleType(ImageView.ScaleType.FIT_XY);
				} else {
					this.splashView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}

				this.splashView.setImageDrawable(this.bootImage);
			} else {
				this.splashView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				this.splashView.setImageResource(2130837833);
			}
		} catch(OutOfMemoryError ome) {
			System.gc();
			this.splashView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			this.splashView.setImageResource(2130837833);
		}

		Logger.debug("MarketLoginAndRegisterActivity:setBootImage", "isShowSplashAd2:" + this.showSplashAd);
		if (this.showSplashAd) {
			Logger.debug("MarketLoginAndRegisterActivity:setBootImage", "initSplashAd info");
			LoginConfig loginCfg = this.readSplashAd();
			this.animationView.setVisibility(8);
			this.enterView.setVisibility(0);
			this.splashView.setEventListener(new SplashListener(this, loginCfg));
			// The impression is reported only when the stored ad JSON parsed into a splash item.
			if (loginCfg != null) {
				LogEvent event = new LogEvent();
				event.adId = loginCfg.splash.id;
				event.moduleCode = "01100";
				event.pageCode = "01100";
				event.adUrl = loginCfg.splash.url;
				event.adName = loginCfg.splash.name;
				StatisticsLogger.report(this, event);
			}
		} else {
			this.animationView.setVisibility(0);
			this.enterView.setVisibility(8);
			try {
				this.animationView.setBackgroundResource(2130968587);
			}
			catch(OutOfMemoryError ome) {

			}

			// The animation is handed to AnimationStarter through post, so it starts from the main
			// thread's queue after onCreate returns.
			AnimationDrawable background = (AnimationDrawable) this.animationView.getBackground();
			ImageView animationView = this.animationView;
			animationView.post(new AnimationStarter(this, background));
		}
		this.prefs = DatabaseProvider.getSecondaryDatabase(this);
		PreferenceStore db = DatabaseProvider.getSecondaryDatabase(this);
		// The protection setting is read from the manifest only once, guarded by
		// has_read_menifest.
		if (!db.getBoolean("has_read_menifest", false)) {
			db.putBoolean("has_read_menifest", true);
			db.putBoolean("open_mobile_protect", MarketUtils.getMetaBoolean(this, "com.market.protect.phone"));
		}

		// On the first run, a white list found in the app metadata is copied into preferences
		// before ProKillerWhiteListTask starts.
		if (this.prefs.getBoolean(ConfigKeys.secondFirstRunning, true)) {
			String whiteList = AppIdReader.readValue(this, "com.market.unkill_task_list");
			if (TextUtils2.isNotEmpty(whiteList)) {
				this.prefs.putString("key_pro_killer_white_list", whiteList);
			}
		}

		ProcessScanner.getInstance(this).startScan(null, 0);
		(new ProKillerWhiteListTask(new WhiteListCallback(this), this)).execute(new Void[0]);
	}

	@Override
	protected void onDestroy() {
		// Only the ad bitmap is recycled, and only when it is shown.
		if (this.showSplashAd && (this.bootImage != null) && (this.bootImage.getBitmap() != null)) {
			this.bootImage.getBitmap().recycle();
		}

		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// 4 is KeyEvent.KEYCODE_BACK. Each pending piece of work is stopped and cleared before the
		// app exits, and the event still goes to the base class.
		if (4 == keyCode) {
			if (this.splashHelper != null) {
				this.splashHelper.clear();
				this.splashHelper.closeLoginActivity();
				this.splashHelper = null;
			}

			if (this.initTask != null) {
				this.initTask.cancel();
				this.initTask = null;
			}

			UiHelper.exitApp(this, false);
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The delay task runs only when an ad is shown.
		if (this.showSplashAd) {
			(new MarketLoginDelayTask(this)).execute(new Void[0]);
		}

		if (!NetworkUtils.isNetworkAvailable(this.getApplicationContext())) {
			this.showNextScreen();
		} else if (!ApnManager.isWapConnection(this)) {
			this.startInit();
		} else {
			(new LoginCheckThread(this)).start();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		StrongholdMonitor.onActivityStop(this.getApplicationContext());
	}

}
