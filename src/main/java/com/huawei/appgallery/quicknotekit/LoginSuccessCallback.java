/*
 * Continues a media query after login succeeds by calling the owner's queryFileStatus with the
 * stored message, session key and file token.
 */
package com.huawei.appgallery.quicknotekit;

class LoginSuccessCallback implements Transformer<Boolean> {
    final LoginQueryCallback queryCallback;

    LoginSuccessCallback(LoginQueryCallback queryCallback) {
        this.queryCallback = queryCallback;
    }

    @Override
    public Boolean transform(Cancellable cancellable) {
        HwsnsLogger.info("MediaQuery", "queryMediaFile onLoginSuccess. ");
        LoginQueryCallback callback = this.queryCallback;
        callback.owner.queryFileStatus(callback.messageItem, callback.sessionKey, callback.fileToken);
        return true;
    }
}
