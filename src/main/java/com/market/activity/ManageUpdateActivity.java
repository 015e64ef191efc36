/*
 * Lists apps that have updates. A tap opens an app's page; a long press enters a selection mode
 * where the selected apps can be acted on through a confirmation dialog. onCreate binds the views,
 * sets the adapter, registers a package broadcast receiver that is unregistered in onDestroy, and
 * starts the first load through reloadData. The static helpers move the screen between the loading
 * footer and the final list or empty view. The editMode flag is shared by the click, long-press
 * and back handlers and by updateEmptyState.
 */
package com.market.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.net.NetworkUtils;
import com.market.adapter.UpdateListAdapter;
import com.market.base.task2.TaskStatus;
import com.market.base.download.DatabaseProvider;
import com.market.base.data.model.AppInfo;
import com.market.base.task.AppDownloadTask;
import com.market.base.task.AppUpdateListTask;
import com.market.navigation.PageNavigator;
import com.market.navigation.UiHelper;
import com.prefs.PreferenceStore;

import java.util.List;

public class ManageUpdateActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	/**
	 * True while the list is in multi-select mode. A long press sets it; back or an empty list
	 * clears it.
	 */
	private boolean editMode;

	private LinearLayout bottomBar;

	private TextView selectAllView;

	private Button uninstallButton;

	ScrollView emptyView;

	LinearLayout listContainer;

	Dialog dialog;
	private AppUpdateListTask updateTask;
	View footerView;
	ListView listView;
	UpdateListAdapter adapter;
	private ManageUpdateActivity$InstallOrUnistallPackageReceiver receiver;

	/**
	 * Builds a new dialog each time and stores it in the activity's dialog field. The content view
	 * is set only after show(), and the key listener is bound to the activity.
	 */
	static void showLoadingDialog(ManageUpdateActivity activity, Context context) {
		UpdateDialogKeyListener keyListener = new UpdateDialogKeyListener(activity);
		activity.dialog = new AlertDialog.Builder(context).create();
		activity.dialog.setOnKeyListener(keyListener);
		activity.dialog.show();
		activity.dialog.setContentView(2130903126);
		((TextView) activity.dialog.findViewById(2131362137)).setText(2131230996);
	}

	/**
	 * With finished false, shows the list with the loading footer attached and clears old items.
	 * With true, removes the footer, picks list or empty view, and for a non-empty result shows
	 * the update tip. Does nothing if the list or footer is not bound.
	 */
	static void setLoadingFinished(ManageUpdateActivity activity, boolean finished) {
		if (activity.listView != null && activity.footerView != null) {
			if (finished) {
				activity.listView.removeFooterView(activity.footerView);
				activity.listView.setFooterDividersEnabled(true);
				activity.updateEmptyState();
				if (!activity.adapter.isEmpty()) {
					PreferenceStore db = DatabaseProvider.getSecondaryDatabase(activity);
					// The update tip is shown only once
					if (!db.getBoolean("key_show_update_tip", false)) {
						UiHelper.showTipDialog(activity, 2131231067);
						// Recording the flag in the secondary database is what makes the tip
						// appear only once across launches.
						db.putBoolean("key_show_update_tip", true);
					}
				}
			} else {
				// 0 and 8 are View.VISIBLE and View.GONE. Footer dividers stay off while the
				// loading footer is attached.
				activity.listContainer.setVisibility(0);
				activity.emptyView.setVisibility(8);
				activity.listView.setFooterDividersEnabled(false);
				activity.listView.addFooterView(activity.footerView);
				activity.footerView.setVisibility(0);
				activity.adapter.clear();
			}
		}
	}

	/**
	 * For an empty adapter this leaves edit mode, hides the bottom bar and the list, and fills the
	 * empty view with an image, a message and an action button. That button's clicks come back to
	 * onClick as a retry.
	 */
	final void updateEmptyState() {
		if (this.adapter.isEmpty()) {
			this.editMode = false;
			this.bottomBar.setVisibility(8);
			this.listContainer.setVisibility(8);
			this.emptyView.setVisibility(0);
			((ImageView) findViewById(2131362107)).setImageResource(2130837789);
			((TextView) findViewById(2131362108)).setText(2131231041);
			TextView messageView = (TextView) findViewById(2131362109);
			Button actionButton = (Button) findViewById(2131362110);
			messageView.setVisibility(0);
			actionButton.setVisibility(0);
			messageView.setText(2131231042);
			actionButton.setText(2131231043);
			actionButton.setOnClickListener(this);
		} else {
			this.listContainer.setVisibility(0);
			this.emptyView.setVisibility(8);
		}
	}

	/**
	 * The action button is disabled when nothing is selected; a null selection list counts as
	 * empty. Otherwise its label gets the count, so three selected items give the label followed
	 * by "(3)". The select-all view mirrors adapter.isAllSelected().
	 */
	public final void updateButtons() {
		List localList = this.adapter.getSelectedItems();
		if ((localList == null) || (localList.isEmpty())) {
			this.uninstallButton.setEnabled(false);
			this.uninstallButton.setText(getString(2131230945));
		} else {
			this.uninstallButton.setEnabled(true);
			this.uninstallButton.setText(getString(2131230945) + "(" + localList.size() + ")");
		}
		if (this.adapter.isAllSelected()) {
			this.selectAllView.setSelected(true);
		} else {
			this.selectAllView.setSelected(false);
		}
	}

	@Override
	public void onBackPressed() {
		// In edit mode, back only leaves selection mode and hides the bottom bar. A later back
		// press goes to the base class.
		if (this.editMode) {
			this.editMode = false;
			this.adapter.setSelectionMode(this.editMode);
			this.bottomBar.setVisibility(8);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case 2131362060: {
				this.onBackPressed();
				break;
			}
			case 2131362110: {
				// The last-fetch time is reset to 0 before the retry. With no network only a toast
				// is shown, but the reset is kept.
				DatabaseProvider.getSecondaryDatabase(this).putLong("LAST_FETCH_APP_UPDATE", 0L);
				if (!NetworkUtils.isNetworkAvailable(this)) {
					UiHelper.showToastResource(this, 2131230739);
					break;
				}
				this.reloadData(true);
				break;
			}
			case 2131362057: {
				// Toggles select-all in the adapter, then refreshes the button label and the
				// select-all state to match.
				this.adapter.toggleSelectAll();
				this.updateButtons();
				break;
			}
			case 2131362058: {
				// The dialog message is formatted with the selected count, and ManageUpdateTask2
				// is passed in as the dialog's handler.
				UiHelper.showConfirmDialog(this, this.getResources().getString(2131230789),
						String.format(this.getResources().getString(2131231040),
						Integer.valueOf(this.adapter.getSelectedItems().size())),
						new ManageUpdateTask2(this));
				break;
			}
			default: {
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// The module code is also handed to the adapter and to PageNavigator when an item is
		// opened.
		this.moduleCode = "14500";
		super.onCreate(bundle);
		this.setContentView(2130903053);
		this.footerView = LayoutInflater.from(this).inflate(2130903126, null);
		((TextView) findViewById(2131362061)).setText(2131231009);
		this.listContainer = (LinearLayout) findViewById(2131361852);
		this.emptyView = (ScrollView) findViewById(2131362106);
		this.listView = (ListView) findViewById(2131361847);
		this.bottomBar = (LinearLayout) findViewById(2131362056);
		this.selectAllView = (TextView) findViewById(2131362057);
		this.uninstallButton = (Button) findViewById(2131362058);
		this.selectAllView.setOnClickListener(this);
		this.uninstallButton.setOnClickListener(this);
		this.listView.setOnItemLongClickListener(this);
		this.listView.setOnItemClickListener(this);
		this.uninstallButton.setText(2131230945);
		findViewById(2131362060).setOnClickListener(this);
		// Sets the same long-click listener a second time; the later registration replaces the
		// earlier one with the same object.
		this.listView.setOnItemLongClickListener(this);
		// A temporary footer while the adapter is set lets footers be added later
		View placeholder = null;
		if (this.listView.getHeaderViewsCount() == 0) {
			placeholder = new View(this);
			this.listView.addFooterView(placeholder);
		}
		this.adapter = new UpdateListAdapter(this, this.moduleCode);
		this.listView.setAdapter(this.adapter);
		if (placeholder != null) {
			this.listView.removeFooterView(placeholder);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.PACKAGE_ADDED");
		filter.addAction("android.intent.action.PACKAGE_REMOVED");
		// Package broadcasts carry a package: URI, so without this data scheme the filter would
		// match none of them.
		filter.addDataScheme("package");
		this.receiver = new ManageUpdateActivity$InstallOrUnistallPackageReceiver(this);
		this.registerReceiver(this.receiver, filter);
		// The first load passes false; only the empty-view retry passes true.
		this.reloadData(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers an activity destroyed before onCreate reached registration.
		if (this.receiver != null) {
			this.unregisterReceiver(this.receiver);
		}
	}

	@Override
	public void onItemClick(AdapterView adapterView, View itemView, int position, long id) {
		AppInfo item = this.adapter.getItem(position);
		if (item != null) {
			// In edit mode a tap only toggles selection. Otherwise module 09100 is opened with the
			// package name and a 1-based index: position 0 is sent as from_index 1.
			if (this.editMode) {
				this.adapter.toggleSelection(item);
				this.updateButtons();
			} else {
				String packageName = item.packageName;
				String moduleCode = this.moduleCode;
				Bundle bundle = new Bundle();
				bundle.putString("package_name", packageName);
				bundle.putInt("from_index", position + 1);
				PageNavigator.goToModule(this, "09100", moduleCode, bundle);
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView adapterView, View itemView, int position, long id) {
		// Only the first long press enters edit mode and preselects the pressed item. Returning
		// true consumes it, so no item click follows. In edit mode the method returns false and
		// changes nothing.
		if (!this.editMode) {
			this.editMode = true;
			this.bottomBar.setVisibility(0);
			this.adapter.toggleSelection(this.adapter.getItem(position));
			this.adapter.setSelectionMode(this.editMode);
			this.updateButtons();
			return true;
		}

		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter receives AppDownloadTask callbacks only while the screen is resumed; onPause
		// releases it again.
		AppDownloadTask.listener = this.adapter;
		// Redraws the existing rows so that download state changed while paused is shown.
		if (!this.adapter.isEmpty()) {
			this.adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppDownloadTask.releaseListener(this.adapter);
	}

	/**
	 * A new AppUpdateListTask is started only when none is running, so repeated retries never run
	 * parallel loads. ManageUpdateTask is passed in as its callback.
	 */
	private void reloadData(boolean ignoreCache) {
		if (this.updateTask == null || this.updateTask.getStatus() != TaskStatus.RUNNING) {
			this.updateTask = new AppUpdateListTask(new ManageUpdateTask(this), this, ignoreCache);
			this.updateTask.execute(new Void[0]);
		}
	}

}
