/*
 * Lists download records in a screen that switches between browsing and a multi-select edit mode.
 * onResume loads every record from DownloadQueueManager into the adapter and makes the adapter the
 * shared AppDownloadTask listener, which onPause releases again. A long press enters edit mode and
 * selects the pressed row; in edit mode, taps toggle selection, and updateButtons keeps the delete
 * label count and the select-all state in step with the adapter's selection. Delete builds a
 * confirmation message and passes a ManageDownloadTask to the confirm dialog, and back leaves edit
 * mode before it leaves the screen.
 */
package com.market.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.apk.ApkUtils;
import com.market.R;
import com.market.adapter.DownloadAppAdapter;
import com.market.base.model.DownloadTask;
import com.market.base.download.DatabaseProvider;
import com.market.base.download.DownloadQueueManager;
import com.market.base.task.AppDownloadTask;
import com.market.navigation.PageNavigator;
import com.market.navigation.UiHelper;
import com.prefs.PreferenceStore;

import java.io.File;
import java.util.List;

public class ManageDownloadActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
	private View footerView;
	private boolean editMode;
	private ListView listView;
	private Button deleteButton;
	private TextView selectAllView;
	private TextView titleView;
	private LinearLayout contentLayout;
	private ScrollView emptyScrollView;
	private LinearLayout editBar;
	DownloadAppAdapter adapter;
	Dialog dialog;

	// Shows a dialog built from the loading layout
	static void showProgressDialog(ManageDownloadActivity activity, Context context) {
		// The key listener is given the activity so it can reach this dialog through the
		// activity's field.
		ManageDownloadKeyListener keyListener = new ManageDownloadKeyListener(activity);
		activity.dialog = new AlertDialog.Builder(context).create();
		activity.dialog.setOnKeyListener(keyListener);
		activity.dialog.show();
		// Content is set after show(), because an AlertDialog installs its own layout when it is
		// first shown and would replace a layout set earlier.
		activity.dialog.setContentView(R.layout.append_view);
		((TextView)activity.dialog.findViewById(2131362137)).setText(2131230995);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the value is already in place while the base class's
		// onCreate runs.
		moduleCode = "14400";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_download);
		// Inflated without a parent; updateEmptyState hides this view and removes it from the
		// list.
		footerView = LayoutInflater.from(this).inflate(R.layout.append_view, null);
		contentLayout = (LinearLayout)findViewById(R.id.content);
		emptyScrollView = (ScrollView)findViewById(R.id.emptyScrollView);
		
		titleView = (TextView)findViewById(R.id.activity_title);
		titleView.setText(R.string.title_download);
		findViewById(R.id.title_left_button).setOnClickListener(this);
    	findViewById(R.id.title_right_button).setVisibility(View.VISIBLE);
    	findViewById(R.id.title_right_button).setOnClickListener(this);
    	
		listView = (ListView)findViewById(R.id.listview);
		editBar = (LinearLayout)findViewById(R.id.edit_bar);
		selectAllView = (TextView)findViewById(R.id.select_all);
		deleteButton = (Button)findViewById(R.id.delete);
		
		selectAllView.setOnClickListener(this);
		deleteButton.setOnClickListener(this);		
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		
		
		// With no headers, a throwaway footer is added before setAdapter so the list wraps the
		// adapter in a form that accepts footers later; it is removed again once the adapter is
		// set.
		View temFooterView = null;
		if (listView.getHeaderViewsCount() == 0) {
			temFooterView=new View(this);
			listView.addFooterView(temFooterView);
		}
		
		adapter = new DownloadAppAdapter(this, moduleCode, this);
		listView.setAdapter(adapter);
		if(temFooterView!=null)
			listView.removeFooterView(temFooterView);
		listView.setFooterDividersEnabled(true);
	}
	
	@Override
	protected void onResume() 
	{		
		super.onResume();
		// The static listener points at this adapter only while the screen is in the foreground;
		// onPause hands it back through releaseListener.
		AppDownloadTask.listener=adapter;
		// Records are reloaded on every resume, so changes made while the screen was hidden show
		// up.
		List<DownloadTask> list=DownloadQueueManager.getInstance(this).getAllRecords();
		adapter.setItems(list);		
		updateEmptyState();
	}
	
	@Override
	protected void onPause()
	{
		AppDownloadTask.releaseListener(adapter);
		super.onPause();
	}
	
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.title_left_button:
			onBackPressed();
			break;
		case R.id.title_right_button:
			PageNavigator.startSearch(this, moduleCode);
			break;
		case R.id.select_all:
			adapter.toggleSelectAll();
			updateButtons();
			break;
		case R.id.delete:
			String message=null;
			// One selected task gets a message with its title; any other count gets a message with
			// the count, e.g. two selected tasks give the "some" message filled with 2.
			if (adapter.getSelectedItems() != null && 1 == adapter.getSelectedItems().size()) {
				DownloadTask task = (DownloadTask)adapter.getSelectedItems().get(0);
				// A finished task (progress 100) whose APK file is already installed gets the
				// installed-one wording instead of the plain one.
				if (100 == task.progress && ApkUtils.isApkInstalled(this, new File(task.filePath))) 
				{
					message = String.format(getResources().getString(R.string.dialog_content_delete_installed_one), new Object[]{task.title});
				} 
				else 
				{
					message = String.format(getResources().getString(R.string.dialog_content_delete_one), new Object[]{task.title});
				}
			} else {
				message = String.format(getResources().getString(R.string.dialog_content_delete_some), new Object[]{adapter.getSelectedItems().size()});
			}
			
			UiHelper.showConfirmDialog(this, getResources().getString(R.string.dialog_title_delete), message, new ManageDownloadTask(this));
			break;
		}
	}
	
	/**
	 * Drops the loading footer, then shows either the empty view or the list. The first time the
	 * list is non-empty, a one-time tip is shown.
	 */
	public final void updateEmptyState() {
		footerView.setVisibility(View.GONE);
		listView.removeFooterView(footerView);
	
		if (adapter.isEmpty()) {
			// Nothing is left to edit, so the edit flag is cleared along with switching to the
			// empty view.
			editMode = false;
			contentLayout.setVisibility(View.GONE);
			emptyScrollView.setVisibility(View.VISIBLE);
		} else {
			PreferenceStore sharedPrefs = DatabaseProvider.getSecondaryDatabase(this);
			// The flag is written as true right after the tip appears, so later calls skip the
			// tip.
			boolean shown = sharedPrefs.getBoolean("key_show_download_tip", false);
			if (!shown) {	
				UiHelper.showTipDialog(this, R.string.message_download_running);
				sharedPrefs.putBoolean("key_show_download_tip", true);
			}
			
			adapter.notifyDataSetChanged();
			contentLayout.setVisibility(View.VISIBLE);
			emptyScrollView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * No selection disables delete and shows the bare label; otherwise the count is appended, e.g.
	 * three selected rows give the delete text followed by "(3)".
	 */
	public final void updateButtons() {
		List<DownloadTask> selection = adapter.getSelectedItems();
		if (selection == null || selection.isEmpty()) {
			deleteButton.setEnabled(false);
			deleteButton.setText(R.string.delete);
		} else {
			deleteButton.setEnabled(true);
			deleteButton.setText(getString(R.string.delete) + "(" + selection.size() + ")");
		}
		
		if (adapter.isAllSelected()) {
			selectAllView.setSelected(true);
		} else {
			selectAllView.setSelected(false);
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		DownloadTask app = adapter.getItem(position);
		
		// Outside edit mode a tap opens the app's detail page, passing a 1-based position, so row
		// 0 is sent as 1.
		if (editMode == false) {
				PageNavigator.openAppDetail(this, app.resourceId, app.title, null, null, null, null, "14400", position + 1);
		} else {
			adapter.toggleSelection(app);
			updateButtons();
		}
	}
	
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		// In edit mode the long press is left unconsumed; otherwise it turns on edit mode, shows
		// the edit bar and selects the pressed row as the first selection.
		boolean handled = true;
		if (editMode) {
			handled = false;
		} else {
			editMode = true;
			editBar.setVisibility(View.VISIBLE);
			
			DownloadTask app = adapter.getItem(position);
			adapter.toggleSelection(app);
			adapter.setEditMode(editMode);
			updateButtons();
		}
		return handled;	
	}
	@Override
	public void onBackPressed()
	{
		// Back first leaves edit mode and hides the edit bar; only a back press outside edit mode
		// closes the screen.
		if(editMode)
		{
			editMode = false;
			adapter.setEditMode(editMode);
			editBar.setVisibility(View.GONE);
		}
		else
			super.onBackPressed();
	}
	
}
