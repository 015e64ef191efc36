/*
 * Loads one configuration result in the background, chosen by dataType: 0 general config, 1 app
 * config, 2 startup config; any other value yields null. The base class's doInBackground runs
 * first. A DownloadException is stored in the inherited result field instead of being thrown, and
 * null is returned.
 */
package com.market.base.task;

import android.content.Context;

import com.market.base.api.MarketApi;
import com.market.base.task2.ContextAsyncTask;
import com.market.base.task2.TaskListener;
import com.market.base.data.model.ConfigResult;
import com.market.base.error.DownloadException;

public final class CategoryLoadTask extends ContextAsyncTask
{
  /**
   * Selects which configuration call loadCategory makes.
   */
  private int dataType = 0;

  public CategoryLoadTask(Context context, TaskListener callback, int dataType) {
    super(callback, context);
    this.dataType = dataType;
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
    return this.loadCategory((Void[]) params);
  }

  private ConfigResult loadCategory(Void... params) {
    super.doInBackground(params);
    ConfigResult category = null;
    try {
      // No default branch, so an unknown type returns null without recording an error.
      switch(this.dataType) {
        case 0:
          category = MarketApi.getInstance(this.context).getConfig();
          break;
        case 1:
          category = MarketApi.getInstance(this.context).getAppConfig();
          break;
        case 2:
          category = MarketApi.getInstance(this.context).getStartupConfig();
      }
    } catch (DownloadException error) {
      // The error is kept for the base class to read; category stays null.
      this.result = error;
    }

    return category;
  }

  public static String TYPE_KEY = "datatype";
}
