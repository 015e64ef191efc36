/*
 * Handles a tap on a download row's control by asking AppInstallStatus for the app's current
 * status and acting on the result. The adapter supplies the context, downloadManager and key. The
 * holder's status text and pause icon are changed right away to match the action, without waiting
 * for a list refresh. Depending on the status, the tap installs the downloaded file, queues the
 * task, pauses it or launches the installed app; any other status is ignored.
 */
package com.market.adapter;

import android.view.View;

import com.common.apk.ApkUtils;
import com.common.net.NetworkUtils;
import com.market.R;
import com.market.base.model.DownloadTask;
import com.market.navigation.AppInstallStatus;
import com.market.navigation.UiHelper;

final class DownloadClickListener implements View.OnClickListener
{
	private DownloadAppAdapter adapter;
	private int position;
	private DownloadItemHolder holder;
	private DownloadTask app;
	
	DownloadClickListener(DownloadAppAdapter adapter, DownloadTask app, int position, DownloadItemHolder holder)
	{
		this.adapter = adapter;
		this.app = app;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v)
	{
	    DownloadTask task = null;
	    int status = AppInstallStatus.getInstallStatus(this.adapter.context, this.app.packageName, this.app.versionCode);
	    // Writes the row's 1-based place onto the task before any action is taken, e.g. position 0
	    // gives index 1.
	    this.app.index = this.position + 1;
	    switch(status) 
	    {
    		case 1:
    		{
    			// The stored record supplies the file path; if the manager has no record for this
    			// key, nothing is installed.
    			task = this.adapter.downloadManager.getRecord(this.app.getKey());
    			if (task != null)
    			{
    				ApkUtils.installApk(this.adapter.context, task.filePath);
    			}
    			
    			break;
    		}
    		case 3:
    		{
    			// With no network a toast appears and nothing is queued. Otherwise the task is
    			// queued under the adapter's key and the row shows its last progress, e.g. 42
    			// becomes "42%".
    			if (!NetworkUtils.isNetworkAvailable(adapter.context))
                {
                    UiHelper.showToastResource(adapter.context, R.string.non_network_message);
                }
                else
                {
                    adapter.downloadManager.enqueueWithModule(app, adapter.key);
                    holder.statusText.setText(app.progress + "%");
                    holder.pauseIcon.setImageResource(R.drawable.download_cover_selector);
                }
    			
                break;
    		}
    		case 4:
    		{
    			// Pauses by key and switches the row to the paused text and the start icon.
    			adapter.downloadManager.pauseTask(this.app.getKey());
    			holder.statusText.setText(R.string.download_pause);
    			holder.pauseIcon.setImageResource(R.drawable.app_action_start_selector);
    			
    			break;
    		}
    		case 5:
    		{
    			// Launches the installed app by package name.
    			ApkUtils.launch(this.adapter.context, this.app.packageName);
    			
    			break;
    		}
    		case 6:
    		{
    			// Same queue-or-toast handling as status 3.
    			if (!NetworkUtils.isNetworkAvailable(adapter.context))
                {
                    UiHelper.showToastResource(adapter.context, R.string.non_network_message);
                }
                else
                {
                    adapter.downloadManager.enqueueWithModule(app, adapter.key);
                    holder.statusText.setText(app.progress + "%");
                    holder.pauseIcon.setImageResource(R.drawable.download_cover_selector);
                }
    			
    			break;
    		}
    		case 8:
    		{
    			// Same queue-or-toast handling as status 3.
    			if (!NetworkUtils.isNetworkAvailable(adapter.context))
                {
                    UiHelper.showToastResource(adapter.context, R.string.non_network_message);
                }
                else
                {
                    adapter.downloadManager.enqueueWithModule(app, adapter.key);
                    holder.statusText.setText(app.progress + "%");
                    holder.pauseIcon.setImageResource(R.drawable.download_cover_selector);
                }
    			
    			break;
    		}
    		// Any other status leaves the task and the row unchanged.
    		default:
    		{
    			break;
    		}
    	}
	    
	}
}
