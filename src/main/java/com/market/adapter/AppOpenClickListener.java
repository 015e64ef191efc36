/*
 * Handles a tap on a managed APK row's button by installing that row's APK file, but only while
 * the adapter's editable flag is set.
 */
package com.market.adapter;

import android.view.View;

import com.common.apk.ApkUtils;
import com.common.model.ApkInfo;

final class AppOpenClickListener implements View.OnClickListener
{
	private ManageApkAdapter adapter;
	private ApkInfo app;
	
	AppOpenClickListener(ManageApkAdapter adapter, ApkInfo app)
	{
		this.adapter = adapter;
		this.app = app;
	}

	@Override
	public final void onClick(View v)
	{
		if(this.adapter.editable)
		{
			ApkUtils.installApk(this.adapter.mContext, this.app.filePath);
		}
	}
}
