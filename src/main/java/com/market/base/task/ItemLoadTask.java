/*
 * Fetches one resource's detail in the background from the first two string parameters, after the
 * base class's doInBackground runs. A DownloadException is stored in the inherited result field
 * and null is returned.
 */
package com.market.base.task;

import android.content.Context;

import com.market.base.api.MarketApi;
import com.market.base.task2.ContextAsyncTask;
import com.market.base.task2.TaskListener;
import com.market.base.data.model.ResourceInfo;
import com.market.base.error.DownloadException;

public final class ItemLoadTask extends ContextAsyncTask
{
  public ItemLoadTask(TaskListener callback, Context context) {
    super(callback, context);
  }

  @Override
  public final void onPreExecute()
  {
    super.onPreExecute();
  }

  @Override
  public final void onCancelled() {
    super.onCancelled();
  }

  @Override
  public final Object doInBackground(Object[] params)
  {
    return this.loadItemDetail((String[]) params);
  }

  private ResourceInfo loadItemDetail(String... params) {
    super.doInBackground(params);
    ResourceInfo itemDetail = null;
    try {
     // Needs at least two parameters; fewer throws an index exception, which is not caught.
     itemDetail = MarketApi.getInstance(this.context).getResourceInfo(params[0], params[1]);
    } catch (DownloadException error) {
      this.result = error;
    }
    return itemDetail;
  }
}
