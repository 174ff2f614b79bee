package com.huawei.appgallery.quicknotekit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.sns.model.user.User;

/**
 * Reads the user a business card names, off the main thread, and posts it to the card's handler.
 */
public final class UserInfoFetcher {
    private UserInfoFetcher() {
    }

    /**
     * Posts what 256 with the stored user (null when none is stored) under "bundleKeyUser", its
     * shown name under "bundleKeyUserNickName" and the id under "bundleKeyUserId". A stored user
     * without an avatar gets the card's head URL.
     */
    public static void fetchUserInfo(final long userId, final String headUrl, final Handler handler) {
        TaskExecutor2.getInstance().execute(new Transformer<Void>() {
            @Override
            public Void transform(Cancellable cancellable) {
                User user = UserManager2.getInstance().getUserWithDetails(userId);
                if (user != null && TextUtils.isEmpty(user.getAvatarUrl()) && !TextUtils.isEmpty(headUrl)) {
                    user.setAvatarUrl(headUrl);
                }
                Message msg = handler.obtainMessage(256);
                Bundle bundle = new Bundle();
                bundle.putParcelable("bundleKeyUser", user);
                bundle.putString("bundleKeyUserNickName", user == null ? null : user.getDisplayName());
                bundle.putLong("bundleKeyUserId", userId);
                msg.setData(bundle);
                handler.sendMessage(msg);
                return null;
            }
        });
    }
}
