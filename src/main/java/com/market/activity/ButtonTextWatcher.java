/*
 * Keeps the feedback dialog's submit button enabled only while both the edited field and the
 * dialog's content input hold text.
 */
package com.market.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.market.base.config.util.StringUtils;

final class ButtonTextWatcher implements TextWatcher {

    private FeedbackDialog owner;

    private Button button;

    ButtonTextWatcher(FeedbackDialog owner, Button button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both conditions must hold: the changed text must be non-empty, and isBlankChars must not
        // report the content input. Otherwise the button is disabled.
        if (s.length() > 0 && !StringUtils.isBlankChars(owner.contentInput.getText())) {
            /** 可以点击按钮 */
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
