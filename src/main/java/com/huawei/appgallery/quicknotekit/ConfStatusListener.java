package com.huawei.appgallery.quicknotekit;

/**
 * Receives the conference status that ConferenceSession sends to its registered listeners.
 */
public interface ConfStatusListener {
    void onConfStatusChanged(ConfStatusInfo confStatusInfo);
}
