package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.livecast.bean.global.LiveLocalUserInfo;

import java.util.List;

/**
 * Result of a query for users' information from the live service.
 */
public interface LiveUserInfoCallback {
    /**
     * @param users the users found, an empty list when none
     */
    void onSuccess(List<LiveLocalUserInfo> users);

    void onFailure(int code, String message);
}
