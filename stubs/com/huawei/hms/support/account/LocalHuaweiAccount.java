// Stand-in for the Huawei ID account service: sign-in is not rebuilt; it yields the local account a test or the start command chooses.
package com.huawei.hms.support.account;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/**
 * A test chooses the account with {@link #choose(AuthHuaweiId)}; the start command with the system
 * properties "hms.account.uid" (required), "hms.account.name", "hms.account.code",
 * "hms.account.token" and "hms.account.country". Without one, every sign-in fails.
 */
public final class LocalHuaweiAccount {
    /** The status code of a sign-in with no local account chosen. */
    public static final int SIGN_IN_REQUIRED = 2001;
    private static volatile AuthHuaweiId chosen;

    private LocalHuaweiAccount() {
    }

    public static void choose(AuthHuaweiId account) {
        chosen = account;
    }

    /** The chosen account, or null when none is chosen. */
    public static AuthHuaweiId current() {
        AuthHuaweiId account = chosen;
        if (account != null) {
            return account;
        }
        String uid = System.getProperty("hms.account.uid");
        if (uid == null || uid.isEmpty()) {
            return null;
        }
        String country = System.getProperty("hms.account.country", "CN");
        return new AuthHuaweiId(uid, System.getProperty("hms.account.name", uid), System.getProperty("hms.account.code"),
                System.getProperty("hms.account.token"), country, country, null, null);
    }
}
