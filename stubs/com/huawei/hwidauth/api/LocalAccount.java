// Stand-in for the Huawei ID account service behind the lite SDK: sign-in is not rebuilt, it yields the local account a test or the start command chooses.
package com.huawei.hwidauth.api;

import com.huawei.hms.support.account.LocalHuaweiAccount;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/**
 * The account is chosen with {@link #choose(String)} or the system property
 * "hwidauth.account.code" (its authorization code), else it is the Account Kit's local account
 * ({@link LocalHuaweiAccount}); without one, sign-in fails.
 */
public final class LocalAccount {
    public static final String PROPERTY = "hwidauth.account.code";
    /** The status code of a sign-in with no account chosen. */
    public static final int NO_ACCOUNT = 2001;
    private static volatile String chosenCode;

    private LocalAccount() {
    }

    public static void choose(String authorizationCode) {
        chosenCode = authorizationCode;
    }

    static String authorizationCode() {
        String code = chosenCode != null ? chosenCode : System.getProperty(PROPERTY);
        if (code == null) {
            AuthHuaweiId account = LocalHuaweiAccount.current();
            code = account == null ? null : account.getAuthorizationCode();
        }
        return code;
    }
}
