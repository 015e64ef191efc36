/*
 * Bound service that reports the life cycle of a MediaPlayer to a Handler as typed messages, each
 * carrying the module string and the current music item. When the player reports it is prepared,
 * it starts playback and sends 161, unless a stop was recorded. Completion sends 163, and errors
 * send 165 through resetState. onDestroy releases the player on a separate thread through
 * ReleasePlayerTask.
 */
package com.market.base.mediaplayer.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.logging.Logger;
import com.market.base.data.model.ActivityAppItem;

public class MediaplayerService extends Service implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    private final String TAG = MediaplayerService.class.getSimpleName();
    private final IBinder binder = new PlayerBinder(this);
    MediaPlayer player;
    private Handler handler;
    private boolean stopped;
    private ActivityAppItem playingMusic;
    private ActivityAppItem music;
    private String url;
    private String module;

    /**
     * Sets stopped so a later onPrepared will not start playback, reports code 165, then drops the
     * playing item and url.
     */
    private void resetState() {
        stopped = true;
        sendMessage(165, music, module);
        playingMusic = null;
        url = null;
    }

    /**
     * Does nothing while handler is null, so events raised before a handler is set are lost.
     */
    private void sendMessage(int type, ActivityAppItem music, String module) {
        if (handler != null) {
            Message msg = handler.obtainMessage(type);
            msg.getData().putString("module", module);
            msg.getData().putSerializable("music", music);
            handler.sendMessage(msg);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Unlike resetState, completion leaves stopped unchanged.
        sendMessage(163, music, module);
        playingMusic = null;
        url = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "service is onDestroy");
        // The release runs off the main thread; ReleasePlayerTask also sets player to null
        // afterwards.
        if (this.player != null)
            new Thread(new ReleasePlayerTask(this)).start();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.error(TAG, "play music error , what:" + what + ",extra:" + extra);
        resetState();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts only if the player is idle and no stop was requested; the 161 message is
        // sent before start() is called.
        if (!mp.isPlaying() && !stopped)
            try {
                sendMessage(161, music, module);
                mp.start();
            } catch (IllegalStateException e) {
                resetState();
            }
    }
}
