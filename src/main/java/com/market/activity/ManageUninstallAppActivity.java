/*
 * Lists apps for multi-select uninstall. onCreate reuses the download layout with the edit bar
 * always visible, starts loading through AppListTask with a ManageUninstallTask callback, and
 * registers the install/uninstall receiver. Delete calls ApkUtils.uninstall for each selected
 * package. Selection changes go through updateButtons, and updateEmptyView swaps in
 * uninstall-specific empty-state art and text when the adapter has no items. updateLoadingState
 * shows the footer and clears the adapter while loading, then removes the footer and rechecks
 * emptiness when loading is done.
 */
package com.market.activity;

import android.content.Intent;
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

import com.common.model.ApkInfo;
import com.common.apk.ApkUtils;
import com.market.R;
import com.market.adapter.UninstallAppAdapter;
import com.market.base.task2.TaskStatus;
import com.market.base.notify.AppInfoManager;
import com.market.base.download.DatabaseProvider;
import com.market.base.task.AppListTask;
import com.prefs.PreferenceStore;

import java.util.List;

public class ManageUninstallAppActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	View footerView;
	ListView listView;
	UninstallAppAdapter adapter;
	private TextView selectAllText;
	private Button uninstallButton;
	private AppListTask loadTask;
	private PreferenceStore prefs;
	private ManageUninstallAppActivity$InstallOrUnistallPackageReceiver packageReceiver;
	private LinearLayout contentLayout;
	private ScrollView emptyScrollView;

	// Shows the loading footer while apps load, removes it once loading has finished
	static void updateLoadingState(ManageUninstallAppActivity activity, boolean loaded) {
		// Does nothing until onCreate has set both the list and the footer.
		if (activity.listView != null && activity.footerView != null) {
			if (loaded) {
				activity.listView.removeFooterView(activity.footerView);
				activity.listView.setFooterDividersEnabled(true);
				activity.updateEmptyView();
			} else {
				// Dividers are turned off while the loading footer is shown and back on when it is
				// removed.
				activity.listView.setFooterDividersEnabled(false);
				activity.listView.addFooterView(activity.footerView);
				activity.footerView.setVisibility(View.VISIBLE);
				activity.adapter.clear();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		moduleCode = "14600";
		super.onCreate(savedInstanceState);
		prefs = DatabaseProvider.getSecondaryDatabase(this);
		setContentView(R.layout.a_download);
		footerView = LayoutInflater.from(this).inflate(R.layout.append_view,
				null);
		contentLayout = (LinearLayout) findViewById(R.id.content);
		emptyScrollView = (ScrollView) findViewById(R.id.emptyScrollView);
		listView = (ListView) findViewById(R.id.listview);
		View editView=this.findViewById(R.id.edit_bar);
		editView.setVisibility(View.VISIBLE);
		selectAllText=(TextView)findViewById(R.id.select_all);
		uninstallButton=(Button)findViewById(R.id.delete);
		TextView title = (TextView) findViewById(R.id.activity_title);
		title.setText(R.string.a_title_manage_uninstall_app);
		uninstallButton.setText(R.string.uninstall);
		selectAllText.setOnClickListener(this);
		uninstallButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		findViewById(R.id.title_left_button).setOnClickListener(this);
		
		// With no headers, a throwaway footer is added before setAdapter so that
		// updateLoadingState can add the real footer later; it is removed right after the adapter
		// is set.
		View temFooterView = null;
		if (listView.getHeaderViewsCount() == 0) {
			temFooterView=new View(this);
			listView.addFooterView(temFooterView);
		}

		adapter=new UninstallAppAdapter(this, moduleCode);
		listView.setAdapter(adapter);
		if (temFooterView != null)
			listView.removeFooterView(temFooterView);

		loadApps();		
		IntentFilter  intent=new IntentFilter();
		intent.addAction(Intent.ACTION_PACKAGE_ADDED);
		intent.addAction(Intent.ACTION_PACKAGE_REMOVED);
		intent.addDataScheme("package");
		packageReceiver=new ManageUninstallAppActivity$InstallOrUnistallPackageReceiver(this);
		registerReceiver(packageReceiver, intent);
	}

	@Override	
	protected void onDestroy() {
		super.onDestroy();
		if (packageReceiver!=null)
			unregisterReceiver(packageReceiver);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled result for request 1000 takes the package named in selectedName, refreshes
		// its entry, then clears the name and updates the buttons and empty view.
		if (resultCode == RESULT_CANCELED && requestCode == 1000) {
			AppInfoManager.removeUpdated(this, AppInfoManager.selectedName);
			if (adapter != null) {
				adapter.refreshPackageInfo(AppInfoManager.selectedName);
			}

			AppInfoManager.selectedName = null;
			updateButtons();
			updateEmptyView();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_button:
			finish();
			break;
		case R.id.select_all:
			adapter.toggleSelectAll();
			updateButtons();
			break;
		case R.id.delete:
			List<ApkInfo> downloads = adapter.getSelectedItems();
			for (ApkInfo item : downloads) {
				ApkUtils.uninstall(this, item.packageName);
			}

			break;
		}
	}

	final void loadApps() {
		// A new task is started only if none exists or the last one is not RUNNING, so repeated
		// calls never run two loads at once.
		if (loadTask == null || loadTask.getStatus() != TaskStatus.RUNNING) {
			loadTask = new AppListTask(new ManageUninstallTask(this), this, 0);
			loadTask.execute(new Void[0]);
		}
	}

	/**
	 * When empty, the shared empty view is filled with uninstall-specific image, title and
	 * content; otherwise the list is shown.
	 */
	final void updateEmptyView() {
		if (adapter.isEmpty()) {
			contentLayout.setVisibility(View.GONE);
			emptyScrollView.setVisibility(View.VISIBLE);	
			ImageView iv = (ImageView)findViewById(R.id.empty_view_imageview);
			iv.setImageResource(R.drawable.empty_uninstall);
			TextView tv = (TextView)findViewById(R.id.empty_view_title_textview);
			tv.setText(R.string.empty_uninstall_title);
			tv = (TextView)findViewById(R.id.empty_view_content_textview);
			tv.setVisibility(View.VISIBLE);
			tv.setText(R.string.empty_uninstall_content);
		} else {
			contentLayout.setVisibility(View.VISIBLE);
			emptyScrollView.setVisibility(View.GONE);			
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// Taps on position 0 are ignored; any other row toggles its selection.
			if (position != 0) {
				ApkInfo app = adapter.getItem(position);
				adapter.toggleSelection(app);
				updateButtons();
			}		
	}

	public final void updateButtons() {
		List<ApkInfo> selection = adapter.getSelectedItems();
		if (selection == null || selection.isEmpty()) {
			uninstallButton.setEnabled(false);
			uninstallButton.setText(R.string.uninstall);
		} else {
			uninstallButton.setEnabled(true);
			// Appends the selection count, e.g. two selected apps give the uninstall text followed
			// by "(2)".
			uninstallButton.setText(getString(R.string.uninstall) + "(" + selection.size() + ")");
		}

		if (adapter.isAllSelected()) {
			selectAllText.setSelected(true);
		} else {
			selectAllText.setSelected(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On return, a non-empty list is redrawn so its rows match current package state.
		if (!(adapter.isEmpty())) {
			adapter.notifyDataSetChanged();
		}		
	}

}
