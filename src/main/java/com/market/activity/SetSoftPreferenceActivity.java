/*
 * Shows stored preferences as switch images and writes them back when tapped. onCreate reads each
 * key with the same default that onClick uses, so the shown state and the toggled value always
 * agree. Each toggle stores the inverted value and sets the switch's selected state to match. The
 * download count is stored as a string under download_set_key and stepped between 1 and 5 with
 * wrap-around. Other buttons start an update check, cache clearing, a feedback dialog or the about
 * screen.
 */
package com.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.market.R;
import com.market.base.install.ApkInstaller;
import com.market.base.download.DatabaseProvider;
import com.market.base.task.DetailLoadTask;
import com.market.update.MarketUpdater;
import com.prefs.PreferenceStore;

/**
 * Each ImageView switch field shows one boolean preference through its selected state.
 */
public class SetSoftPreferenceActivity extends BaseActivity implements View.OnClickListener {

	private ImageView noImageSwitch;
	private ImageView autoWifiSwitch;
	private ImageView autoTaskSwitch;
	private ImageView autoInstallSwitch;
	private ImageView deleteAfterSwitch;
	private ImageView updateRemindSwitch;
	private ImageView protectSwitch;
	private TextView threadCountText;

	/**
	 * Assigned in onCreate; onClick reads it on every tap.
	 */
	private PreferenceStore prefs = null;

	/**
	 * Parses the count setting before the switch on every tap, so the step buttons start from the
	 * stored value.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		
		boolean is;
		int state = 2;
		
		String threadCountString = prefs.getString("download_set_key", "2");
		try {
			// A value that fails to parse leaves state at 2, which matches the default string.
			state = Integer.parseInt(threadCountString);
		} catch (Exception e) {
		}
		
		switch (id) {
		case R.id.soft_set_auto_install_btn:
			is = prefs.getBoolean("auto_install_key", true);
			prefs.putBoolean("auto_install_key", !is);
			autoInstallSwitch.setSelected(!is);
			break;
		case R.id.soft_set_delete_after_install_btn:
			is = prefs.getBoolean("delete_after_install", true);
			prefs.putBoolean("delete_after_install", !is);
			deleteAfterSwitch.setSelected(!is);
			break;
		case R.id.soft_set_load_image_btn:
			// 设置无图模式.
			is = prefs.getBoolean("no_load_image_key", false);
			prefs.putBoolean("no_load_image_key", !is);
			this.noImageSwitch.setSelected(!is);
			break;
		case R.id.soft_set_auto_download_btn:
			is = prefs.getBoolean("auto_wifi_download_key", true);
			prefs.putBoolean("auto_wifi_download_key", !is);
			this.autoWifiSwitch.setSelected(!is);
			break;
		case R.id.soft_set_auto_download_task_btn:
			is = prefs.getBoolean("auto_download_task_key", false);
			prefs.putBoolean("auto_download_task_key", !is);
			this.autoTaskSwitch.setSelected(!is);
			break;
		case R.id.soft_set_update_remind_btn:
			is = prefs.getBoolean("remind_update_key", true);
			prefs.putBoolean("remind_update_key", !is);
			this.updateRemindSwitch.setSelected(!is);
			break;
		case R.id.soft_set_check_new_version_btn:
			// Starts a DetailLoadTask whose result goes to the callback built by
			// MarketUpdater.createCallback.
			new DetailLoadTask(MarketUpdater.createCallback(this, true), this)
			.execute(new String[] { "-1" });
			break;
		case R.id.soft_set_threads_down_btn:
			
			// Steps down with wrap-around: 3 becomes 2, and any value of 1 or less becomes 5.
			if (state > 1) 
				--state;
			else 
				state = 5;
			prefs.putString("download_set_key", String.valueOf(state));
			this.threadCountText.setText(String.valueOf(state));
			break;
		case R.id.soft_set_threads_up_btn:
			
			// Steps up with wrap-around: 2 becomes 3, and any value of 5 or more becomes 1.
			if (state >= 5) 
				state = 1;
			else 
				state += 1;
			
			prefs.putString("download_set_key", String.valueOf(state));
			this.threadCountText.setText(String.valueOf(state));
			break;
		case R.id.soft_set_protect_btn:
			is = prefs.getBoolean("open_mobile_protect", false);
			prefs.putBoolean("open_mobile_protect", !is);
			this.protectSwitch.setSelected(!is);
			break;
		case R.id.soft_set_clear_cache_btn:
			// Cache clearing runs in ClearCacheTask, which gets this activity.
			new ClearCacheTask(this).execute();
			break;
		case R.id.soft_set_feedback_btn:
			FeedbackDialog dialog = new FeedbackDialog(this);
			dialog.show();
			break;
		case R.id.soft_set_about_btn:
			Intent intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.title_back: // 返回.
			this.finish();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Assigned before super.onCreate runs, so it is already set during the base class's setup.
		super.moduleCode = "14900";
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.soft_set_layout);
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.soft_set_load_image_btn).setOnClickListener(this);
		findViewById(R.id.soft_set_auto_download_btn).setOnClickListener(this);
		findViewById(R.id.soft_set_auto_download_task_btn).setOnClickListener(
				this);
		findViewById(R.id.soft_set_auto_install_btn).setOnClickListener(this);
		findViewById(R.id.soft_set_delete_after_install_btn).setOnClickListener(this);
		findViewById(R.id.soft_set_update_remind_btn).setOnClickListener(this);
		findViewById(R.id.soft_set_protect_btn).setOnClickListener(this);
		findViewById(R.id.soft_set_threads_down_btn).setOnClickListener(this);
		findViewById(R.id.soft_set_threads_up_btn).setOnClickListener(this);
		findViewById(R.id.soft_set_feedback_btn).setOnClickListener(this);
		findViewById(R.id.soft_set_check_new_version_btn).setOnClickListener(
				this);
		findViewById(R.id.soft_set_about_btn).setOnClickListener(this);
		findViewById(R.id.soft_set_clear_cache_btn).setOnClickListener(this);

		// Without canInstall the auto-install row is removed from the layout (GONE); its stored
		// value is left unchanged.
		if (new ApkInstaller(this, null).canInstall()) {
			findViewById(R.id.soft_set_auto_install_btn).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.soft_set_auto_install_btn).setVisibility(View.GONE);
		}
		TextView title = (TextView) findViewById(R.id.title_name);

		noImageSwitch = (ImageView) findViewById(R.id.soft_set_no_image_switch);
		autoWifiSwitch = (ImageView) findViewById(R.id.soft_set_auto_download_switch);
		autoTaskSwitch = (ImageView) findViewById(R.id.soft_set_auto_task_switch);
		autoInstallSwitch = (ImageView) findViewById(R.id.soft_set_auto_install_switch);
		deleteAfterSwitch = (ImageView) findViewById(R.id.soft_set_delete_after_install_switch);
		updateRemindSwitch = (ImageView) findViewById(R.id.soft_set_update_remind_switch);
		protectSwitch = (ImageView) findViewById(R.id.soft_set_protect_switch);
		threadCountText = (TextView) findViewById(R.id.soft_set_threads_num);

		title.setText(R.string.soft_preference_title);

		prefs = DatabaseProvider.getSecondaryDatabase(this);

		// 无图模式
		this.noImageSwitch.setSelected(prefs.getBoolean(
				"no_load_image_key", false));
		// wifi自动下载
		this.autoWifiSwitch.setSelected(prefs.getBoolean(
				"auto_wifi_download_key", true));
		// 自动下载任务
		this.autoTaskSwitch.setSelected(prefs.getBoolean(
				"auto_download_task_key", false));
		// 自动安装
		this.autoInstallSwitch.setSelected(prefs.getBoolean(
				"auto_install_key", true));
		// 删除安装包
		this.deleteAfterSwitch
				.setSelected(prefs.getBoolean("delete_after_install", true));
		// 更新提醒
		this.updateRemindSwitch.setSelected(prefs.getBoolean(
				"remind_update_key", true));
		// 手机保护
		this.protectSwitch.setSelected(prefs.getBoolean("open_mobile_protect",
				false));
		
		// Shown as stored, without the parse that onClick applies; an unparsable value appears
		// unchanged until a step button rewrites it.
		String thread = prefs.getString("download_set_key", "2");
		threadCountText.setText(thread);
	}

}
