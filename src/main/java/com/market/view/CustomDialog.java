/*
 * Builds a dialog from a fixed layout and wires its close icon, two buttons and checkbox text to
 * onClick. The positive and negative buttons report to an OnDialogClickListener and then dismiss.
 * The close icon dismisses without reporting. Callers configure the dialog through setters before
 * show().
 */
package com.market.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.market.R;
import com.market.base.config.util.StringUtils;

/**
 * 自定义Dialog
 * 
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

    /**
     * Dialog with a title, content, an optional app line, two buttons, a close icon and a
     * selectable text used as a checkbox. Only the (Context), (Context, int) and (Context, String)
     * constructors call init(). With the other one, every view field stays null.
     */
    private Context mContext;
    /**
     * At most one listener is held. A later setOnDialogButtonClickListener call replaces the
     * earlier one.
     */
    private OnDialogClickListener listener;

    private ImageView closeButton;
    private Button btnNegtive;
    private Button btnPositive;
    /**
     * A plain TextView whose selected state acts as the checked state. Clicks toggle it, and
     * getIsChecked reads it.
     */
    private TextView mCheckBox;

    private TextView txtApp;
    private TextView txtContent;

    private TextView txtTitle;
    private String msg;
    private View dividerBtnLineView;
    private ImageView ivPayFailed;


    public CustomDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        init();
    }

    public CustomDialog(Context context, String msg) {
        super(context);
        this.msg = msg;
        mContext = context;
        init();
    }

    /**
     * This constructor skips init(), so every setter or click lookup on its view fields
     * dereferences null.
     */
    public CustomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    /**
     * The no-title feature must be requested before setContentView, so the order of these first
     * three calls matters.
     */
    private void init() {
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setBackgroundResource(R.drawable.hw_backgroup_large_vm);
    	setContentView(R.layout.view_custom_dialog);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        closeButton = (ImageView) findViewById(R.id.btnClose);
        txtContent = (TextView) findViewById(R.id.txtContent);
        txtApp = (TextView) findViewById(R.id.txtAppName);
        btnNegtive = (Button) findViewById(R.id.btnNegtive);
        btnPositive = (Button) findViewById(R.id.btnPositive);
        dividerBtnLineView = findViewById(R.id.dividerBtnLineView);
        ivPayFailed=(ImageView)findViewById(R.id.iv_pay_failed);
        mCheckBox = (TextView) findViewById(R.id.checkBox);

        // msg is applied only when StringUtils.isBlank(msg) returns false. The same check
        // guards every String setter.
        if (!StringUtils.isBlank(msg)) {
            txtContent.setText(msg);
        }

        closeButton.setOnClickListener(this);
        btnNegtive.setOnClickListener(this);
        btnPositive.setOnClickListener(this);
        mCheckBox.setOnClickListener(this);
    }

    /**
     * Reports the selected state of the checkbox text. It is false until the user toggles it or
     * setCheckBoxSelected sets it.
     */
    public boolean getIsChecked() {
        return mCheckBox.isSelected();
    }

    @Override
    public void onClick(View v) {
        // The listener is notified before dismiss, so it can still read getIsChecked and other
        // dialog state.
        switch (v.getId()) {
        case R.id.btnNegtive:
            if (listener != null) {
                listener.onDialogClick(DialogInterface.BUTTON_NEGATIVE);
            }
            dismiss();
            break;
        case R.id.btnPositive:
            if (listener != null) {
                listener.onDialogClick(DialogInterface.BUTTON_POSITIVE);
            }
            dismiss();
            break;
        // The close icon only dismisses. OnDialogClickListener never hears about it.
        case R.id.btnClose:
            dismiss();
            break;
        case R.id.checkBox:
            // Each click flips the selected state, so two clicks return the box to its starting
            // state.
            boolean checked = mCheckBox.isSelected();
            mCheckBox.setSelected(!checked);
            break;
        }
    }

    /**
     * All views are already set up in the constructor via init(), so there is nothing to add at
     * creation time.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setAppText(int id) {
        // The int setters ignore ids of 0 or below, leaving the layout's current text.
        if (id > 0) {
            txtApp.setVisibility(View.VISIBLE);
            txtApp.setText(id);
        }
    }

    public void setAppText(String text) {
        if (!StringUtils.isBlank(text)) {
            txtApp.setVisibility(View.VISIBLE);
            txtApp.setText(text);
        }
    }

    public void setCheckBoxDisplay(boolean visible) {
        if (visible) {
            mCheckBox.setVisibility(View.VISIBLE);
        } else {
            mCheckBox.setVisibility(View.GONE);
        }
    }

    public void setCheckBoxSelected(boolean selected) {
        mCheckBox.setSelected(selected);
    }

    public void setCheckBoxText(int resId) {
        mCheckBox.setText(resId);
    }

    public void setCheckBoxText(String text) {
        mCheckBox.setText(text);
    }

    public void setCloseBtn(boolean visible) {
        if (visible) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

    public void setContent(int id) {
        if (id > 0) {
            txtContent.setText(id);
        }
    }

    public void setContent(String text) {
        if (!StringUtils.isBlank(text)) {
            txtContent.setText(text);
        }
    }

    public void setHtmlContent(String htmlString) {
        if (!StringUtils.isBlank(htmlString)) {
            // The text is rendered through Html.fromHtml, so tags in the string become formatting
            // instead of literal text.
            txtContent.setText(Html.fromHtml(htmlString));;
        }
    }

    public void setImageViewVisiable() {
        ivPayFailed.setVisibility(View.VISIBLE);
    }

    public void setNegtiveButtonBackground(int resId) {
        btnNegtive.setBackgroundResource(resId);
    }

    public void setNegtiveButtonText(int id) {
        if (id > 0) {
            btnNegtive.setText(id);
        }
    }

    public void setNegtiveButtonText(String text) {
        if (!StringUtils.isBlank(text)) {
            btnNegtive.setText(text);
        }
    }

    public void setNegtiveButtonVisibility(int visibility) {
        // The divider shares the negative button's visibility, so hiding the button also removes
        // the line beside it.
        btnNegtive.setVisibility(visibility);
        dividerBtnLineView.setVisibility(visibility);
    }

  @Override
    public void setTitle(int id) {
        // The title view is made visible only when a valid id or non-blank text is passed.
        if (id > 0) {
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(id);
        }
    }

    public void setNegtiveTextAppearance(int id) {
        // Applies a text appearance style resource to the button through the stored context.
        btnNegtive.setTextAppearance(mContext, id);
    }

    public void setOnDialogButtonClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public void setPositiveBackground(int resId) {
        btnPositive.setBackgroundResource(resId);
    }

    public void setPositiveButtonText(int id) {
        if (id > 0) {
            btnPositive.setText(id);
        }
    }

    public void setPositiveButtonText(String text) {
        if (!StringUtils.isBlank(text)) {
            btnPositive.setText(text);
        }
    }

    public void setPositiveButtonVisibility(int visibility) {
        btnPositive.setVisibility(visibility);
    }

    public void setPositiveTextAppearance(int id) {
        btnPositive.setTextAppearance(mContext, id);
    }

    public void setTitle(String text) {
        if (!StringUtils.isBlank(text)) {
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(text);
        }
    }

    public interface OnDialogClickListener {

        void onDialogClick(int which);
    }
}
