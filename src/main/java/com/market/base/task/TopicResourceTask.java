/*
 * Loads one topic's resources in the background from the first two string parameters, passing the
 * stored page-info listener through to the API. The base class's doInBackground runs first. A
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
import com.market.base.data.model.TopicDetail;
import com.market.base.error.DownloadException;
import com.market.base.util.IoUtils;

public final class TopicResourceTask extends ContextAsyncTask
{
  /**
   * Handed unchanged to getTopicResource on each run.
   */
  private PageInfoListener requestParams;

  public TopicResourceTask(Context context, TaskListener callback, PageInfoListener params) {
    super(callback, context);

    this.requestParams = params;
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
    return this.loadTopicResource((String[]) params);
  }

  private TopicDetail loadTopicResource(String... params) {
    super.doInBackground(params);
    TopicDetail topicDetail = null;
    try {
      // Needs at least two parameters; fewer throws an index exception, which is not caught.
      topicDetail = MarketApi.getInstance(this.context).
          getTopicResource(params[0], params[1], this.requestParams);
    } catch (DownloadException error) {
      this.result = error;

      Logger.debug("TopicResourceTask", "" + IoUtils.getStackTraceString(error));
    }
    return topicDetail;
  }
}
