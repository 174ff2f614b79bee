// Stand-in for the WisePlayer SDK's WisePlayer engine (not served): a plain player that keeps its source, play state and position and renders nothing; it has no events for the listeners. The app reaches it only for media type 1, which no caller uses.
package com.huawei.wisevideo;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.huawei.wiseplayerimp.IMediaPlayer;
import com.huawei.wisevideo.entity.DataSourceOptions;

import java.io.IOException;

public class WisePlayer {
    private String[] dataSources;

    private boolean playing;

    private long position;

    private boolean released;

    public void setDataSource(String path) {
        checkNotReleased();
        this.dataSources = path == null ? null : new String[] {path};
    }

    public void setDataSource(String path, String sourceId, DataSourceOptions options) {
        setDataSource(path);
    }

    public void setDataSource(String[] paths) {
        checkNotReleased();
        this.dataSources = paths;
    }

    public void prepareAsync() throws IOException {
        checkNotReleased();
        if (dataSources == null || dataSources.length == 0) {
            throw new IOException("no data source");
        }
    }

    public void start() {
        checkNotReleased();
        playing = true;
    }

    public void pause() {
        checkNotReleased();
        playing = false;
    }

    public void stop() {
        checkNotReleased();
        playing = false;
        position = 0;
    }

    public void release() {
        playing = false;
        released = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(int msec) {
        checkNotReleased();
        position = Math.max(0, msec);
    }

    /**
     * Always 0 here, while the SDK's player reports the length of the prepared media.
     */
    public long getDuration() {
        return 0;
    }

    public long getPlayTime() {
        return position;
    }

    /**
     * Moves only by seekTo and stop; the SDK's player advances it while playing.
     */
    public long getCurrentPosition() {
        return position;
    }

    /**
     * Always 0 here; the SDK's player reports how much of the source it has buffered.
     */
    public int getBufferPercentage() {
        return 0;
    }

    public void setVolume(float leftVolume, float rightVolume) {
    }

    public void setLooping(boolean looping) {
    }

    public void setPlaySpeed(float speed) {
        if (speed <= 0) {
            throw new IllegalArgumentException("speed " + speed);
        }
        checkNotReleased();
    }

    public void setSurface(Surface surface) {
    }

    public void setDisplay(SurfaceHolder display) {
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
    }

    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
    }

    private void checkNotReleased() {
        if (released) {
            throw new IllegalStateException("player released");
        }
    }
}
