package com.huawei.appgallery.quicknotekit;

/**
 * Play state of the CDN streams of a live cast: video size, first frame and stalls.
 */
public interface LiveCastStateListener {
    void onSizeChanged(int width, int height);

    void onVideoSizeChanged(String videoKey, int width, int height);

    /**
     * @param elapsed milliseconds from the start of playing to the first frame
     */
    void onFirstFrame(long elapsed);

    void isStuckFlag(int stuck);
}
