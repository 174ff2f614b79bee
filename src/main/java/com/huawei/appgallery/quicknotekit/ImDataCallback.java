/*
 * Forwards each login or logout event to the send listener the module's session holds at that
 * moment, looking it up again on every call. When no listener is registered, the event is logged
 * and dropped.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.imsnssdk.api.message.LoginCallback;
import com.huawei.hms.imsnssdk.api.message.base.LoginReport;
import com.huawei.hms.imsnssdk.api.message.base.LoginResult;

/**
 * Hands the SDK's login and logout events to the send listener registered on the module's session.
 */
public class ImDataCallback implements LoginCallback {
    private final String moduleName;

    public ImDataCallback(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * Used by all three callbacks. It logs and returns null when no send listener is registered,
     * and each caller then skips the event.
     */
    private LoginCallback getListener() {
        LoginCallback listener = ImModuleManager.getInstance().getSession(moduleName).getSendListener();
        if (listener == null) {
            HwsnsLogger.info("ImDataCallback", "moduleName : " + moduleName + " login callback not register. ");
        }
        return listener;
    }

    @Override
    public void notifyLoginSuccess(LoginReport loginReport) {
        LoginCallback listener = getListener();
        if (listener != null) {
            listener.notifyLoginSuccess(loginReport);
        }
    }

    /**
     * This overload carries no report and is forwarded as is, not routed through the overload that
     * takes one.
     */
    @Override
    public void notifyLoginSuccess() {
        LoginCallback listener = getListener();
        if (listener != null) {
            listener.notifyLoginSuccess();
        }
    }

    @Override
    public void notifyLogout(LoginResult loginResult) {
        LoginCallback listener = getListener();
        if (listener != null) {
            listener.notifyLogout(loginResult);
        }
    }
}
