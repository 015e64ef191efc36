/*
 * Install callback for the service's installer. Whether installing succeeds or fails, it clears
 * downloadThread so a later start command can begin a new update run; onInstalling does nothing.
 */
package com.market.base.update.service;

import com.market.base.install.InstallCallback;

final class DownloadCallback implements InstallCallback {
    private UpdateMarketService service;

    DownloadCallback(UpdateMarketService service) {
        this.service = service;
    }

    @Override
    public final void onInstalling(String packageName) {
    }

    @Override
    public final void onInstalled(String packageName, int version) {
        this.service.downloadThread = null;
    }

    @Override
    public final void onFailed(String packageName, int version) {
        this.service.downloadThread = null;
    }
}
