/*
 * Registered through IMServiceBuilder.setLoginCallback; implementers must also provide the
 * deprecated no-argument notifyLoginSuccess, since it has no default body.
 */
package com.huawei.hms.imsnssdk.api.message;

import com.huawei.hms.imsnssdk.api.message.base.LoginReport;
import com.huawei.hms.imsnssdk.api.message.base.LoginResult;

public interface LoginCallback {
    void notifyLoginSuccess(LoginReport loginReport);

    @Deprecated
    void notifyLoginSuccess();

    void notifyLogout(LoginResult loginResult);
}
