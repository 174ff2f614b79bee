/*
 * A timer task that, when it fires, checks whether the player is still buffering. If it is, the
 * task logs this and notifies the callback through onSeek, with 10008 in both arguments. The
 * player and the callback are held weakly, so a pending task keeps neither alive; if either has
 * been collected, the run does nothing.
 */
package com.huawei.appgallery.videokit.impl.player.exo;

import com.huawei.appgallery.quicknotekit.PlayerCallback;
import com.huawei.appgallery.quicknotekit.VideoKitConfig;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

/**
 * LoadingTimeoutTask
 * 
 */
public final class LoadingTimeoutTask extends TimerTask {

    private WeakReference<ExoMediaPlayer> playerRef;

    private WeakReference<PlayerCallback> listenerRef;

    public LoadingTimeoutTask(ExoMediaPlayer player, PlayerCallback listener) {
        this.playerRef = new WeakReference<>(player);
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void run() {
        // still buffering when the timer fires: report a loading error
        if (this.playerRef != null) {
            ExoMediaPlayer player = this.playerRef.get();
            if (player != null && player.isBuffering()) {
                VideoKitConfig.INSTANCE.info("LoadingTimerTask", "Exo Loading Error");
                if (listenerRef != null) {
                    PlayerCallback listener = listenerRef.get();
                    if (listener != null) {
                        listener.onSeek(10008, 10008);
                    }
                }
            }
        }
    }
}
