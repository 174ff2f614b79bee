/*
 * Callbacks a player sends to its listener for playback start and end, state changes, preparation,
 * video size, seeks and progress.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * 播放器回调
 */
public interface PlayerCallback {

    void onPlaybackStart();

    void onPlaybackEnd();

    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void onPrepared();

    void onVideoSizeChanged(int width, int height);

    void onSeek(int newPosition, int oldPosition);

    void onProgress(int progress, int duration);
}
