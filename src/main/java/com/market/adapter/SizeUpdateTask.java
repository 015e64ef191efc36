/*
 * Writes a request's formatted size into its message view, showing 0.0B when the size is -1, then
 * refreshes the owning adapter.
 */
package com.market.adapter;

import com.common.format.SizeFormatter;

final class SizeUpdateTask implements Runnable
{
	private InstallRequestTask holder;
	
	SizeUpdateTask(InstallRequestTask holder)
	{
		this.holder = holder;
	}

	@Override
	public final void run()
	{
		if(this.holder.request.size == -1L)
		{
			// A size of -1 is shown as a zero size rather than being formatted.
			this.holder.messageView.setText("0.0B");
		}
		else
		{
			this.holder.messageView.setText(SizeFormatter.format(this.holder.request.size));
		}
		
		this.holder.owner.notifyDataSetChanged();
	}
}
