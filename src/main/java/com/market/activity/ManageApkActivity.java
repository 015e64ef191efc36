/*
 * Lists APK files found on external storage, lets the user select some and delete them after a
 * confirmation. onCreate builds the list with a summary header, counts the entries in the storage
 * root, registers a receiver for package add and remove broadcasts, and starts a scan. While
 * resumed, this activity is the static download task listener. onSuccess drops the app named in a
 * PackageInfo message, then shows either the empty layout or a refreshed summary and button state.
 * Clicks change the selection through the adapter, and updateButtonState reflects the result.
 */
package com.market.activity;

import com.market.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.market.adapter.ManageApkAdapter;
import com.market.base.task2.TaskStatus;
import com.market.base.task.ApkFileScanTask;
import com.market.base.task.AppDownloadTask;
import com.market.base.task.TaskListener;
import com.market.navigation.UiHelper;
import com.market.view.FlowHeaderListView;
import com.common.model.ApkInfo;
import com.common.format.SizeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 管理apk安装包的Activity
 */
public class ManageApkActivity extends BaseActivity implements View.OnClickListener,
		TaskListener {
	private final int loadingState = 1;
	private final int batchSize = 10;

	/**
	 * listview组件
	 */
	FlowHeaderListView listView;
	/**
	 * headerview
	 */
	private View headerView;
	/**
	 * 扫描服务
	 */
	private ApkFileScanTask appScanner;
	/**
	 * 进度条弹出框
	 */
	Dialog progressDialog;
	/**
	 * 外部存储根目录下的文件数量
	 */
	int fileCount;
	List packageList;
	/**
	 * 安装包总览布局
	 */
	TextView summaryView;
	/**
	 * 安装包加载进度条
	 */
	ProgressBar progressBar;
	/**
	 * 选择所有界面
	 */
	private TextView selectAllView;
	/**
	 * 卸载按钮
	 */
	private Button uninstallButton;
	/**
	 * 列表容器布局
	 */
	private LinearLayout listContainer;
	/**
	 * 列表为空布局，用来显示刷新按钮
	 */
	private ScrollView emptyView;

	/**
	 * 安装包列表适配器
	 */
	ManageApkAdapter adapter;
	/**
	 * 应用安装、卸载广播接收器
	 */
	private ManageApkActivity$InstallOrUnistallPackageReceiver packageReceiver;

	/**
	 * 回调handler
	 */
	Handler handler = new ManageApkHandler(this);

	/**
	 * 显示扫描进度弹出框
	 */
	final void showProgressDialog(Context context) {
		// The content is set after show(), so it replaces the layout that the AlertDialog puts in
		// place while it is being shown; the reused layout provides the loading_text view.
		ManageKeyListener keyListener = new ManageKeyListener(this);
		progressDialog = new AlertDialog.Builder(context).create();
		progressDialog.setOnKeyListener(keyListener);
		progressDialog.show();
		progressDialog.setContentView(R.layout.layout_empty);
		((TextView) progressDialog.findViewById(R.id.loading_text)).setText(R.string.manage_apk_scanning);
	}

	/**
	 * 切换列表编辑状态
	 */
	final void updateListState(boolean editable) {
		// Does nothing before listView exists. Entering edit mode refreshes the empty state, and
		// leaving it clears the selection.
		if (listView != null) {
			adapter.setEditable(editable);
			if (editable) {
				listView.setFooterDividersEnabled(true);
				updateEmptyState();
			} else {
				adapter.clearSelection();
			}
		}
	}

	/**
	 * 根据扫描结果，更新列表头部统计布局
	 */
	final void updateSummary() {
		// The views are looked up through the list, which reaches the header attached in onCreate.
		// The text is the count string followed by the size string, e.g. the count format filled
		// with "12" and the size format filled with the formatted total size.
		summaryView = (TextView) listView.findViewById(R.id.tv_manage_summary);
		progressBar = (ProgressBar) listView
				.findViewById(R.id.progress_manage_summary);
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		// The scan's own name and bar give way to the summary.
		headerView.findViewById(R.id.scan_progress_name).setVisibility(View.GONE);
		headerView.findViewById(R.id.scan_progress_bar).setVisibility(View.GONE);
		if (summaryView != null) {
			Resources resources = getResources();
			String count = String.format(
					getResources().getString(R.string.manage_installed_count),
					String.valueOf(adapter.getAppCount()));
			summaryView
					.setText(count + String.format(resources.getString(
							R.string.manage_installed_size),
							SizeFormatter.format(adapter.getTotalSize())));
		}
	}

	/**
	 * 根据列表是否为空切换空布局
	 */
	final void updateEmptyState() {
		// The empty layout also offers a rescan: its button is shown and routed to onClick, which
		// calls scanApks.
		if (adapter.isEmpty()) {
			listContainer.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.manage_empty_icon))
					.setImageResource(R.drawable.manage_five);
			((TextView) findViewById(R.id.manage_empty_info))
					.setText(R.string.manage_empty_content);
			TextView refreshView = (TextView) findViewById(R.id.manage_empty_button);
			refreshView.setVisibility(View.VISIBLE);
			refreshView.setText(R.string.manage_empty_button);
			refreshView.setOnClickListener(this);

		} else {
			listContainer.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * 根据选中项更新按钮和全选状态
	 */
	public final void updateButtonState() {
		// A null or empty selection disables the button. Otherwise the count is appended, e.g.
		// three selected shows the uninstall label followed by "(3)".
		List selectedApps = adapter.getSelectedApps();
		if ((selectedApps != null) && (!selectedApps.isEmpty())) {
			uninstallButton.setEnabled(true);
			uninstallButton.setText(getString(R.string.manage_btn_uninstall)
					+ "(" + selectedApps.size() + ")");
		} else {
			uninstallButton.setEnabled(false);
			uninstallButton.setText(getString(R.string.manage_btn_uninstall));
		}
		if (adapter.isAllSelected()) {
			selectAllView.setSelected(true);
		} else {
			selectAllView.setSelected(false);
		}
	}

	@Override
	public void onClick(View paramView) {
		Object localObject = paramView.getTag();
		switch (paramView.getId()) {
		// Tab标签：进入编辑状态
		case R.id.section_header_title:
			// A header click toggles its section only when the adapter is already editable, and
			// every click leaves it editable, so the first click only enters edit mode.
			if (adapter.getEditable()) {

				adapter.toggleSection(paramView);
			}
			adapter.setEditable(true);
			break;
		case R.id.select_all_text:
			if (adapter.getEditable()) {
				adapter.toggleSelectAll();
				updateButtonState();
			}
			break;
		case R.id.title_back:
			finish();
			break;
		case R.id.download_progress_layout:
			if (adapter.getEditable()) {
				// Each row carries its ApkInfo as the view tag; a click on a row without one is
				// ignored.
				if ((localObject == null) || (!(localObject instanceof ApkInfo)))
					break;
				ApkInfo localApkInfo = (ApkInfo) localObject;
				adapter.toggleSelection(localApkInfo);
				updateButtonState();
			}
			break;
		case R.id.manage_empty_button:
			// 重新扫描
			scanApks();
			break;
		case R.id.uninstall_button:
			// Deletion runs in ManageApkDeleteTask only after the user confirms, and the message
			// is filled with the number of selected apps.
			String title  = getResources().getString(R.string.manage_comfirm_delete_title);
			String content = String.format(getResources().getString(R.string.manage_comfirm_delete_content)
					,adapter.getSelectedApps().size());
			UiHelper.showConfirmDialog(this
					,title
					,content
					,new ManageApkDeleteTask(this));
			break;
		}

	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.moduleCode = "14700";
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_apk_manage);
		listContainer = (LinearLayout) findViewById(R.id.list_container);
		emptyView = (ScrollView) findViewById(R.id.manage_empty_view);
		// The header is inflated with no parent, so it gets explicit list params: full width and
		// 50dp high.
		headerView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.item_manage_summary, null);
		headerView.setLayoutParams(new AbsListView.LayoutParams(-1, UiHelper
				.dpToPx(this, 50.0F)));
		summaryView = (TextView) headerView.findViewById(R.id.tv_manage_summary);
		progressBar = (ProgressBar) headerView.findViewById(R.id.progress_manage_summary);
		((TextView) findViewById(R.id.title_text)).setText(R.string.manage_apk_title);
		findViewById(R.id.select_layout).setVisibility(View.VISIBLE);
		selectAllView = (TextView) findViewById(R.id.select_all_text);
		uninstallButton = (Button) findViewById(R.id.uninstall_button);
		listView = (FlowHeaderListView) findViewById(R.id.apk_listview);
		// The header is added before setAdapter, the order that older platform versions require
		// for header views.
		listView.addHeaderView(this.headerView);
		findViewById(R.id.title_back).setOnClickListener(this);
		selectAllView.setOnClickListener(this);
		uninstallButton.setOnClickListener(this);
		adapter = new ManageApkAdapter(this, moduleCode);
		listView.setAdapter(adapter);
		packageList = new ArrayList();
		// listFiles returns null for a directory that cannot be read, and fileCount then stays 0.
		File[] localFiles = new File(Environment.getExternalStorageDirectory()
				.getPath()).listFiles();
		if (localFiles != null) {
			fileCount = localFiles.length;
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
		intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
		// Package broadcasts carry package: URIs, so the filter matches them only when the data
		// scheme is added.
		intentFilter.addDataScheme("package");
		packageReceiver = new ManageApkActivity$InstallOrUnistallPackageReceiver(this);
		registerReceiver(packageReceiver, intentFilter);
		scanApks();
	}

	/** Scans the external storage root for APK files; the empty view's rescan button runs it again. */
	private void scanApks() {
		// A new scan starts unless one is running; a finished or pending task is replaced. Results
		// come back through ManageApkTaskCallback and the handler.
		if ((appScanner == null)
				|| (appScanner.getStatus() != TaskStatus.RUNNING)) {
			appScanner = new ApkFileScanTask(
					new ManageApkTaskCallback(this), this, handler);
			appScanner.execute(new String[] { Environment
					.getExternalStorageDirectory().getPath() });
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppDownloadTask.releaseListener(this);
		if (packageReceiver != null) {
			unregisterReceiver(packageReceiver);
		}
	}

	@Override
	public void onError(Message msg) {

	}

	@Override
	public void onProgressUpdate(Message msg, int progress) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Puts this activity into the static AppDownloadTask.listener field each time it resumes;
		// onDestroy releases it.
		AppDownloadTask.listener = this;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStart(Message msg) {

	}

	@Override
	public void onSuccess(Message msg) {
		// Only PackageInfo payloads are handled; the app is removed by package name and version
		// code.
		if ((msg != null) && (msg.obj instanceof PackageInfo)) {
			if (adapter != null) {
				if (msg != null) {
					adapter.removeApp(((PackageInfo)msg.obj).packageName,((PackageInfo)msg.obj).versionCode);
					if (adapter.isEmpty()) {
						updateEmptyState();
					} else {
						updateSummary();
						updateButtonState();
					}
				}
			}
		}
	}
}
