// Stand-in for the Huawei RTC CDN media player SDK's player (not served): no native decoder here, so it keeps the player's state (config, surface, mute, play/pause/stop) and tells the handler of each status change; no stream is fetched or decoded.
package com.huawei.mediaplayer;

import android.view.Surface;

public class HwRtcMediaPlayer {
    private static final int STATUS_IDLE = 0;

    private static final int STATUS_PLAYING = 1;

    private static final int STATUS_PAUSED = 2;

    private static final int ERROR_NO_CONFIG = -1;

    private final IHwRtcMediaPlayerHandlerRx handler;

    private MediaPlayerParams params;

    private Surface surface;

    private boolean muted;

    private int status = STATUS_IDLE;

    private HwRtcMediaPlayer(IHwRtcMediaPlayerHandlerRx handler) {
        this.handler = handler;
    }

    public static HwRtcMediaPlayer create(IHwRtcMediaPlayerHandlerRx handler) {
        return new HwRtcMediaPlayer(handler);
    }

    public synchronized void setConfig(MediaPlayerParams params) {
        this.params = params;
    }

    public synchronized int setSurfaceView(boolean attach, Surface surface) {
        if (attach) {
            this.surface = surface;
        } else if (this.surface == surface) {
            this.surface = null;
        }
        return 0;
    }

    public synchronized int mute(boolean mute) {
        this.muted = mute;
        return 0;
    }

    public synchronized boolean isMuted() {
        return muted;
    }

    public synchronized int play() {
        if (params == null || params.getUrl() == null || params.getUrl().isEmpty()) {
            return ERROR_NO_CONFIG;
        }
        changeStatus(STATUS_PLAYING);
        return 0;
    }

    public synchronized int pause() {
        if (status != STATUS_PLAYING) {
            return ERROR_NO_CONFIG;
        }
        changeStatus(STATUS_PAUSED);
        return 0;
    }

    public synchronized int stop() {
        if (status == STATUS_PLAYING || status == STATUS_PAUSED) {
            changeStatus(STATUS_IDLE);
        }
        return 0;
    }

    private void changeStatus(int newStatus) {
        status = newStatus;
        if (handler != null) {
            handler.onStatusChangeMsg(newStatus);
        }
    }
}
