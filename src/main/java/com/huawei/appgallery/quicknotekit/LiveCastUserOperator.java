/*
 * Declares a lookup of live cast user info by chat id and a state notification that takes a user
 * list callback; queryUserList by default passes its arguments straight to notifyState.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;

public interface LiveCastUserOperator {

    LiveCastUserInfo getUserInfo(String chatUuid);

    void notifyState(int code, boolean flag, UserListCallback userListCallback);

    default void queryUserList(int liveMode, boolean fromNet, UserListCallback userListCallback) {
        notifyState(liveMode, fromNet, userListCallback);
    }
}
