/*
 * Answers the SDK's cipher message queries by forwarding them to the connection callback
 * registered on the session of one module, giving an empty list when no callback is registered.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.imsnssdk.api.message.CipherMessageProvider;
import com.huawei.hms.imsnssdk.api.message.base.CipherMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers the SDK's cipher message queries through the provider registered on the module's
 * session.
 */
public class CipherMsgCallbackImpl implements CipherMessageProvider {
    private final String moduleName;

    public CipherMsgCallbackImpl(String moduleName) {
        this.moduleName = moduleName;
    }

    @Override
    public List<CipherMessage> queryCipherMessages(String firstKey, String secondKey) {
        // The session and its callback are looked up on each query, so a callback registered after
        // construction is used.
        CipherMessageProvider provider = ImModuleManager.getInstance().getSession(moduleName).getConnectionCallback();
        if (provider == null) {
            HwsnsLogger.info("CipherMsgCallbackImpl", "moduleName : " + moduleName + " cipher callback not register. ");
            // A missing callback yields a new empty list, not null.
            return new ArrayList<>();
        }
        return provider.queryCipherMessages(firstKey, secondKey);
    }
}
