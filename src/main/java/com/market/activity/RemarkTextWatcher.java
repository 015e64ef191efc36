/*
 * Keeps a remark field's send button and character counter in step with the text, against a
 * 140-character limit. onTextChanged enables the button and shows the counter whenever there is
 * text. afterTextChanged runs after it and sets the counter's text: the limit tip at 140 or more,
 * or the remaining count.
 */
package com.market.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.market.R;

final class RemarkTextWatcher implements TextWatcher {

    private TextView countView;
    private String hintFormat;
    private ResourcePostRemarkActivity activity;
    private Button button;
    
    RemarkTextWatcher(ResourcePostRemarkActivity resourcePostRemark, Button button2, TextView countView2, String format) {
        activity = resourcePostRemark;
        button  = button2;
        countView = countView2;
        hintFormat = format;
    }
    
    @Override
    public final void afterTextChanged(Editable editable) {
        if (editable.length() >= 140) {
            countView.setVisibility(View.VISIBLE);
            countView.setText(R.string.remark_input_max_length_tip);
        } else {
            // The remaining count fills hintFormat, e.g. 100 characters typed gives 140 − 100 =
            // 40.
            String max = String.format(hintFormat, 140 - editable.length());
            if (editable.length() == 0) {
                // With the field empty the hint is set again and the counter is hidden.
                activity.remarkInput
                         .setHint(R.string.remark_input_hint);
                 countView.setVisibility(View.GONE);
                 return;
             } else {
                 countView.setText(max);
                 countView.setVisibility(View.VISIBLE);
             }
        }
        
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j,
            int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Any text enables the button; clearing the field disables it.
        if (charsequence.length() > 0) {
            button.setEnabled(true);
            countView.setVisibility(View.VISIBLE);
        } else {
            button.setEnabled(false);
            countView.setVisibility(View.GONE);
        }
    }
}
