package com.huawei.appgallery.quicknotekit;

/**
 * Told when the trailing add row of a ConfParticipantAdapter is tapped; position is that row's
 * adapter position.
 */
public interface ParticipantListener {
    void onAddParticipantClick(int position);
}
