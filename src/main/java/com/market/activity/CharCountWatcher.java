/*
 * Watches a feedback text field. It enables the submit button only when this field and the contact
 * input both have text. It also keeps a counter view showing how many of 140 characters remain,
 * and switches to a limit hint once the limit is reached.
 */
package com.market.activity;

import com.market.R;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.market.base.config.util.StringUtils;

final class CharCountWatcher implements TextWatcher {

    private FeedbackDialog owner;

    private Button button;

    private TextView counterView;

    /**
     * Format string with one integer slot, which is filled with the remaining character count.
     */
    private String counterFormat;

    CharCountWatcher(FeedbackDialog owner, Button button, TextView counterView, String textRes) {
        this.owner = owner;
        this.button = button;
        this.counterView = counterView;
        counterFormat = textRes;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0 && !StringUtils.isBlankChars(owner.contactInput.getText())) {
            /** 可以点击按钮 */
            button.setEnabled(true);
            counterView.setVisibility(View.VISIBLE);
        } else {
            button.setEnabled(false);
            counterView.setVisibility(View.GONE);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // At 140 or more characters the counter shows the fixed limit hint instead of a count.
        if (s.length() >= 140) {
            counterView.setVisibility(View.VISIBLE);
            counterView.setText(R.string.show_max_limit_hint);
        } else {
            // Example: 25 characters give 140 - 25 = 115 as the remaining count placed in the
            // format.
            String colorText = String.format(counterFormat, new Object[] { Integer.valueOf(140 - s.length()) });
            if (s.length() == 0) {
                // Empty text restores the content input's hint and hides the counter.
                owner.contentInput.setHint(R.string.remark_hit_text);
                counterView.setVisibility(View.GONE);
            } else {
                counterView.setText(colorText);
                counterView.setVisibility(View.VISIBLE);
            }
        }

    }
}
