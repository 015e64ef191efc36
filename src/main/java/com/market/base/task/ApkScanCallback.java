/*
 * Rebuilds the owner scanner's package-name list and ApkInfo list from a finished scan's result,
 * then starts a CacheScanTask over the external storage root. The CacheScanTask reports to a
 * ScanCallback bound to the same ProcessScanner. Both lists are cleared and filled in one loop, so
 * their entries stay index-aligned.
 */
package com.market.base.task;

import android.os.Environment;

import com.common.model.ApkInfo;
import com.market.base.task2.TaskListener;
import com.market.base.error.DownloadException;

import java.util.List;

final class ApkScanCallback extends TaskListener
{
  private ProcessScanner owner;

  ApkScanCallback(ProcessScanner scanner)
  {
    this.owner = scanner;
  }

  @Override
  public final void beforeDoingTask()
  {
    super.beforeDoingTask();
  }

  @Override
  public final void endTask(Object result, DownloadException error)
  {
    // The error argument is not checked. A null result would fail when the loop iterates it.
    List apkLists = (List)result;
    owner.apkFiles.clear();
    owner.apkInfos.clear();
    //已安装应用的包名
    for (ApkInfo apkInfos : (List<ApkInfo>) apkLists) {
      this.owner.apkFiles.add(apkInfos.packageName);
      this.owner.apkInfos.add(apkInfos);
    }

    this.owner.processTask = new CacheScanTask(new ScanCallback(this.owner), ProcessScanner.appContext);
    this.owner.processTask.execute(new String[]{Environment.getExternalStorageDirectory().getPath()});
  }
}
