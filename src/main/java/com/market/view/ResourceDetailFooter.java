/*
 * Keeps a resource detail screen's bottom bar in step with the resource's install and download
 * state. The bar has a share area, a middle download area with a progress bar, and a right area
 * that navigates or closes the screen. setFooter must run first: it stores the resource, registers
 * this view as the AppDownloadTask listener and draws the bar. Clicks and task callbacks redraw
 * through setFootByDownloadState, which re-reads the state each time, while mProgress carries the
 * latest percentage between callbacks.
 */
package com.market.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.apk.ApkUtils;
import com.common.net.NetworkUtils;
import com.market.adapter.DetailListAdapter;
import com.market.base.model.DownloadTask;
import com.market.base.data.model.ResourceInfo;
import com.market.base.download.DownloadQueueManager;
import com.market.base.download.DownloadRecordBuilder;
import com.market.base.task.AppDownloadTask;
import com.market.base.task.TaskListener;
import com.market.navigation.AppInstallStatus;
import com.market.navigation.PageNavigator;
import com.market.navigation.UiHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 资源详情页底部操作栏
 */
public class ResourceDetailFooter extends RelativeLayout implements
		View.OnClickListener, TaskListener {

	private Context mContext;

	private LayoutInflater mInflater;

	/**
	 * 分享
	 */
	private LinearLayout mLeftLayout;
	/**
	 * 下载
	 */
	private RelativeLayout mMiddleLayout;
	/**
	 * 管理/ 评论
	 */
	private LinearLayout mRightLayout;

	/**
	 * Null until setFooter; setFootByDownloadState and download read it without a check, so they
	 * need setFooter first.
	 */
	private ResourceInfo mResourceDetail;
	
	private DownloadQueueManager mDownloadManager;

	private ImageView mIm1;

	private ImageView mIm2;

	private ImageView mIm3;

	private TextView mTxt1;
	private TextView mTxt2;
	private TextView mTxt3;

	private ProgressBar mDownloadProgress;// 进度条

	/**
	 * Latest download percentage, seeded by setFooter and updated by onProgressUpdate; a redraw in
	 * state 3 or 4 replaces a value outside 0 to 100 with 0.
	 */
	private int mProgress;
	/**
	 * Read on every redraw to pick the right-hand icon and label, and on a right-area click to
	 * choose between navigating and finishing mActivity.
	 */
	private boolean mIsDetailPage = true; // 是否在详情页
	private Activity mActivity = null;

	private DetailListAdapter mNeedChangeAdapter = null;// 需要更改的adapter
	/**
	 * Install state from AppInstallStatus; setFootByDownloadState handles 1 and 3 through 8 and
	 * leaves the views unchanged for any other value.
	 */
	private int mState;// 状态

	public ResourceDetailFooter(Context context) {
		super(context);
		init(context);
	}

	public ResourceDetailFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ResourceDetailFooter(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Inflates the footer layout into this view and caches its children by id; the three areas
	 * share this view as click listener, and onClick tells them apart by view id.
	 */
	private void init(Context ctx) {
		mContext = ctx;
		mInflater = LayoutInflater.from(ctx);
		mInflater.inflate(2130903121, this);
		mDownloadManager=DownloadQueueManager.getInstance(mContext);
		mLeftLayout = (LinearLayout) findViewById(2131362116);
		mMiddleLayout = (RelativeLayout) findViewById(2131362119);
		mRightLayout = (LinearLayout) findViewById(2131362120);

		mIm1 = (ImageView) findViewById(2131362117);
		mIm2 = (ImageView) findViewById(2131362122);
		mIm3 = (ImageView) findViewById(2131362124);

		mTxt1 = (TextView) findViewById(2131362118);
		mTxt2 = (TextView) findViewById(2131362123);
		mTxt3 = (TextView) findViewById(2131362125);
		mDownloadProgress = (ProgressBar) findViewById(2131362121);

		// 设置点击监听
		mLeftLayout.setOnClickListener(this);
		mMiddleLayout.setOnClickListener(this);
		mRightLayout.setOnClickListener(this);
	}

	/**
	 * 根据下载状态设置底部操作栏
	 */
	private void setFootByDownloadState() {
		mState = AppInstallStatus.getInstallStatus(mContext,
				mResourceDetail.packageName, mResourceDetail.versionCode);

		switch (mState) {
		case 1:
			// 分享
			mIm1.setImageResource(2130837761);
			// 下载
			mIm2.setImageResource(2130837756);
			// Every case repeats this choice: one right-hand icon and label on the detail page,
			// another elsewhere.
			if (mIsDetailPage == true) {
				mIm3.setImageResource(2130837760);
				mTxt3.setText(2131230799);
			} else {
				mIm3.setImageResource(2130837752);
				mTxt3.setText(2131230798);
			}
			mTxt1.setText(2131230802);
			mTxt2.setText(2131230722);
			// 进度
			mDownloadProgress.setVisibility(View.GONE);
			break;
			
		case 3:
			// 分享
			mIm1.setImageResource(2130837761);
			mIm2.setImageResource(2130837755);
			mTxt1.setText(2131230802);
			if (mIsDetailPage == true) {
				mIm3.setImageResource(2130837760);
				mTxt3.setText(2131230799);
			} else {
				mIm3.setImageResource(2130837752);
				mTxt3.setText(2131230798);
			}
			// 进度
			mDownloadProgress.setVisibility(View.VISIBLE);
			// Only states 3 and 4 show the progress bar; a stale value such as -1 or 120 is stored
			// back as 0, so later redraws also start from 0.
			if (mProgress < 0 || mProgress > 100) {
				mProgress = 0;
			}
			mDownloadProgress.setProgress(mProgress);
			mTxt2.setText(2131230838);
			break;
		case 4:
			// 分享
			mIm1.setImageResource(2130837761);
			mIm2.setImageResource(2130837758);
			if (mIsDetailPage == true) {
				mIm3.setImageResource(2130837760);
				mTxt3.setText(2131230799);
			} else {
				mIm3.setImageResource(2130837752);
				mTxt3.setText(2131230798);
			}
			mTxt1.setText(2131230802);
			// 进度
			mDownloadProgress.setVisibility(View.VISIBLE);
			if (mProgress < 0 || mProgress > 100) {
				mProgress = 0;
			}
			mDownloadProgress.setProgress(mProgress);
			mTxt2.setText(2131230836);
			break;
		case 5:
			// 分享
			mIm1.setImageResource(2130837761);
			mIm2.setImageResource(2130837757);
			mTxt1.setText(2131230802);
			if (mIsDetailPage == true) {
				mIm3.setImageResource(2130837760);
				mTxt3.setText(2131230799);
			} else {
				mIm3.setImageResource(2130837752);
				mTxt3.setText(2131230798);
			}
			// 进度
			mDownloadProgress.setVisibility(View.GONE);
			mTxt2.setText(2131230723);
			break;
		case 6:
			// 分享
			mIm1.setImageResource(2130837761);
			mIm2.setImageResource(2130837755);
			if (mIsDetailPage == true) {
				mIm3.setImageResource(2130837760);
				mTxt3.setText(2131230799);
			} else {
				mIm3.setImageResource(2130837752);
				mTxt3.setText(2131230798);
			}
			mTxt1.setText(2131230802);
			mTxt2.setText(2131230720);
			// 进度
			mDownloadProgress.setVisibility(View.GONE);
			break;
		case 7:
			// 分享
			mIm1.setImageResource(2130837761);
			mIm2.setImageResource(2130837756);
			if (mIsDetailPage == true) {
				mIm3.setImageResource(2130837760);
				mTxt3.setText(2131230799);
			} else {
				mIm3.setImageResource(2130837752);
				mTxt3.setText(2131230798);
			}
			mTxt1.setText(2131230802);
			mTxt2.setText(2131230725);
			// 进度
			mDownloadProgress.setVisibility(View.GONE);
			break;
		case 8:
			// 分享
			mIm1.setImageResource(2130837761);
			mIm2.setImageResource(2130837756);
			if (mIsDetailPage == true) {
				mIm3.setImageResource(2130837760);
				mTxt3.setText(2131230799);
			} else {
				mIm3.setImageResource(2130837752);
				mTxt3.setText(2131230798);
			}
			mTxt1.setText(2131230802);
			mTxt2.setText(2131230726);
			// 进度
			mDownloadProgress.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Enqueues a record tagged "09100" and redraws unless the stored mState is 4, the state in
	 * which a middle click pauses the task; mState is not re-read first.
	 */
	public void download() {
		if (mState != 4) {
			DownloadTask task = DownloadRecordBuilder.buildRecord(mContext,
					mResourceDetail, "09100");
			mDownloadManager.enqueueRecord(task);
			setFootByDownloadState();
		}
	}

	/**
	 * Re-reads the state so each branch acts on the current value, then redraws after the switch;
	 * nothing happens before setFooter.
	 */
	@Override
	public void onClick(View v) {
		if (mResourceDetail != null) {
			mState = AppInstallStatus.getInstallStatus(mContext,
					mResourceDetail.packageName, mResourceDetail.versionCode);
			switch (v.getId()) {
			case 2131362116:// 分享
				// 分享内容
				Context c = mContext;
				String title;
				String content;
				String address;
				content = mResourceDetail.shareContent;
				title = mResourceDetail.name;
				address = c.getString(2131230775);

				if (c != null) {
					// One plain-text ACTION_SEND intent is built per activity that can receive
					// such an intent, each pinned to that activity's component so the chooser
					// offers exactly those targets.
					Intent intent = new Intent(Intent.ACTION_SEND);
					StringBuffer sb = new StringBuffer();
					sb.append(content);
					intent.setType("text/plain");
					PackageManager pm = c.getPackageManager();

					List<ResolveInfo> mApps = pm.queryIntentActivities(intent,
							0);
					if (!mApps.isEmpty()) {
						List<Intent> targetShareIntents = new ArrayList<Intent>();
						for (ResolveInfo info : mApps) {
							Intent shareIntent = new Intent(Intent.ACTION_SEND);
							shareIntent.setType("text/plain");
							ActivityInfo act_info = info.activityInfo;
							// Targets whose package or class name contains "bluetooth" get only
							// the text from the first "http" onward; if it starts at index 7,
							// characters 7 to the end are sent, and without "http" the text is
							// empty.
							if(act_info.packageName.contains("bluetooth") || act_info.name.contains("bluetooth")){//如果是蓝牙
								int start = content.indexOf("http");
								String values = "";
								if(start>=0){
									values = content.substring(start);
								}
								shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
								shareIntent.putExtra(Intent.EXTRA_TEXT, values);
							}else{
								shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
								shareIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());
							}
							shareIntent.setPackage(act_info.packageName);
							shareIntent.setComponent(new ComponentName(
									act_info.packageName, act_info.name));

							targetShareIntents.add(shareIntent);
						}

						// Only the default locale's language decides the chooser title: "zh" gets
						// the Chinese title, every other language the English one.
						String lan = Locale.getDefault().getLanguage();
						if (lan != null) {
							lan = lan.trim().toLowerCase();
						}
						String dialog_title = "Select app to share";
						if ("zh".equals(lan)) {
							dialog_title = "分享到";
						}
						// The first target becomes the chooser's main intent and leaves the list,
						// and the rest go in as initial intents, so each target appears once; the
						// isEmpty check keeps the list non-empty here.
						Intent chooserIntent = Intent.createChooser(
								targetShareIntents.remove(0), dialog_title);
						if (chooserIntent != null) {
							chooserIntent
									.putExtra(
											Intent.EXTRA_INITIAL_INTENTS,
											targetShareIntents
													.toArray(new Parcelable[] {}));
							c.startActivity(chooserIntent);
						}
					}
				}
				break;
			// The middle area acts on the state just read: 4 pauses the task by downloadKey, 3, 6
			// and 8 enqueue a new record, 1 passes the stored record to
			// UiHelper.handleDownloadedApp and 5 launches the installed package.
			case 2131362119:
				if(mState == 4){//可以暂停下载
					DownloadQueueManager.getInstance(mContext).pauseTask(mResourceDetail.downloadKey);
				} else if (mState == 3) {
					// Without a network a toast is shown and onClick returns, skipping the redraw
					// at the end.
					if (!NetworkUtils.isNetworkAvailable(
							mContext)) {
						UiHelper.showToastResource(mContext, 2131230739);
						return;
					}
					DownloadTask task = DownloadRecordBuilder
							.buildRecord(mContext, mResourceDetail,
									"09100");
					mDownloadManager.enqueueRecord(task);
				} else if (mState == 6
						|| mState == 8) {//放入队列下载
					if (!NetworkUtils.isNetworkAvailable(
							mContext)) {
						UiHelper.showToastResource(mContext, 2131230739);
						return;
					}
					DownloadTask task = DownloadRecordBuilder
							.buildRecord(mContext, mResourceDetail,
									"09100");
					mDownloadManager.enqueueRecord(task);
				} else if (mState == 1) {
					DownloadTask dto=DownloadQueueManager.getInstance(mContext).getRecord(mResourceDetail.downloadKey);
					UiHelper.handleDownloadedApp(mContext, dto);
				} else if (mState == 5) {
					// 打开
					ApkUtils.launch(
							mContext, mResourceDetail.packageName);
				}
				break;
			case 2131362120:
				// On the detail page the resource goes into a Bundle under "resource_detail" for
				// module "09110"; elsewhere the activity from setActivity is finished if one was
				// given.
				if (mIsDetailPage == true) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("resource_detail",
								mResourceDetail);
						PageNavigator.goToModule(mContext,
								"09110",
								"09100", bundle);
				} else {
					if (mActivity != null) {
						mActivity.finish();
					}
				}
				break;
			}
			// Every handled click, including share and unknown ids, ends in a redraw.
			setFootByDownloadState();
		}
	}

	/**
	 * Redraws from the current install state, then shows the dialog from
	 * GotoSdManagerDialog.getInstance for a message whose what is 8; that check runs even before
	 * setFooter.
	 */
	@Override
	public void onError(Message message) {
		if (mResourceDetail != null) {
			mState = AppInstallStatus.getInstallStatus(mContext,
					mResourceDetail.packageName, mResourceDetail.versionCode);
			setFootByDownloadState();
		}
		if (message != null) {
			if (message.what == 8) {
				// 显示SD卡不能下载Dialog
				GotoSdManagerDialog.getInstance(mContext).showSelf();
			}
		}
	}

	/**
	 * Only a message whose obj equals packageName followed by versionCode counts, e.g. "a.b" and
	 * 12 give "a.b12"; it sets state 4's middle icon and label and draws progress without
	 * re-reading state.
	 */
	@Override
	public void onProgressUpdate(Message message, int progress) {
		String pakageName = (String) message.obj;
		if (mResourceDetail != null
				&& pakageName.equals(mResourceDetail.packageName + mResourceDetail.versionCode)) {
			// 更新下载进度条
			mIm2.setImageResource(2130837758);
			if (mDownloadProgress != null) {
				mDownloadProgress.setProgress(progress);
				mProgress = progress;
			}
			if (mTxt2 != null) {
				mTxt2.setVisibility(View.VISIBLE);
				mTxt2.setText(2131230836);
			}

		}
	}

	@Override
	public void onStart(Message message) {
		setFootByDownloadState();
	}

	public void setParentPage(boolean isDlTapPage) {
		mIsDetailPage = isDlTapPage;
	}

	public void setActivity(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * Redraws from the fresh install state, then notifies mNeedChangeAdapter if one was set;
	 * nothing happens before setFooter.
	 */
	@Override
	public void onSuccess(Message message) {
		if (mResourceDetail != null) {
			mState = AppInstallStatus.getInstallStatus(mContext,
					mResourceDetail.packageName, mResourceDetail.versionCode);
			setFootByDownloadState();
			// 更新列表adpter
			if (mNeedChangeAdapter != null) {
				mNeedChangeAdapter.notifyDataSetChanged();
			}
		}
	}

	public void setNeedChangeAdapter(DetailListAdapter adpater) {
		this.mNeedChangeAdapter = adpater;
	}

	/**
	 * Calls AppDownloadTask.releaseListener with this view before detaching, pairing with the
	 * static listener assignment in setFooter.
	 */
	@Override
	protected void onDetachedFromWindow() {
		AppDownloadTask.releaseListener(this);
		super.onDetachedFromWindow();
	}

	/**
	 * Stores the resource, makes this view the static AppDownloadTask.listener, replacing any
	 * earlier one, and seeds mProgress from the record keyed by packageName plus versionCode, or 0
	 * without one.
	 */
	public void setFooter(ResourceInfo appInfo) {
		mResourceDetail = appInfo;
		AppDownloadTask.listener = this;

		mState = AppInstallStatus.getInstallStatus(mContext,
				mResourceDetail.packageName, mResourceDetail.versionCode);
		DownloadTask task=DownloadQueueManager.getInstance(mContext).getRecord(mResourceDetail.packageName + mResourceDetail.versionCode);
		if(task==null){
			mProgress=0;
		}else{
			mProgress=Integer.valueOf(task.progress);
		}
		// 刷新进度
		setFootByDownloadState();
	}
}
