/*
 * Binder that MediaplayerService.onBind returns, holding a reference to that service.
 */
package com.market.base.mediaplayer.service;

import android.os.Binder;

public final class PlayerBinder extends Binder {
    private MediaplayerService service;

    public PlayerBinder(MediaplayerService service) {
        this.service = service;
    }
}
