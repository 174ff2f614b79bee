package com.huawei.appgallery.quicknotekit;

/**
 * Callbacks for room state changes: begin, mute change, destroy and timeout.
 */
public interface RoomStateListener {
    void onBegin();

    void setMuted(boolean enabled);

    void onRoomDestroy();

    void onTimeout();
}
