/*
 * Fetches home-page data in the background by sending the first Integer argument as a string, plus
 * the stored page key and page-info listener, to MarketApi.getRecommendPage. A DownloadException
 * is logged under the tag "ResourcesLoadTask" and stored in the inherited result field, and null
 * is returned.
 */
package com.market.base.task;

import android.content.Context;

import com.logging.Logger;
import com.market.base.api.MarketApi;
import com.market.base.api.PageInfoListener;
import com.market.base.task2.ContextAsyncTask;
import com.market.base.task2.TaskListener;
import com.market.base.error.DownloadException;
import com.market.base.data.model.HomeData;
import com.market.base.util.IoUtils;

public final class ResourcesLoadTask3 extends ContextAsyncTask {

	private String packageKey;
	private PageInfoListener repository;

	public ResourcesLoadTask3(final Context context,
			final TaskListener listener, PageInfoListener repository, String pageName) {
		super(listener, context);
		this.repository = repository;
		this.packageKey = pageName;
	}

	private HomeData loadResources(Integer... params) {
		super.doInBackground(params);
		HomeData recommendList = null;
		// The request is made only when result is still null after super.doInBackground; if a
		// result is already set, null is returned without any fetch.
		if (result == null) {
			try {
				recommendList = MarketApi.getInstance(context).getRecommendPage(
						params[0] + "", packageKey, repository);
			} catch (final DownloadException e) {
				result = e;
				String info = IoUtils.getStackTraceString(e);
				Logger.error("ResourcesLoadTask", "" + info);
			}
		}

		return recommendList;
	}

	@Override
	public final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	public final Object doInBackground(Object[] params) {
		return loadResources((Integer[]) params);
	}

	@Override
	public final void onCancelled() {
		super.onCancelled();
	}
}
