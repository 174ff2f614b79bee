/*
 * Background step that dispatches a push message held by a login callback through PushManager,
 * once login has succeeded.
 */
package com.huawei.sns.logic.push;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;

class PendingPushTask implements Transformer<Boolean> {

    final PushLoginCallback callback;

    PendingPushTask(PushLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public Boolean transform(Cancellable isCancelled) {
        PushLoginCallback loginCallback = this.callback;
        // Returns true whether or not an adapter matched the message, so the result says nothing
        // about how the message was handled.
        loginCallback.manager.dispatchPushMessage(loginCallback.jsonObject, loginCallback.message);
        return true;
    }
}
