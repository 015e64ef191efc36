/*
 * Manager screen with a protection score dial, badges for unfinished downloads and updatable apps,
 * and entries to related modules. onCreate shows a spinner, then either hands handler and code 3
 * to a ProcessScanner scan or sends message 3 itself when AppInfoManager already has a
 * categoryCount. ManagerHandler turns message 3 into a worker thread that animates score and dial
 * over two seconds with message 2, then sends message 1 to set the protection text. Two receivers
 * keep the badges in step with package installs and removals. While resumed the activity is
 * AppDownloadTask.listener, so its onSuccess refreshes the counts.
 */
package com.market.activity.nav;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.market.R;
import com.prefs.PreferenceStore;
import com.market.activity.BaseActivity;
import com.market.base.common.ui.UUTextView;
import com.market.base.config.util.StringUtils;
import com.market.base.notify.AppInfoManager;
import com.market.base.notify.UpdateNotification;
import com.market.base.download.DatabaseProvider;
import com.market.base.download.DownloadQueueManager;
import com.market.base.task.AppDownloadTask;
import com.market.base.task.ProcessScanner;
import com.market.base.task.TaskListener;
import com.market.navigation.ActionHelper;
import com.market.navigation.PageNavigator;
import com.market.view.CustomDialog;
import com.market.view.CustomDialog.OnDialogClickListener;

public class MyManagerActivity extends BaseActivity implements TextWatcher,OnClickListener,TaskListener{
	/**
	 * Shows the score number. This activity watches it as a TextWatcher and restyles it by length.
	 */
	UUTextView scoreText;
	/**
	 * Dial needle. -128 degrees is its start angle in onCreate and the base of the
	 * ProgressRunnable angle formula.
	 */
	ImageView dialImage;
	ImageView loadingImage;
	/**
	 * Unrotated dial bitmap decoded once in onCreate. rotateImage always starts from it, so each
	 * angle is absolute rather than added to the last one.
	 */
	private Bitmap sourceBitmap;
	/**
	 * Latest rotated copy, shown only at API level 11 and below.
	 */
	private Bitmap rotatedBitmap;
	private UUTextView protectText;
	private UUTextView taskCountView;
	private BroadcastReceiver numberReceiver;
	private InstallOrUnistallPackageReceiver packageReceiver;
	private RelativeLayout protectLayout;
	UUTextView appCountView;
	
	/**
	 * The same AppInfoManager singleton. ProgressRunnable reads categoryCount and recommendCount
	 * through it.
	 */
	AppInfoManager appStatus;
	
	/**
	 * Built during field init, so the implicit Handler() binds it to the thread that creates the
	 * activity. It holds a strong reference to the activity.
	 */
	Handler handler = new ManagerHandler(this);
	
	
	/**
	 * 更新防护文本
	 */
	final void updateProtectText(){
		// Maps categoryCount to a text band: 0 is not open, 1–60 in danger, 61–79 average, 80–99
		// good, and any other value, such as 100 or more, excellent. For example, 75 shows the
		// average text.
		if(AppInfoManager.getInstance().categoryCount==0){
			protectText.setText(R.string.user_not_open_protect);
		}else if (AppInfoManager.getInstance().categoryCount<=60&&AppInfoManager.getInstance().categoryCount>0) {
			protectText.setText(R.string.user_in_danger_protect);
		}else if (AppInfoManager.getInstance().categoryCount>60&&AppInfoManager.getInstance().categoryCount<80) {
			protectText.setText(R.string.user_avg_protect);
		}else if (AppInfoManager.getInstance().categoryCount>=80&&AppInfoManager.getInstance().categoryCount<100) {
			protectText.setText(R.string.user_good_protect);
		}else {
			protectText.setText(R.string.user_excellent_protect);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		// Set before super.onCreate so it is in place when the base onCreate runs. onClick passes
		// it as the origin to every goToModule call.
		moduleCode = "14100";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_manager);
		appStatus = AppInfoManager.getInstance();
		findViewById(R.id.activity_manager_upgrade_layout).setOnClickListener(this);
		findViewById(R.id.activity_manager_task_layout).setOnClickListener(this);
		findViewById(R.id.activity_manager_uninstalled_layout).setOnClickListener(this);
		findViewById(R.id.activity_manager_ignore_layout).setOnClickListener(this);
		protectLayout = (RelativeLayout)findViewById(R.id.activity_manager_score_layout);
		protectLayout.setOnClickListener(this);
		findViewById(R.id.activity_manager_setting_layout).setOnClickListener(this);
		findViewById(R.id.activity_protect_button).setOnClickListener(this);
		protectText = (UUTextView)findViewById(R.id.activity_textView1);
		// Stays until handler message 1 runs updateProtectText at the end of the dial animation.
		protectText.setText(R.string.user_not_open_protect);
		loadingImage = (ImageView)findViewById(R.id.activity_manager_circle_image);
		dialImage = (ImageView)findViewById(R.id.activity_dial_image);
		scoreText = (UUTextView) findViewById(R.id.activity_dial_score);
		scoreText.addTextChangedListener(this);
		taskCountView = (UUTextView) findViewById(R.id.activity_manager_task_count);
		appCountView = (UUTextView) findViewById(R.id.activity_manager_score_count);
		// Must be decoded before the rotateImage(-128) call below can run on older API levels.
		sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dial);
		Animation anim = AnimationUtils.loadAnimation(this,
				R.anim.rotate);
		anim.setInterpolator(new LinearInterpolator());// 更改动画的差值模式
		loadingImage.setVisibility(View.VISIBLE);
		loadingImage.startAnimation(anim);
		// View.setRotation is used above API level 11. At 11 and below the bitmap itself is
		// rotated instead.
		if(android.os.Build.VERSION.SDK_INT>11){
			dialImage.setRotation(-128);
		}else{
			rotateImage(-128);
		}
		// With no score yet, a scan runs and receives handler and code 3. Otherwise message 3 is
		// sent at once, so the dial animates from the stored counts.
		if(AppInfoManager.getInstance().categoryCount==0){
			ProcessScanner.getInstance(MyManagerActivity.this).startScan(handler, 3);
		}else{
			final Message msg = new Message();
			msg.what = 3;
			handler.sendMessage(msg);
		}
		// Both receivers registered here are unregistered in onDestroy.
		numberReceiver = new NumberUpdateReceiver(MyManagerActivity.this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_update_number");
		registerReceiver(numberReceiver,filter);
		IntentFilter packageFilter = new IntentFilter();
		packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a package: URI, so the filter must declare that scheme or they
		// would not match.
		packageFilter.addDataScheme("package");
		packageReceiver = new InstallOrUnistallPackageReceiver(MyManagerActivity.this);
		registerReceiver(packageReceiver, packageFilter);
	}
	
	
	 /**
	  * Static handler that reaches the activity through a field. Message 1 updates the protection
	  * text, 2 sets score and dial from arg1 and arg2, and 3 ends the spinner and starts the
	  * progress thread.
	  */
	 private static class ManagerHandler extends Handler{
		 final MyManagerActivity activity;
		 ManagerHandler(MyManagerActivity activity){
			 this.activity = activity;
		 }
	    
	    @Override
	    public final void handleMessage(Message msg) {
	    	final MyManagerActivity parent = activity;
	    	switch (msg.what) {
			case 1:
				parent.updateProtectText();
				break;
			case 2:
				parent.scoreText.setText(msg.arg1+"");
				if(android.os.Build.VERSION.SDK_INT>11){
					parent.dialImage.setRotation(msg.arg2);
				}else{
					parent.rotateImage(msg.arg2);
				}
				break;
			case 3:
				parent.loadingImage.clearAnimation();
				parent.loadingImage.setVisibility(View.GONE);
				// The worker only sleeps and sends messages, so every view change stays on this
				// handler's thread.
				Thread thread = new Thread(new ProgressRunnable(this));
				thread.start();
				break;

			default:
				break;
			}
	    }

	    
	    private final static class ProgressRunnable implements Runnable{
	    	private ManagerHandler parent;
	    	
	    	ProgressRunnable(ManagerHandler parent){
	    		this.parent = parent;
	    	}
	    	
			@Override
			public final void run() {
				// Runs 40 steps of 50 ms over 2000 ms, scaling linearly with integer division.
				// Score is categoryCount*i/2000 and angle is (recommendCount+128)*i/2000−128, so
				// the dial sweeps from −128 to recommendCount. For example, categoryCount 80 and
				// recommendCount 72 at i=1000 give score 40 and angle −28.
				int i = 0;
				final int TIME = 2000;
				final int DURATION = 50;
				while(i<TIME){
					try {
						Thread.sleep(DURATION);
						i+=DURATION;
						final Message msg = new Message();
						msg.what = 2;
							
						msg.arg1 = parent.activity.appStatus.categoryCount*i/TIME;
						msg.arg2 = (parent.activity.appStatus.recommendCount +128)*i/TIME - 128;
						parent.activity.handler.sendMessage(msg);
					} catch (InterruptedException e) {
						// On an interrupt i is not advanced, so that step is repeated and the loop
						// still ends at i=2000.
						e.printStackTrace();
					}
				}
				// The last step leaves i at 2000 with exact final values. Message 1 then sets the
				// protection text 50 ms later.
				parent.activity.handler.sendEmptyMessageDelayed(1, DURATION);
			}
	    	
	    }

	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(null!=numberReceiver)
			unregisterReceiver(numberReceiver);
		if(null!=packageReceiver)
			unregisterReceiver(packageReceiver);
		// Pairs with the listener assignment made in onResume.
		AppDownloadTask.releaseListener(MyManagerActivity.this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// The protection entry is hidden while ActionHelper reports protection unavailable.
		if(!ActionHelper.isProtectAvailable()){
			protectLayout.setVisibility(View.GONE);
		}else{
			protectLayout.setVisibility(View.VISIBLE);
		}
		// While this activity is the listener, download task success reaches onSuccess, which
		// refreshes the badges.
		AppDownloadTask.listener = MyManagerActivity.this;
		// Restores the dial and score from nonzero stored counts. The angle used here is
		// recommendCount itself, the same value ProgressRunnable ends on.
		if(AppInfoManager.getInstance().recommendCount!=0){
			if(android.os.Build.VERSION.SDK_INT>11){
				dialImage.setRotation(AppInfoManager.getInstance().recommendCount);
			}else{
				rotateImage(AppInfoManager.getInstance().recommendCount);
			}
		}
		if(AppInfoManager.getInstance().categoryCount!=0){
			scoreText.setText(String.valueOf(AppInfoManager.getInstance().categoryCount));
		}
		updateProtectText();
		updateCounts();
	}
	
	/**
	 * 将图片按照某个角度进行旋转
	 * 
	 * @param degrees
	 *            旋转角度
	 */
	private void rotateImage(int degrees) {
		// Builds a new rotated copy of sourceBitmap on every call. CENTER shows the rotated
		// bitmap, whose bounds grow with the angle, centred and unscaled.
		Matrix matrix = new Matrix();
		// 旋转degress度
		matrix.postRotate(degrees);
		int bmWidth = sourceBitmap.getWidth();
		int bmHeight = sourceBitmap.getHeight();
		// 旋转图片 动作
		rotatedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, bmWidth,
		bmHeight, matrix, true);

		dialImage.setScaleType(ScaleType.CENTER);
		dialImage.setImageBitmap(rotatedBitmap);
	}
	
	/**
	 * 设置计数文本框
	 * @param count
	 * @param text
	 */
	final void setCountText(int count,TextView text){
		// Hides the badge for zero or negative counts. Otherwise the style follows the digit
		// count: 1–9, 10–99, or 100 and up, so 12 gets the two-digit style.
		if(count > 0){
			text.setVisibility(View.VISIBLE);
			text.setText(String.valueOf(count));
			if(count<10)
				text.setTextAppearance(this, R.style.manager_count_style_for_1);
			else if(count<100){
				text.setTextAppearance(this, R.style.manager_count_style_for_2);
			}else{
				text.setTextAppearance(this, R.style.manager_count_style_for_3);
			}
		}else{
			text.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Text longer than two characters, such as "100", gets
		// manager_dial_score_style_for_lt_101. One or two characters get
		// manager_dial_score_style_for_gte_101.
		if(null!=s)
			if(s.toString().length()>2){
				scoreText.setTextAppearance(this, R.style.manager_dial_score_style_for_lt_101);
			}else{
				scoreText.setTextAppearance(this, R.style.manager_dial_score_style_for_gte_101);
			}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each layout opens its module through PageNavigator, passing this screen's moduleCode as
		// the origin.
		case R.id.activity_manager_upgrade_layout:
			PageNavigator.goToModule(MyManagerActivity.this, "14400", moduleCode, null);
			break;
			
		case R.id.activity_manager_task_layout:
			PageNavigator.goToModule(MyManagerActivity.this, "14500", moduleCode, null);
			break;
		case R.id.activity_manager_uninstalled_layout:
			PageNavigator.goToModule(MyManagerActivity.this, "14600", moduleCode, null);
			break;
		case R.id.activity_manager_ignore_layout:
			PageNavigator.goToModule(MyManagerActivity.this, "14700", moduleCode, null);
			break;
		case R.id.activity_manager_score_layout:
			PageNavigator.goToModule(MyManagerActivity.this, "14800", moduleCode, null);
			break;
		case R.id.activity_manager_setting_layout:
			PageNavigator.goToModule(MyManagerActivity.this, "14900", moduleCode, null);
			break;
		case R.id.activity_protect_button:
			// Does nothing while the text still reads not-open, meaning before the animation
			// finishes or while categoryCount is 0.
			if(!protectText.getText().equals(getString(R.string.user_not_open_protect))){
				PreferenceStore store = DatabaseProvider.getSecondaryDatabase(MyManagerActivity.this);
				boolean isChecked = store.getBoolean("key_ignore_open_phone_protect",false);
				boolean isOpenMobileProtect = store.getBoolean("open_mobile_protect",false);
				// The dialog appears only if the user has neither chosen to ignore it nor turned
				// on mobile protection. Otherwise the click goes straight to module 14200.
				if(!isChecked&&!isOpenMobileProtect){
					final CustomDialog dialog = new CustomDialog(MyManagerActivity.this);
					dialog.setTitle(R.string.google_from_search);
					dialog.setCheckBoxDisplay(true);
					dialog.setContent(R.string.is_open_phone_guard);
					dialog.setNegtiveButtonText(R.string.ignore);
					dialog.setPositiveButtonText(R.string.setting);
					dialog.setNegtiveTextAppearance(R.style.green_button_style);
					dialog.setPositiveTextAppearance(R.style.blue_button_style);
					
					dialog.setOnDialogButtonClickListener(new OnDialogClickListener() {
						
						@Override
						public final void onDialogClick(int which) {
							switch (which) {
							case Dialog.BUTTON_NEGATIVE:
								// The ignore flag is written only when the box is ticked, so
								// leaving it unticked never clears a saved true.
								if(dialog.getIsChecked()){
									DatabaseProvider.getSecondaryDatabase(MyManagerActivity.this).putBoolean("key_ignore_open_phone_protect", dialog.getIsChecked());
								}
								recordStatistic();
								dialog.dismiss();
								break;
							case Dialog.BUTTON_POSITIVE:
								PreferenceStore store = DatabaseProvider.getSecondaryDatabase(MyManagerActivity.this);
								if(dialog.getIsChecked()){
									store.putBoolean("key_ignore_open_phone_protect", dialog.getIsChecked());
								}
								// Marks mobile protection as on, so later clicks skip the dialog.
								store.putBoolean("open_mobile_protect", true);
								recordStatistic();
								dialog.dismiss();
							default:
								break;
							}
						}
					});
					dialog.show();
				}else{
					recordStatistic();
				}
			}
			break;
		default:
			break;
		}
	}
	


	/**
	 * Opens module 14200 with this screen as the origin. Both dialog buttons and the no-dialog
	 * path end here.
	 */
	final void recordStatistic() {
		PageNavigator.goToModule(MyManagerActivity.this, "14200", moduleCode, null);
	}


	@Override
	public void onError(Message msg) { }


	@Override
	public void onProgressUpdate(Message msg, int progress) { }


	@Override
	public void onStart(Message msg) { }
	

	@Override
	public void onSuccess(Message msg) {
		// A download task success refreshes both count badges.
		updateCounts();
	}


	final void updateCounts() {
		// The size of the unfinished download queue and the number of updatable apps feed the two
		// badges; a zero hides its badge.
		int taskCount = DownloadQueueManager.getInstance(this).countUnfinished();
		setCountText(taskCount,taskCountView);
		setCountText(AppInfoManager.getUpdateApps().size(), appCountView);
	}
	
	/**
	 * Handles action_update_number, which the package receiver sends after each install or
	 * removal, by showing the update notification and refreshing the update badge.
	 */
	private final static class NumberUpdateReceiver extends BroadcastReceiver{

		private MyManagerActivity activity;
		NumberUpdateReceiver(MyManagerActivity activity){
			this.activity = activity;
		}
		@Override
		public final void onReceive(Context context, Intent intent) {
			UpdateNotification.showUpdateNotification(activity);
			activity.setCountText(AppInfoManager.getUpdateApps().size(), activity.appCountView);
		}
		
	}
	
	public static class InstallOrUnistallPackageReceiver extends BroadcastReceiver{

		private MyManagerActivity activity;
		public InstallOrUnistallPackageReceiver(MyManagerActivity activity){
			this.activity = activity;
		}
		@Override
		public void onReceive(Context context, Intent intent) {
			// The data string is a package: URI, so the prefix is removed to get the bare package
			// name. An install goes to removeInstalled. A removal stores the name in the static
			// AppInfoManager.selectedName and then goes to removeUpdated.
			if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)){
				String dataString = intent.getDataString();
				String realName = StringUtils.removePrefix(dataString, "package:");
				AppInfoManager.removeInstalled(activity, realName);
			}
			if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)){
				AppInfoManager.selectedName= intent.getDataString();
				AppInfoManager.selectedName = StringUtils.removePrefix(AppInfoManager.selectedName, "package:");
				AppInfoManager.removeUpdated(activity,AppInfoManager.selectedName);
			}
			// Counts refresh here first; the broadcast then lets NumberUpdateReceiver update the
			// notification and update badge.
			activity.updateCounts();
			context.sendBroadcast(new Intent("action_update_number"));
		}
		
	}
	

    
}
