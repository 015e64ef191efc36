/*
 * Reacts to package-removal broadcasts for the accelerate screen. It strips the "package:" prefix
 * to get the package name, stores it in AppInfoManager.selectedName, and removes the first
 * matching entry from the shared recommend list and from the activity's list adapter. When a match
 * is found, it recomputes the score from how many remaining entries have state 1, then updates the
 * activity's released total, the number text and the arrow angle. Once the list is empty, it shows
 * the done panel.
 */
package com.market.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.market.base.config.util.StringUtils;
import com.market.base.model.AppDownloadItem;
import com.market.base.notify.AppInfoManager;
import com.market.base.util.ProcessKiller;

import java.util.ArrayList;

public class ManagePhoneAccelerateActivity$UnistallPackageReceiver extends BroadcastReceiver
{
	private ManagePhoneAccelerateActivity activity;
	public ManagePhoneAccelerateActivity$UnistallPackageReceiver(ManagePhoneAccelerateActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Only removal broadcasts are handled; any other action is ignored.
		if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED))
		{
			AppInfoManager.selectedName = intent.getDataString();
			AppInfoManager.selectedName = StringUtils.removePrefix(AppInfoManager.selectedName, "package:");
			if(activity.appAdapter != null)
			{
				boolean isExsit =  false;
				// Only the first entry whose package names contain the name is removed, and the
				// break ends the loop right after the removal so the iterator is not advanced over
				// the changed list.
				for(AppDownloadItem item : (ArrayList<AppDownloadItem>) AppInfoManager.getInstance().recommendList) {
					if(item.packageNames.contains(AppInfoManager.selectedName)){
						AppInfoManager.getInstance().recommendList.remove(item);
						isExsit = true;
						break;
					}					
				}
				// Counts the remaining entries in state 1; this count is the input to
				// ProcessKiller.advanceLevel.
				int releaseScore = 0;
				for(AppDownloadItem item : (ArrayList<AppDownloadItem>) AppInfoManager.getInstance().recommendList) {
					if(item.state == 1 ){
						releaseScore = releaseScore + 1;
					}					
				}
				
				activity.appAdapter.removeItemContaining(AppInfoManager.selectedName);
				if(isExsit) {
					int score = ProcessKiller.advanceLevel(releaseScore, activity.lastScore);				
					// The total grows by the change in score, e.g. lastScore 10 and a new score of
					// 15 add 5 before lastScore becomes 15.
					activity.releasedTotal += score - activity.lastScore;
					activity.lastScore = score;
					AppInfoManager.getInstance().categoryCount = activity.releasedTotal;
					activity.memoryText.setText(String.valueOf(AppInfoManager.getInstance().categoryCount));
					// Maps the total to an angle with integer math: a total of 50 gives 12800/100
					// - 128 = 0, and a total of 0 gives -128, the same start angle the activity
					// uses.
					AppInfoManager.getInstance().recommendCount = (AppInfoManager.getInstance().categoryCount * 256 / 100 - 256 / 2);				
					// Above API 11 the view is rotated directly; older devices get a freshly
					// rotated bitmap copy instead.
					if (Build.VERSION.SDK_INT > 11) {
						activity.rotateIcon.setRotation(AppInfoManager.getInstance().recommendCount);
					} else {
						activity.rotateBitmap(AppInfoManager.getInstance().recommendCount);
					} 
				}
				
				if(AppInfoManager.getInstance().recommendList.size() == 0) {
					activity.showCleanDone();					
				} 
			}
			
		}
	}
	
}
