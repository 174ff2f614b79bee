package com.huawei.appgallery.quicknotekit;

import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.List;

/**
 * A media player behind the video view: each engine implements the calls, and the player reports its events to
 * the callback set with setPlayerCallback.
 */
public abstract class VideoPlayer {
    /**
     * Set while the app is in the background, so that no view starts playing then.
     */
    public static boolean appPaused = false;

    protected PlayerCallback callback;

    public void setPlayerCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public abstract void resetPlayer(String playerTag);

    public abstract void setDataSourceUri(String uriPath);

    public abstract void setDataSourceList(List<String> dataSourceList);

    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract void stop();

    public abstract void release();

    public abstract boolean isPlaying();

    public abstract void seekTo(Long time);

    public abstract long getDuration();

    public abstract long getCurrentPosition();

    public abstract Long getPlayTime();

    public abstract int getBufferPercentage();

    public abstract void setVolume(float leftVolume, float rightVolume);

    public abstract void setPlaybackSpeed(float speed);

    public abstract void setLooping(boolean looping);

    public abstract void setSurface(Surface surface);

    public abstract void setDisplay(SurfaceHolder holder);
}
