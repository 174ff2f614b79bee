/*
 * Relays token refresh events for one module: each onToken logs the module name, fetches that
 * module's ImSession from ImModuleManager and passes the token type on to the session's own
 * TokenCallback, skipping the call when none is set.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.api.internal.ImSession;
import com.huawei.hms.imsnssdk.api.message.TokenCallback;

/**
 * Token刷新回调封装
 */
public class TokenRefreshCallback implements TokenCallback {

    private String moduleName;

    public TokenRefreshCallback(String moduleName) {
        this.moduleName = moduleName;
    }

    @Override
    public void onToken(TokenType tokenType) {
        HwsnsLogger.info("IMTokenCallbackImpl", "moduleName : " + moduleName + " token refresh. ");
        ImSession imSession = ImModuleManager.getInstance().getSession(moduleName);
        TokenCallback tokenCallback = imSession.getTokenCallback();
        if (tokenCallback != null) {
            tokenCallback.onToken(tokenType);
        }
    }
}
