package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.account.bean.AccountResBean;

/**
 * The answer to a query of a user's account details (FriendUserUtils.queryFriends).
 */
public interface FriendQueryCallback {
    void onSuccess(AccountResBean result);

    void onFailure();
}
