package com.huawei.sparkmedia.video.gip;

/**
 * A video frame processor that runs a GL filter chain on its own thread.
 */
public interface GLVideoProcess {
    /**
     * Calls from the processor's GL thread: the filter chain is made, dropped, or made again for a
     * new output size, and (from the chain) a frame has gone through it.
     */
    interface Callback extends GLFilter.FilterProcessEndCallback {
        void onCreateFilters();

        void onDestroyFilters();

        void onResettingFilters();
    }

    /**
     * Sets the frame size; while running, the filters are made again for it.
     */
    void configureOutputSize(int width, int height);

    void start();

    void stop();

    /**
     * Processes one NV21 frame of the configured size.
     */
    void processNV21(byte[] data, int size);
}
