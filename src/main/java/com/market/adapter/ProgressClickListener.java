/*
 * Handles a tap on a row bound to an ItemViewHolder, much like DownloadClickListener does for a
 * DownloadItemHolder. The status from AppInstallStatus decides whether to install the downloaded
 * file, queue the task, pause it or launch the app. The holder's status text and icon are changed
 * on the spot. It keeps no row position and writes no index onto the task.
 */
package com.market.adapter;

import android.view.View;

import com.common.apk.ApkUtils;
import com.common.net.NetworkUtils;
import com.market.R;
import com.market.base.model.DownloadTask;
import com.market.holder.ItemViewHolder;
import com.market.navigation.AppInstallStatus;
import com.market.navigation.UiHelper;

final class ProgressClickListener implements View.OnClickListener
{
	private DownloadAppAdapter adapter;
	private DownloadTask app;
	private ItemViewHolder holder;
	
	ProgressClickListener(DownloadAppAdapter adapter, DownloadTask app, ItemViewHolder holder)
	{
		this.adapter = adapter;
		this.app = app;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v)
	{
	    DownloadTask task = null;
	    
	    switch(AppInstallStatus.getInstallStatus(this.adapter.context, this.app.packageName, this.app.versionCode)) 
	    {
    		case 1:
    		{
    			// Installs from the file path of the record stored under the task's key.
    			task = this.adapter.downloadManager.getRecord(this.app.getKey());
    			ApkUtils.installApk(this.adapter.context, task.filePath);
    			
    			break;
    		}
    		case 3:
    		{
                // With no network a toast appears and nothing is queued. Otherwise the task is
                // queued under the adapter's key and the status text shows its progress as a
                // percentage.
                if (!NetworkUtils.isNetworkAvailable(adapter.context))
                {
                    UiHelper.showToastResource(adapter.context, R.string.non_network);
                }
                else
                {
                    adapter.downloadManager.enqueueWithModule(app, adapter.key);
                    holder.statusText.setText(app.progress + "%");
                    holder.statusIcon.setImageResource(R.drawable.download_cover_selector);
                }
    			
                break;
    		}
    		case 4:
    		{
    			// Pauses by key and shows the paused text with the start icon.
    			adapter.downloadManager.pauseTask(this.app.getKey());
    			holder.statusText.setText(R.string.download_pause);
    			holder.statusIcon.setImageResource(R.drawable.app_action_start_selector);
    			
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
    			if (!NetworkUtils.isNetworkAvailable(adapter.context))
                {
                    UiHelper.showToastResource(adapter.context, R.string.non_network);
                }
                else
                {
                    adapter.downloadManager.enqueueWithModule(app, adapter.key);
                    holder.statusText.setText(app.progress + "%");
                    holder.statusIcon.setImageResource(R.drawable.download_cover_selector);
                }
    			
    			break;
    		}
    		case 8:
    		{
    			// This status queues the task directly, with no network check in this branch.
    			adapter.downloadManager.enqueueWithModule(app, adapter.key);
                holder.statusText.setText(app.progress + "%");
                holder.statusIcon.setImageResource(R.drawable.download_cover_selector);
    			
    			break;
    		}
    		// Other statuses leave the task and the row as they are.
    		default:
    		{
    			break;
    		}
    	}
	    
	}
}
