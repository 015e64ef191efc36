/*
 * On click, asks ApkUtils to uninstall the entry's package, passing the owner's activity; the
 * clicked view itself is not used.
 */
package com.market.adapter;

import android.view.View;

import com.common.apk.ApkUtils;
import com.common.model.ApkInfo;

final class OpenLinkListener implements View.OnClickListener {
    private UninstallAppAdapter owner;
    private ApkInfo entry;

    OpenLinkListener(UninstallAppAdapter owner, ApkInfo entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public final void onClick(View view) {
        // The package name is read from the entry at click time, not at construction.
        String packageName = this.entry.packageName;
        ApkUtils.uninstall(this.owner.activity, packageName);
    }
}
