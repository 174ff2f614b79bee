package com.huawei.appgallery.quicknotekit;

/**
 * Told when a participant is removed from a conference's participant list.
 */
public interface ParticipantDeleteListener {
    void onParticipantDeleted(String joinerId);
}
