/*
 * Listener told when the IM connection logs in or logs out, with the logout code.
 */
package com.huawei.cloudservice.mediasdk.livecast.entry.message.callback;

import com.huawei.hms.imsnssdk.im.server.im.IMStatusListener;

public interface ImConnectCallback {
    void notifyLoginSuccess();

    void notifyLogout(IMStatusListener.LoginCode loginCode);
}
