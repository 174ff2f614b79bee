/*
 * Result callback: a LiveCastUserInfo list on success, or an int and a String on failure.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;

import java.util.List;

public interface UserListCallback {
    void onSuccess(List<LiveCastUserInfo> liveCastUserInfos);

    void onFailure(int i, String str);
}
