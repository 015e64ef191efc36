/*
 * Copies the name of the filter tag at its position into the owner's filter input and moves the
 * cursor to the end. A missing list or an out-of-range position clears the input instead.
 */
package com.market.adapter;

import android.view.View;

import com.market.base.data.model.FilterTag;

final class SuggestionClickListener implements View.OnClickListener
{
	private ChoiceAdapter owner;
	private int position;

	public SuggestionClickListener(ChoiceAdapter owner, int position)
	{
		this.owner = owner;
		this.position = position;
	}

	public final void onClick(View view)
	{
		String str = "";
		if (this.owner.items != null && this.owner.items.size() > this.position)
			str = ((FilterTag)this.owner.items.get(this.position)).name;
		this.owner.filterInput.setText(str);
		this.owner.filterInput.setSelection(str.length());
	}
}
