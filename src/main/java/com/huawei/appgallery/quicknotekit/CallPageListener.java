package com.huawei.appgallery.quicknotekit;

import com.huawei.sns.welink.common.api.UserInfo;

/**
 * Receives the peer's user info of a call once it is looked up; null when the lookup fails.
 */
public interface CallPageListener {
    void onUserInfoLoaded(UserInfo userInfo);
}
