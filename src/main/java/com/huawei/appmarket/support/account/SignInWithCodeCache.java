/*
 * Stores times of sign-ins done with an authorization code as long values, through getLong and
 * putLong inherited from StringConcatException, which is set up with "HiAppBase" and
 * "SignInWithCode". getInstance returns one shared instance, and both getters return -1 when
 * nothing is stored.
 */
package com.huawei.appmarket.support.account;

import com.huawei.appgallery.quicknotekit.StringConcatException;

public class SignInWithCodeCache extends StringConcatException {
    private static final String LAST_SIGN_IN_WITH_CODE_TIME_KEY = "LastSignInWithCodeTime";
    private static final String LAST_TOKEN_INVALID_SIGN_IN_WITH_CODE_TIME = "TokenInvalidSignInWithCodeTime";
    private static final SignInWithCodeCache instance = new SignInWithCodeCache();

    public SignInWithCodeCache() {
        super("HiAppBase", "SignInWithCode");
    }

    public static SignInWithCodeCache getInstance() {
        return instance;
    }

    public long getLastSignInWithCodeTime() {
        // Reads the same key as LAST_SIGN_IN_WITH_CODE_TIME_KEY; needSignInWithCode treats the -1
        // default as never signed in with a code.
        return getLong("LastSignInWithCodeTime", -1L);
    }

    public void setLastSignInWithCodeTime(long value) {
        putLong(LAST_SIGN_IN_WITH_CODE_TIME_KEY, value);
    }

    public long getTokenInvalidSignInWithCodeTime() {
        return getLong(LAST_TOKEN_INVALID_SIGN_IN_WITH_CODE_TIME, -1L);
    }

    public void setTokenInvalidSignInWithCodeTime(long value) {
        putLong(LAST_TOKEN_INVALID_SIGN_IN_WITH_CODE_TIME, value);
    }
}
