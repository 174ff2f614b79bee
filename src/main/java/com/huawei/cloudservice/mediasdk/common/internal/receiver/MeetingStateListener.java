package com.huawei.cloudservice.mediasdk.common.internal.receiver;

import com.huawei.appgallery.quicknotekit.ConnectionStateListener;

/**
 * The interface Conference service listener.
 *
 */
public interface MeetingStateListener extends ConnectionStateListener {
    /**
     * User present
     */
    void onUserPresent();

    /**
     * on call state changed
     *
     * @param msg the call state
     */
    @Deprecated
    void onCallStateChanged(int msg);

    /**
     * on home key pressed
     *
     * @param bLongClick whether the recent apps key was pressed
     */
    void onHomeKeyPressed(boolean bLongClick);

    /**
     * onScreenStateChanged
     *
     * @param isOn true when the screen turned off
     */
    void onScreenStateChanged(boolean isOn);
}
