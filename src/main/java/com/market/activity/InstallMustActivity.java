/*
 * Shows a list of recommended apps that the user can select and queue for download in one step.
 * initViews builds the screen and wires the adapter, which calls back through the RetryCallback
 * methods to update the install button and the select-all view. loadData starts an InstallMustTask
 * when the network is up and no earlier task is still pending. showError either shows a toast,
 * when the list already has items, or replaces the container with an ErrorView that offers a
 * retry. onResume makes the adapter the global download listener, or rebuilds the views and
 * reloads when the list is empty; onDestroy releases that listener.
 */
package com.market.activity;

import com.market.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.logsdk.stats.StatisticsLogger;
import com.market.adapter.InstallMustAdapter;
import com.market.adapter.RetryCallback;
import com.market.base.common.ui.UUTextView;
import com.market.base.task2.TaskStatus;
import com.market.base.config.util.StringUtils;
import com.market.base.download.DownloadQueueManager;
import com.market.base.download.DownloadRecordBuilder;
import com.market.base.model.DownloadTask;
import com.market.base.data.model.AppItem2;
import com.market.base.notify.AppInfoManager;
import com.market.base.task.AppDownloadTask;
import com.market.base.task.InstallMustTask;
import com.market.navigation.PageNavigator;
import com.market.navigation.UiHelper;
import com.market.view.ErrorView;
import com.common.net.NetworkUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class InstallMustActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RetryCallback {
	TextView selectAllView;
	private UUTextView titleView;
	private Button installButton;
	ViewGroup containerView;
	private ViewGroup bottomContainer;
	private InstallMustTask loadTask;
	private AppInfoManager appInfoManager;
	View emptyView;
	private View topButton;

	InstallMustAdapter adapter;
	ListView listView;

	/**
	 * hasCache is true when the adapter already holds items, so the current list stays on screen
	 * and only a toast appears for codes 4, 1 and 7; any other code shows nothing in that case.
	 * Without items, the container's children are replaced by an ErrorView that is given this
	 * activity as its retry target.
	 */
	final void showError(int Code, boolean hasCache) {
		if (hasCache) {
			if (Code == 4) {
				UiHelper.showToastResource(this, R.string.toast_no_network);
			}
			if (Code == 1) {
				UiHelper.showToastResource(this, R.string.toast_no_data);
			}
			if (Code == 7) {
				UiHelper.showToastResource(this, R.string.toast_server_error);
			}
		} else {
			ErrorView errorView = new ErrorView(this, Code, moduleCode);
			// Both -1 values are MATCH_PARENT, and 17.0F is the layout weight.
			LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -1, 17.0F);
			localLayoutParams.topMargin = UiHelper.dpToPx(this, 20.0F);
			errorView.setRetryListener(new InstallMustRetryListener(this));
			containerView.removeAllViews();
			errorView.getView().setLayoutParams(localLayoutParams);
			containerView.addView(errorView.getView());
		}
	}

	final void initViews() {
		setContentView(R.layout.activity_installing);
		this.emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null);
		this.containerView = ((ViewGroup) findViewById(R.id.layout_container));
		this.bottomContainer = ((ViewGroup) findViewById(R.id.layout_install_must_bottom));
		this.bottomContainer.setVisibility(View.VISIBLE);
		this.appInfoManager = AppInfoManager.getInstance();
		this.titleView = ((UUTextView) findViewById(R.id.title_text));
		this.titleView.setText(R.string.install_must_title);
		this.selectAllView = ((TextView) findViewById(R.id.select_text));
		this.installButton = ((Button) findViewById(R.id.install_button));
		this.listView = ((ListView) findViewById(R.id.listview));
		View localObject;
		// A throwaway footer is present while setAdapter runs and is removed right after. On the
		// platform this makes ListView wrap the adapter in a HeaderViewListAdapter, and the
		// wrapper stays in place once the empty footer is gone.
		if (this.listView.getHeaderViewsCount() == 0) {
			localObject = new View(this);
			listView.addFooterView((View) localObject);
		} else {
			localObject = null;
		}
		this.adapter = new InstallMustAdapter(this, this.listView, "06200");
		this.listView.setAdapter(this.adapter);
		adapter.setCallback(this);
		if (localObject != null) {
			listView.removeFooterView((View) localObject);
		}
		findViewById(R.id.title_back).setOnClickListener(this);
		this.listView.setOnItemClickListener(this);
		topButton = findViewById(R.id.gotop_button);
		topButton.setOnClickListener(this);
		this.installButton.setOnClickListener(this);
		this.selectAllView.setOnClickListener(this);
	}

	/**
	 * paramInt is the selected count. Zero shows the plain label and disables the button; any
	 * other count goes into the label, e.g. 3 is formatted into the {0} slot. After that, unless
	 * the adapter reports selection state 2, the select-all view is marked selected and
	 * selectAll(true) is called.
	 */
	private void updateButtons(int paramInt) {
		if (paramInt == 0) {
			installButton.setText(R.string.detailadp_btn_oneclickinstall);
			installButton.setEnabled(false);
		} else {
			installButton.setText(StringUtils.format("一键安装({0})", new Object[] { Integer.valueOf(paramInt) }));
			installButton.setEnabled(true);
		}
		if ((this.adapter != null) && (this.adapter.checkSelectionState() != 2)) {
			this.selectAllView.setSelected(true);
			this.selectAllView.setEnabled(true);
			this.adapter.selectAll(true);
		} else {
			this.selectAllView.setSelected(false);
			this.selectAllView.setEnabled(true);
		}
	}
	
	/**
	 * With no network, showError gets code 4, and hasCache is true only if the adapter has items.
	 * A new task starts only when none exists or the last one has finished, so a repeated call
	 * during a load starts no second load.
	 */
	final void loadData() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showError(4,
					(this.adapter != null) && (!this.adapter.isEmpty()));
			return;
		}
		if ((this.loadTask == null) || (this.loadTask.getStatus() == TaskStatus.FINISHED)) {
			// The second argument needs its fully qualified name because it shares a simple name
			// with the field's type.
			this.loadTask = new InstallMustTask(this, new com.market.activity.InstallMustTask(this));
			this.loadTask.execute(new Void[0]);
		}
	}

	@Override
	public final void onRetry() {
		if ((adapter != null) && (adapter.getSelectedItems().size() == 0))
			installButton.setEnabled(false);
		else 
			installButton.setEnabled(true);
		if(adapter != null) {
			switch(adapter.checkSelectionState()) {
				case 0:
					selectAllView.setEnabled(false);
					break;
				case 1:
					selectAllView.setEnabled(true);
					break;
				case 2:
					selectAllView.setEnabled(true);
					break;
				default:
					break;
			}
		}
	}

	@Override
	public final void onRetryAt(int paramInt) {
		updateButtons(paramInt);
	}

	@Override
	public void onClick(View paramView) {
		// selectAll returns the selected count after the toggle, and updateButtons uses that
		// count; the direction is flipped from the adapter's current select-all mode.
		switch (paramView.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.select_text:
			// While an item is downloading, select-all is disabled and cleared instead of being
			// toggled.
			if (this.adapter != null && adapter.hasDownloading()) {
				this.selectAllView.setEnabled(false);
				this.selectAllView.setSelected(false);
			} else {
				this.selectAllView.setEnabled(true);
				int paramInt = adapter.isSelectAllMode() ? adapter.selectAll(false)
						: adapter.selectAll(true);
				updateButtons(paramInt);
				adapter.notifyDataSetChanged();

			}
			break;
		case R.id.gotop_button:
			if (listView != null && adapter != null && !adapter.isEmpty()) {
				listView.setSelection(0);
			}
			break;
		case R.id.install_button: {
			// A click with nothing selected does nothing.
			if (adapter.getSelectedItems().size() == 0) {
				return;
			}
			StatisticsLogger.logOneClickInstall(this);
			new ArrayList();
			// Each selected item becomes a download record under this module code, is queued, and
			// is then deselected in the adapter; the button is refreshed from the remaining
			// selected count.
			Iterator localIterator = this.adapter.getSelectedItems().iterator();
			while (localIterator.hasNext()) {
				AppItem2 localItem = (AppItem2) localIterator.next();
				DownloadTask localTask = DownloadRecordBuilder.buildRecord(this,
						localItem, moduleCode, 0);
				DownloadQueueManager.getInstance(this).enqueueRecord(localTask);
				adapter.deselect(localItem.packageName);
			}
			updateButtons(adapter.getSelectedCount());
			adapter.notifyDataSetChanged();
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		// This is set before super.onCreate, so it is already in place while the base class's
		// onCreate runs; error views and download records later read it.
		super.moduleCode = "06200";
		super.onCreate(paramBundle);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		// Each row's item is a key string that is resolved through AppInfoManager. The position is
		// passed to the detail page as one-based, e.g. the first row is sent as 1.
		String key = (String) listView.getAdapter().getItem(
				paramInt);
		AppItem2 item = appInfoManager.getResource(key);
		if (item != null) {
			PageNavigator.openAppDetail(this, item.id, item.name, item.iconUrl, item.size,
					item.category, item.count, moduleCode, paramInt + 1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A filled list is only refreshed, and the adapter becomes the static download listener.
		// An empty list leads to a full rebuild: initViews sets the layout again and creates a new
		// adapter, then loadData fetches again.
		if ((this.adapter != null) && (!this.adapter.isEmpty())) {
			AppDownloadTask.listener = this.adapter;
			this.adapter.notifyDataSetChanged();
		}
		if ((this.adapter != null) && (this.adapter.isEmpty())) {
			containerView.removeAllViews();
			initViews();
			loadData();
		}
	}

	@Override
	protected void onDestroy() {
		AppDownloadTask.releaseListener(this.adapter);
		super.onDestroy();
	}
}
