/*
 * Callbacks for a loaded list of conference users and for a request to refresh that list.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.listroom;

import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.util.List;

/**
 * User list fragment listener.
 */
public interface UserListDataListener {
    void onUsersLoaded(List<ConfUserInfo> users);

    void onUserListRefresh();
}
