package com.huawei.sns.logic.im;

/**
 * Told how sending an exported IM message ended: the result code (0 sent, 1 kept for oneself
 * only, 2 target may not receive it, 3 invalid token, or the send status the server reported) and
 * the id of the message.
 */
public interface ImErrorCallback {
    void onError(int retCode, String messageId);
}
