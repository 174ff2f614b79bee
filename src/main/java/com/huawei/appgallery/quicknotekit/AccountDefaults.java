package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.imsnssdk.im.ModuleHandlerManager;

/**
 * What a request falls back to when its module has no account of its own: the account last set
 * on the ModuleHandlerManager.
 */
public final class AccountDefaults {
    private AccountDefaults() {
    }

    /**
     * The full sender jid of that account, or "" when none is set.
     */
    public static String getDefaultValue() {
        AccountSnapshot account = ModuleHandlerManager.getInstance().getAccountInfo();
        return account == null ? "" : JIDUtils.buildFullJid(account.getSessionToken(), account.getDeviceId());
    }
}
