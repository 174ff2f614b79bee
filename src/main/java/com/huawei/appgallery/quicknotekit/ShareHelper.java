/*
 * Offers two static friend-bot helpers that use none of their arguments: one returns a new empty
 * Bundle and the other has no effect.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Bundle;

import com.huawei.sns.model.user.User;

public final class ShareHelper {
    public static Bundle createFriendBotBundle(UserRequestTask.UserInfoCallback userInfoCallback,
        int errorStatus, int innerCode, int errorResType, String errorDesc) {
        return new Bundle();
    }

    public static void dispatchFriendBotEvent(UserRequestTask.UserInfoCallback userInfoCallback, User user,
        String operation, Bundle params) {
    }
}
