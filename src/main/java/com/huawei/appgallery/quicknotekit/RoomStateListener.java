package com.huawei.appgallery.quicknotekit;

/**
 * The teacher's live room page as the presenter and its layer drive it: the shared panel opened on
 * its discussion, student list or clarity page, and the link line enabled once the live has
 * started.
 */
public interface RoomStateListener {
    void showDiscussion();

    void setLiveStarted(boolean started);

    void showStudentList();

    void showClaritySetting();
}
