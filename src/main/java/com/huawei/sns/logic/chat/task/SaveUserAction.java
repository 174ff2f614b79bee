/*
 * Dispatcher action that stores the user held by an AssistantInfoLoginCallback through
 * AssistantDetailTask.saveUser, used after a failed login so an already fetched user is still
 * saved.
 */
package com.huawei.sns.logic.chat.task;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;

class SaveUserAction implements Transformer<Boolean> {

    final AssistantInfoLoginCallback loginCallback;

    SaveUserAction(AssistantInfoLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public Boolean transform(final Cancellable cancellable) {
        loginCallback.detailTask.saveUser(loginCallback.user);
        return true;
    }
}
