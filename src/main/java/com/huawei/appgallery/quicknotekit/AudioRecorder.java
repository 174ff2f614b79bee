package com.huawei.appgallery.quicknotekit;

/**
 * Records a voice message while the voice button is held. Sliding the finger out of the button
 * marks the recording to be dropped when the button is released; sliding back in keeps it.
 */
public interface AudioRecorder {
    void init();

    void release();

    void startRecord();

    void stopRecord();

    void cancelRecord();

    void onSlideInside();

    void onSlideOutside();
}
