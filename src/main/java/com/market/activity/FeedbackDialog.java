/*
 * Shows a feedback form with a content field and a contact field. The confirm button validates the
 * contact and, if a network is available, reports both through StatisticsLogger. onCreate builds
 * the views and attaches watchers to both fields, which are given the confirm button. onClick does
 * the submit or cancel. The dialog closes on cancel or after a successful submit; on a bad contact
 * or no network it shows a toast and stays open.
 */
package com.market.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.common.net.NetworkUtils;
import com.logsdk.stats.StatisticsLogger;
import com.market.R;
import com.market.navigation.UiHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FeedbackDialog extends Dialog implements View.OnClickListener {

    private Context context;
    EditText contactInput;
    EditText contentInput;

    public FeedbackDialog(Context context1) {
        super(context1, R.style.dialog_bg);
        context = context1;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.cancel_opinion:
            dismiss();
            break;
        case R.id.confirm_opinion: {
            String phone = contactInput
                    .getText().toString();
            // Each ASCII % in the content is replaced by the full-width percent sign U+FF05 before
            // it is reported.
            String content = contentInput
                    .getText().toString().replaceAll("%", "\uff05");
            Pattern pattern = Pattern
                    .compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
            // The second pattern accepts digits only. Because * allows zero digits, an empty
            // contact also passes.
            Pattern pattern1 = Pattern
                    .compile("^[0-9]*$");
            Matcher matcher = pattern.matcher(phone);
            Matcher matcher2 = pattern1.matcher(phone);
            boolean run = false;
            // The non-short-circuit | evaluates both matchers, and either match lets the submit go
            // ahead.
            if ((matcher.matches() | matcher2.matches())) {
                run = true;
            }
            if (run) {
                // Without a network nothing is reported and the dialog stays open with its text so
                // the user can try again.
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    StatisticsLogger.report(context, phone, content);
                    UiHelper.showToastResource(context, R.string.opinion_submit_succeed);
                    dismiss();
                    break;
                } else {
                    UiHelper.showToastResource(context, R.string.network_unavailable);
                    break;

                }
            } else {
                UiHelper.showToastResource(context, R.string.opinion_contact_err);

                break;
            }
        }
        }
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_feedback);

        // The soft keyboard is kept hidden when the dialog first opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        contentInput = (EditText) findViewById(R.id.opinion_input);
        contactInput = (EditText) findViewById(R.id.contact_input);
        Button button = (Button) findViewById(R.id.confirm_opinion);
        Button button1 = (Button) findViewById(R.id.cancel_opinion);
        button.setOnClickListener(this);
        button1.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.opinion_hint);
        String s = context.getString(R.string.opinion_input_hint);
        // The content watcher gets the hint format string and the count view, and the contact
        // watcher gets only the button.
        contentInput
                .addTextChangedListener(new CharCountWatcher(this, button, textView, s));
        contactInput.addTextChangedListener(new ButtonTextWatcher(this, button));
    }
}
