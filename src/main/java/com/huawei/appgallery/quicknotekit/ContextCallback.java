/*
 * Adapts an Android Context to UserRequestTask.UserInfoCallback. Bundle creation and success
 * events go to ShareHelper with this callback as the source, and failures show an error toast
 * through the stored context.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.os.Bundle;

import com.huawei.sns.model.user.User;

public final class ContextCallback implements UserRequestTask.UserInfoCallback {
    private final Context context;

    public ContextCallback(Context context) {
        this.context = context;
    }

    @Override
    public Bundle createBundle(int i, int i2, int i3, String str) {
        return ShareHelper.createFriendBotBundle(this, i, i2, i3, str);
    }

    @Override
    public final void onFailure(int i, int i2) {
        ShareUtils.showErrorToast(this.context, i, i2);
    }

    @Override
    public void onSuccess(User user, String str, Bundle bundle) {
        ShareHelper.dispatchFriendBotEvent(this, user, str, bundle);
    }
}
