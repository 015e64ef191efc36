/*
 * Fetches category data in the background: the first Integer argument, converted to a string, is
 * sent with the stored category name, sort order and page-info listener to
 * MarketApi.getCategoryList. A DownloadException is logged with its stack trace and kept in the
 * inherited result field, and null is returned.
 */
package com.market.base.task;

import android.content.Context;

import com.logging.Logger;
import com.market.base.api.MarketApi;
import com.market.base.api.PageInfoListener;
import com.market.base.task2.ContextAsyncTask;
import com.market.base.task2.TaskListener;
import com.market.base.error.DownloadException;
import com.market.base.data.model.CategoryResult;
import com.market.base.util.IoUtils;

public final class CategoryResTask extends ContextAsyncTask {
	private String categoryName;
	private String sortOrder;
	private PageInfoListener repository;

	public CategoryResTask(final TaskListener listener, final Context context, PageInfoListener repository, String name, String sortOrder) {
		super(listener, context);
		
		this.repository = repository;
		this.categoryName = name;
		this.sortOrder = sortOrder;
	}

	private CategoryResult loadCategory(Integer... params) {
		super.doInBackground(params);

		// This local named result hides the inherited field, so the catch block has to write
		// this.result to record the error.
		CategoryResult result = null;
		try {
			result = MarketApi.getInstance(context)
					.getCategoryList( params[0] + "", categoryName, repository, sortOrder);
		} catch (final DownloadException e) {
		  	this.result = e;
            String info = IoUtils.getStackTraceString(e);
            Logger.error("CategoryResTask", "" + info);
		}

		return result;
	}

	@Override
	public final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	public final Object doInBackground(Object[] params) {
		return loadCategory((Integer[]) params);
	}

	@Override
	public final void onCancelled() {
		super.onCancelled();
	}
}
