/*
 * Prompts the user to update the market app. It shows the formatted version name, the change log,
 * an update button and, unless the update is forced, a cancel button and an ignore-version toggle.
 * The toggle stores or removes the ignored version name in the tertiary database. The download
 * fields shared with ApkDownloadTask and the click listeners are set elsewhere; the back key here
 * marks the download cancelled and cancels it.
 */
package com.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.logging.Logger;
import com.market.base.download.DatabaseProvider;
import com.prefs.PreferenceStore;

import java.io.File;

public class MarketUpdateInfoActivity extends BaseActivity implements View.OnClickListener {

	TextView ignoreVersionView;
	TextView changeLogView;
	Button updateButton;
	private Button cancelButton;
	View cancelContainer;
	ProgressBar downloadProgress;
	TextView percentView;
	View downloadContainer;
	View ignoreContainer;
	String updateUrl;
	ApkDownloadTask downloadTask;
	File apkFile;
	long totalBytes;
	long downloadedBytes;
	long previousBytes;
	int progress;
	String versionName;
	boolean cancelled;
	/**
	 * A forced update hides cancel and ignore in onCreate and makes both key handlers withhold
	 * back from the base class.
	 */
	boolean forceUpdate;

	public MarketUpdateInfoActivity() {
		super();
		cancelled = false;
		totalBytes = 1;
		downloadedBytes = 0;
		previousBytes = 0;
		progress = 0;
		versionName = null;
		forceUpdate = false;
	}

	/**
	 * Each tap flips the toggle's selected state. When selected, the current version name is
	 * stored under ignore.market.version.name; when cleared, that key is removed.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case 2131361862: {
				PreferenceStore sharedCfgDb = DatabaseProvider.getTertiaryDatabase(this);
				this.ignoreVersionView.setSelected(!this.ignoreVersionView.isSelected());
				if(this.ignoreVersionView.isSelected()) {
						sharedCfgDb.putString("ignore.market.version.name", this.versionName);
						return;
				}

				sharedCfgDb.remove("ignore.market.version.name");
				break;
			}
			default: {
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(2130903055);
		Intent intent = this.getIntent();
		this.updateUrl = intent.getStringExtra("market_url");
		Logger.info("MarketUpdate:setupView", "marketUpdateUrl:" + this.updateUrl);
		this.versionName = intent.getStringExtra("market_version");
		Logger.info("MarketUpdate:setupView", "versionName:" + this.versionName);
		this.ignoreVersionView = (TextView) this.findViewById(2131361862);
		ignoreContainer = this.findViewById(2131361861);
		downloadContainer = this.findViewById(2131361867);
		this.downloadProgress = (ProgressBar) this.findViewById(2131361869);
		this.percentView = (TextView) this.findViewById(2131361870);
		this.percentView.setText("0%");
		// Names of 10 or more characters are cut to 8, then dashes go in after the 4th and 6th
		// digits: "20130520xx" becomes "20130520" and then "2013-05-20". A six-character "201305"
		// gives "2013-05", and nine-character names are not cut.
		if(!TextUtils.isEmpty(this.versionName)) {
			// Shown as a dashed date-like string, e.g. 2013-05-20
			if(this.versionName.length() >= 10) {
				this.versionName = this.versionName.substring(0, 8);
			}
			StringBuffer versionNameSb = new StringBuffer(this.versionName);
			if(versionNameSb.length() > 4) {
				versionNameSb.insert(4, "-");
			}

			if(versionNameSb.length() > 7) {
				versionNameSb.insert(7, "-");
			}

			((TextView) this.findViewById(2131361858)).setText(this.getString(2131230963) + versionNameSb.toString());
		}

		this.ignoreVersionView.setOnClickListener(this);
		this.changeLogView = (TextView) this.findViewById(2131361871);

		this.changeLogView.setMovementMethod(ScrollingMovementMethod.getInstance());
		this.changeLogView.setText(intent.getStringExtra("market_change_log"));
		this.updateButton = (Button) this.findViewById(2131361866);
		this.updateButton.setOnClickListener(new DownloadClickListener(this));
		this.cancelContainer = this.findViewById(2131361864);
		this.cancelButton = (Button) this.findViewById(2131361865);
		this.forceUpdate = intent.getBooleanExtra("is_force_update", false);
		// In forced mode the cancel listener is never attached.
		if (this.forceUpdate) {
			this.cancelContainer.setVisibility(8);
			this.ignoreVersionView.setVisibility(8);
		} else {
			this.cancelButton.setOnClickListener(new RestartClickListener(this));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// In forced mode back returns false without reaching the base class, so the screen cannot
		// be left. Otherwise back marks the download cancelled, cancels it and clears the field
		// before default handling.
		if(this.forceUpdate && keyCode == 4) {
			ret = false;
		} else {
			if(keyCode == 4) {
				if(this.downloadTask != null) {
					this.cancelled = true;
					this.downloadTask.cancel(true);
					this.downloadTask = null;
				}
			}

			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret;
		if(this.forceUpdate && keyCode == 4) {
			ret = false;
		} else {
			// Same handling as onKeyDown. After a back press the task field is already null there,
			// so only the base call remains.
			if(keyCode == 4) {
				if(this.downloadTask != null) {
					this.cancelled = true;
					this.downloadTask.cancel(true);
					this.downloadTask = null;
				}
			}

			ret = super.onKeyUp(keyCode, event);
		}

		return ret;
	}

}
