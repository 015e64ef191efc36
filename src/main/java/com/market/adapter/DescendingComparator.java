/*
 * Sorts DownloadTask objects newest first: the second timestamp is compared to the first, so
 * timestamps 5 and 9 sort as 9, 5.
 */
package com.market.adapter;

import com.market.base.model.DownloadTask;

import java.util.Comparator;

final class DescendingComparator implements Comparator
{
    private DownloadAppAdapter adapter;
	
	DescendingComparator(DownloadAppAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public final int compare(Object obj1, Object obj2)
	{
	    // Both arguments must be DownloadTask instances or the cast throws.
	    return ((DownloadTask)obj2).timestamp.compareTo(((DownloadTask)obj1).timestamp);
	}
}
