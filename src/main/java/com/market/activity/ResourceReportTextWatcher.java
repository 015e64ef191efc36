/*
 * Keeps a hint label in step with the length of the reason input against a 100-character limit. At
 * or over the limit it shows a fixed message, and below it shows the remaining count through the
 * given format. When the input is empty it hides the label and restores the input's hint.
 * onTextChanged runs before afterTextChanged on each edit, so the visibility it sets can be
 * overridden by the later call.
 */
package com.market.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.market.base.config.util.StringUtils;

final class ResourceReportTextWatcher implements TextWatcher {
	private ResourceReportActivity activity;
	private String format;
	private TextView label;

	ResourceReportTextWatcher(ResourceReportActivity activity,
			TextView thehintTextView, String thehintFormat) {
		this.activity = activity;
		this.label = thehintTextView;
		this.format = thehintFormat;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		if (editable.length() >= 100) {
			this.label.setVisibility(View.VISIBLE);
			this.label.setText(2131230880);
		} else {
			// For example, with 37 characters typed, 63 is passed to the format.
			String formatted = String.format(this.format, new Object[] {
					Integer.valueOf(100 - editable.length()) });
			if (editable.length() == 0) {
				this.activity.reasonInput.setHint(2131230879);
				this.label.setVisibility(View.GONE);
			} else {
				this.label.setText(formatted);
				this.label.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int i,
			int j, int k) {
	}

	@Override
	public void onTextChanged(CharSequence charsequence, int i, int j,
			int k) {
		// Whitespace-only input hides the label here, but afterTextChanged checks only the length
		// and shows it again.
		if (charsequence.length() > 0
				&& !StringUtils.isBlankChars(activity.reasonInput
						.getText()))
			this.label.setVisibility(View.VISIBLE);
		else
			this.label.setVisibility(View.GONE);
	}
}
