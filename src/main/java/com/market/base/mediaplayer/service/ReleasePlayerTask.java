/*
 * Runnable that releases the service's MediaPlayer and then clears the field; run() expects player
 * to be non-null.
 */
package com.market.base.mediaplayer.service;

final class ReleasePlayerTask implements Runnable {
    private MediaplayerService service;

    ReleasePlayerTask(MediaplayerService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        this.service.player.release();
        this.service.player = null;
    }
}
