/*
 * The interface has no default methods, so each implementing view must handle all thirteen
 * commands, and none of them returns a result the sender could check.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.videokit.api.PlayerConfig;

/**
 * Commands that VideoEntireController sends to a registered video view.
 */
public interface ViewCallback {
    void setBaseInfo(PlayerConfig baseInfo);

    void hideView();

    void enterFullScreen();

    void exitFullScreen();

    void muteAudio();

    void unmute();

    void enterPipMode();

    void exitPipMode();

    void release();

    void startPlayback();

    void pause();

    void resetPlayOnly();

    void resumePlayOnly();
}
