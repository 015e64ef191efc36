/*
 * Runs a resource search in the background with the first two string parameters, passing the
 * stored page-info listener through to the API call. The base class's doInBackground runs first. A
 * DownloadException is stored in the inherited result field and logged with its stack trace, and
 * null is returned.
 */
package com.market.base.task;

import android.content.Context;

import com.logging.Logger;
import com.market.base.api.MarketApi;
import com.market.base.api.PageInfoListener;
import com.market.base.task2.ContextAsyncTask;
import com.market.base.task2.TaskListener;
import com.market.base.data.model.SearchResult;
import com.market.base.error.DownloadException;
import com.market.base.util.IoUtils;

public final class ResourcesLoadTask2 extends ContextAsyncTask
{
  /**
   * Handed unchanged to searchResources on each run.
   */
  private PageInfoListener pageInfoListener;

  public ResourcesLoadTask2(Context context, TaskListener callback, PageInfoListener pageInfoInfo) {
    super(callback, context);
    this.pageInfoListener = pageInfoInfo;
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
    return this.loadResources((String[]) params);
  }

  private SearchResult loadResources(String... params) {
    super.doInBackground(params);
    SearchResult pageInfo = null;
    try {
      // Needs at least two parameters; fewer throws an index exception, which is not caught.
      pageInfo = MarketApi.getInstance(this.context).searchResources(params[0], params[1], this.pageInfoListener);
    } catch (DownloadException error) {
      this.result = error;

      Logger.debug("ResourcesLoadTask", "" + IoUtils.getStackTraceString(error));
    }

    return pageInfo;
  }
}
