/*
 * Shows a dialog with one button that opens an app-management screen through an intent, then
 * closes itself. Instances are kept in static fields and shared per context. getInstance returns
 * the cached dialog for the same context and otherwise dismisses it and builds a new one. showSelf
 * displays the shared instance only if it is not already visible.
 */
package com.market.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.market.R;

public class GotoSdManagerDialog extends Dialog implements View.OnClickListener {

	private static Context mContext = null;
	private static GotoSdManagerDialog dialog = null;

	/**
	 * For a new context the old dialog is dismissed before being replaced, so two dialogs are
	 * never left open.
	 */
	public static GotoSdManagerDialog getInstance(Context context) {
		if (dialog == null) {
			dialog = new GotoSdManagerDialog(context);
		} else if (context == mContext) {
			return dialog;
		} else {
			dialog.dismiss();
			dialog = new GotoSdManagerDialog(context);
		}

		return dialog;
	}

	private GotoSdManagerDialog(Context context, int defStyle) {
		super(context, defStyle);
		mContext = context;
	}

	private GotoSdManagerDialog(Context context) {
		super(context);
		mContext = context;
		init(context);
	}

	/**
	 * The title feature must be requested before setContentView, or the window rejects it.
	 */
	private void init(Context context) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		View view = window.getDecorView();
		view.setBackgroundResource(R.drawable.bg_white_corner);

		setContentView(R.layout.view_goto_uuc_layout);

		View btGo = findViewById(R.id.bt_go);
		btGo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Builds a URI carrying two fixed module codes as query parameters and sends it as the
		// data of an intent with a fixed action string.
		StringBuilder sb = new StringBuilder();
		sb.append("uucun://market?module_code=")
				.append("14700").append("&")
				.append("back_to_module").append("=")
				.append("14100");

		Intent intent = new Intent("com.uucun.android.action.manage_apk_activity");
		intent.setData(Uri.parse(sb.toString()));
		// Uses the static context, which belongs to the most recently created dialog.
		mContext.startActivity(intent);
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void showSelf() {
		// Acts on the static shared dialog rather than on this object.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
}
