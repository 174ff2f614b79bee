/*
 * Callbacks that make the attendee list refresh its rows, hand-up label or bottom area.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.listroom;

/**
 * User list view update listener.
 */

interface UserListViewListener {
    void onUserChanged();

    void onHandUpStateChanged(boolean isHandUp);

    void onBottomViewChanged(boolean isMySelfLocked);

    void onUserListUpdated();
}
