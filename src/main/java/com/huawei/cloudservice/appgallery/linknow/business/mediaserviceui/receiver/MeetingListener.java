package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.receiver;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.ConnectionStateListener;

/**
 * Extends ConnectionStateListener, so one instance also serves the ConnectionStateReceiver created
 * in MeetingReceiver.register.
 */
public interface MeetingListener extends ConnectionStateListener {
    /**
     * Listen to screen off event
     */
    void onScreenOff();

    /**
     * Listen to screen on event
     *
     * @param context context
     */
    void onScreenOn(Context context);

    /**
     * Listen to debloking event
     */
    void onUserPresent();

    /**
     * Listen to home key pressed/long-pressed event
     *
     * @param isLongClick false is home key pressed; true is home key long-pressed
     */
    void onHomeKeyPressed(boolean isLongClick);
}
