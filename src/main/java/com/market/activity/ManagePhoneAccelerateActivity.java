/*
 * Runs the phone-accelerate screen. onCreate starts a spinning radar animation, sets the arrow to
 * its start angle, reads available and total memory, starts AccelerateCleanupRunnable on a new
 * thread and registers the package-removal receiver, which onDestroy unregisters. The
 * package-private fields are shared with AccelerateHandler, that runnable and the receiver class,
 * and the receiver updates the score fields, the number text and the arrow. The number text picks
 * its own style through the TextWatcher callbacks, and showCleanDone swaps the result panel and
 * list for the done panel.
 */
package com.market.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.logsdk.stats.StatisticsLogger;
import com.market.R;
import com.market.adapter.AppDownloadAdapter;
import com.market.base.common.ui.UUTextView;
import com.market.base.notify.AppInfoManager;
import com.market.base.download.DatabaseProvider;
import com.market.base.util.ProcessKiller;
import com.market.navigation.PageNavigator;
import com.prefs.PreferenceStore;

public class ManagePhoneAccelerateActivity extends BaseActivity implements TextWatcher,View.OnClickListener
{
	FrameLayout scanPanel;
	private FrameLayout donePanel;
	private Bitmap sourceBitmap;//原图
	private Bitmap rotatedBitmap;//旋转图
	ImageView rotateIcon;
	UUTextView memoryText;
	UUTextView subtitleText;
	UUTextView statusText;
	View resultPanel;
	ActivityManager activityManager;
	ImageView radarView;
	ImageView logoView;
	private Button openProtectButton;
	private LinearLayout tipLayout;	
	private ListView appList;
	private PreferenceStore prefs;
	/**
	 * The same handler is passed to the list adapter, so the adapter and this activity share one
	 * handler.
	 */
	Handler handler = new AccelerateHandler(this);
	Animation spinAnimation;
    private LinearInterpolator interpolator;
	long availMem = 0;
	long totalMem = 0;
	long releasedMem = 0;
	int progress = 0;
	/**
	 * Start angle of -128 degrees; the receiver's mapping sends a released total of 0 to this same
	 * angle.
	 */
	private int rotation = -(256 / 2);
	long lastSize = 0;
	int releasedTotal = 0;
	int scanCount = 0;
	int lastScore = 0;
	AppDownloadAdapter appAdapter;	
	private ManagePhoneAccelerateActivity$UnistallPackageReceiver uninstallReceiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the base class sees this module code, which is also logged
		// and passed to the adapter.
		moduleCode = "14200";
		super.onCreate(savedInstanceState);
		StatisticsLogger.logPageEnter(this, fromModule, moduleCode);
		setContentView(R.layout.a_accelerate_all);
		sourceBitmap=BitmapFactory.decodeResource(this.getResources(), R.drawable.circulr_acc_icon);
		radarView = (ImageView)findViewById(R.id.radar_img);
		logoView = (ImageView)findViewById(R.id.logo_img);
		scanPanel = (FrameLayout)findViewById(R.id.scaning_panel);
		donePanel = (FrameLayout)findViewById(R.id.done_panel);
		rotateIcon = (ImageView)findViewById(R.id.arrow_img);
		memoryText = (UUTextView)findViewById(R.id.number_textview);
		memoryText.addTextChangedListener(this);
		resultPanel = findViewById(R.id.result_panel);
		subtitleText = (UUTextView)findViewById(R.id.subtitle_textview);
		statusText = (UUTextView)findViewById(R.id.status_textview);
		findViewById(R.id.title_left_button).setOnClickListener(this);
		tipLayout=(LinearLayout)findViewById(R.id.open_mobile_protect_tip_layout);
		prefs = DatabaseProvider.getSecondaryDatabase(this);
		// Once the stored flag is true, the protection tip stays hidden on later visits.
		if(prefs.getBoolean("open_mobile_protect", false)){
			tipLayout.setVisibility(View.GONE);
		}
		openProtectButton=(Button)findViewById(R.id.open_mobile_protect_btn);
		openProtectButton.setOnClickListener(this);
		appList = (ListView)findViewById(R.id.app_list);
		appAdapter = new AppDownloadAdapter(this, moduleCode,handler,fromModule);
		appList.setAdapter(appAdapter);
		
		
		// Same API split as in the receiver: newer devices rotate the view, older ones draw a
		// rotated bitmap.
		if (Build.VERSION.SDK_INT > 11) {
			rotateIcon.setRotation(rotation);
		} else {
			rotateBitmap(rotation);			
		}
		activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		spinAnimation = AnimationUtils.loadAnimation(this, R.anim.accelerate_spin);
        interpolator = new LinearInterpolator();
        spinAnimation.setInterpolator(interpolator);
		radarView.setVisibility(View.VISIBLE);
		radarView.startAnimation(spinAnimation);
		
		// An empty recommend list goes straight to the done panel, even though the animation and
		// the cleanup thread are still started below.
		if(AppInfoManager.getInstance().recommendList.size() == 0) {	
			showCleanDone();
		}
	    
		// The memory snapshot is taken before the cleanup thread starts.
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(info);
		availMem = info.availMem;
		totalMem = ProcessKiller.getTotalMemory();
		Thread thread=new Thread(new AccelerateCleanupRunnable(this));
		thread.start();
		IntentFilter intent=new IntentFilter();
		intent.addAction(Intent.ACTION_PACKAGE_REMOVED);
		intent.addDataScheme("package");
		uninstallReceiver=new ManagePhoneAccelerateActivity$UnistallPackageReceiver(this);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(uninstallReceiver, intent);
		
	}	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For that one source module, back first opens another module and finishes; the key event
		// is still passed to super in every case.
		if(keyCode == KeyEvent.KEYCODE_BACK&& fromModule.equals("15300")) {
			PageNavigator.goToModule(this, "01300", "14100", null);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
	}
   
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(uninstallReceiver);
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		if (arg0 != null) {
			// Texts longer than two characters switch to the smaller style, e.g. "100" uses
			// label_secondary while "99" keeps label_secondary_xlarge.
			if (arg0.toString().length() > 2) {
				memoryText.setTextAppearance(this, R.style.label_secondary);
			} else {
				memoryText.setTextAppearance(this, R.style.label_secondary_xlarge);
			}
		}
		
	}	
	

	final void showCleanDone() {
		resultPanel.setVisibility(View.GONE);
		appList.setVisibility(View.GONE);
		donePanel.setVisibility(View.VISIBLE);
	}


	/**
	 * Builds a new rotated copy of the source bitmap on each call; CENTER scaling shows the copy
	 * unscaled, even though rotation can enlarge its bounds.
	 */
	void rotateBitmap(int angle) {
		Matrix matrix = new Matrix();  
		matrix.postRotate(angle);  
		int width = sourceBitmap.getWidth();   
		int height = sourceBitmap.getHeight();   		
		rotatedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, width, height, matrix, true);  
		rotateIcon.setScaleType(ImageView.ScaleType.CENTER);
		rotateIcon.setImageBitmap(rotatedBitmap);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_left_button:
			this.finish();
			break;
		case R.id.open_mobile_protect_btn:
			// Storing the flag keeps the tip hidden the next time onCreate checks it.
			prefs.putBoolean("open_mobile_protect", true);
			tipLayout.setVisibility(View.GONE);
			this.finish();
			break;
		}
		
	}	
}
