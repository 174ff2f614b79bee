/*
 * Handles a failed login for a media query by setting sender flag 3, reporting and saving the
 * message, then releasing the owner's latches so waiting callers continue.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.sns.logic.chat.manager.ChatManager;

class LoginErrorCallback implements Transformer<Boolean> {
    final LoginQueryCallback queryCallback;

    LoginErrorCallback(LoginQueryCallback queryCallback) {
        this.queryCallback = queryCallback;
    }

    @Override
    public Boolean transform(Cancellable cancellable) {
        this.queryCallback.messageItem.setSenderFlag(3);
        this.queryCallback.owner.listener.onMessageSent(this.queryCallback.messageItem, this.queryCallback.messageItem.getMessageTimestamp());
        ChatManager.getInstance().saveMessage(this.queryCallback.messageItem);
        this.queryCallback.owner.releaseLatches();
        return true;
    }
}
