/*
 * Receives the login result for one media file query and carries the owning MediaFileQueryTask,
 * message, session key and file token into follow-up work. Neither outcome is handled in the
 * callback itself; success dispatches LoginSuccessCallback, while error logs and dispatches
 * LoginErrorCallback, both through TaskDispatcher.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.login.server.LoginCallback;

class LoginQueryCallback implements LoginCallback {
    final MediaFileQueryTask owner;
    final MessageItem messageItem;
    final String sessionKey;
    final String fileToken;

    LoginQueryCallback(MediaFileQueryTask owner, MessageItem messageItem, String sessionId, String fileId) {
        this.owner = owner;
        this.messageItem = messageItem;
        this.sessionKey = sessionId;
        this.fileToken = fileId;
    }

    @Override
    public void onSuccess() {
        TaskDispatcher.getInstance().execute(new LoginSuccessCallback(this));
    }

    @Override
    public void onError(int reason, int code) {
        HwsnsLogger.error("MediaQuery", "queryMediaFile onLoginError task");
        TaskDispatcher.getInstance().execute(new LoginErrorCallback(this));
    }
}
