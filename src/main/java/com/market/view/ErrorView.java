/*
 * Builds an error page from a fixed layout, choosing which buttons, text and icon to show from
 * errorType. Button clicks act only once a retry listener is set. The settings-style button picks
 * its action by comparing its current label with known strings, and the retry button calls the
 * listener's retry.
 */
package com.market.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.market.R;
import com.market.base.config.util.StringUtils;
import com.market.navigation.PageNavigator;

public final class ErrorView implements View.OnClickListener {

    private int errorType;
    private Context context;
    private LayoutInflater inflater;
    private View parent;
    private ImageView iconImage;
    private TextView txtDesc;
    private OnTryListener listener;
    private Bitmap errBitmap;
    private String moduleCode;

    public ErrorView(Context context, int errorType, String fmoduleCode) {
        this.context = context;
        this.errorType = errorType;
        moduleCode=fmoduleCode;
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(context);
        parent = inflater.inflate(R.layout.view_load_failed,null);
        Button btnSet = (Button) parent.findViewById(R.id.btnSet);
        Button btnTry = (Button) parent.findViewById(R.id.btnTry);
        TextView txtTitle = (TextView) parent.findViewById(2131362085);
        txtDesc = (TextView) parent.findViewById(R.id.txtDesc);
        iconImage = (ImageView) parent.findViewById(R.id.iconImage);
        // Type 4 shows the title and both buttons. The set button keeps whatever label the layout
        // gives it.
        if (errorType == 4) {
            txtTitle.setVisibility(View.VISIBLE);
            btnSet.setVisibility(View.VISIBLE);
            btnTry.setVisibility(View.VISIBLE);
            btnTry.setText(R.string.btn_try);
            txtDesc.setText(R.string.load_failed_no_card);
            // An OutOfMemoryError while decoding is swallowed. errBitmap then stays null and the
            // icon keeps its layout image.
            try {
                errBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.network_error);
            } catch (OutOfMemoryError e) {

            }
            if (errBitmap != null) {
                iconImage.setImageBitmap(errBitmap);
            }
        } else if (errorType == 2 || errorType == 7) {
            btnTry.setVisibility(View.GONE);
            btnSet.setVisibility(View.VISIBLE);
            btnSet.setText(R.string.dashboard);
            txtDesc.setText(2131230889);
            try {
                errBitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.search_null);
            } catch (OutOfMemoryError e) {

            }
            if (errBitmap != null) {
                iconImage.setImageBitmap(errBitmap);
            }
        }else{
            btnSet.setVisibility(View.GONE);
            btnTry.setVisibility(View.VISIBLE);
            btnTry.setText(R.string.btn_try);
            txtDesc.setText(R.string.load_failed_discrib);
            try {
                errBitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.network_error);
            } catch (OutOfMemoryError e) {

            }
            if (errBitmap != null) {
                iconImage.setImageBitmap(errBitmap);
            }
        }

        // Both buttons are wired even when hidden. onClick ignores everything until
        // setRetryListener has been called.
        btnSet.setOnClickListener(this);
        btnTry.setOnClickListener(this);
    }

    /**
     * 获取布局
     */
    public final View getView() {
        // parent is built in the constructor, so init runs again here only if it is still null.
        if (parent == null) {
            init();
        }
        return parent;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnSet:
            if (listener != null) {
                if (v instanceof Button) {
                    Button btn = (Button) v;
                        // The action follows the button's label, not errorType. The settings label
                        // opens system settings, the dashboard label opens search, and any other
                        // label does nothing.
                        if (StringUtils.equalsSequence(btn.getText(), context.getText(R.string.btn_new_setting))) {
                            if (context != null) {
                                Intent intent;
                                // At SDK 15 and above the general settings screen opens. Below
                                // that, the wireless settings screen opens. NEW_TASK is set
                                // because the context may not be an activity.
                                if (Build.VERSION.SDK_INT >= 15) {
                                    intent = new Intent("android.settings.SETTINGS");
                                } else {
                                    intent = new Intent("android.settings.WIRELESS_SETTINGS");
                                }
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        }else  if (StringUtils.equalsSequence(btn.getText(), context.getText(R.string.dashboard))) {//仪表盘
                            PageNavigator.startSearch(context,moduleCode);
                        }
                }
            }
            break;
        case R.id.btnTry:
            if (listener != null) {
                if (v instanceof Button) {
                    Button btn = (Button) v;
                    // retry fires only when the button's label equals the retry string, which all
                    // three branches of init set.
                    if (StringUtils.equalsSequence(btn.getText(), context.getText(R.string.btn_try))) {
                        listener.retry();
                    }
                }
            }
            break;
        }
    }

    /**
     * 单击"重试"时触发的事件
     */
    public final void setRetryListener(OnTryListener listener) {
        this.listener = listener;
    }

    public interface OnTryListener {

        /** 重试时触发的事件 */
        void retry();
    }
}
