package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.drive.docs.api.AuthInfo;
import com.huawei.appgallery.foundation.account.bean.AccountService;

import java.util.concurrent.TimeoutException;

/**
 * Holds the documents module's account: the auth info (union id, access token, country) that the
 * host hands in, and a fresh token from the registered AccountService when one is asked for.
 */
public final class RegionManager {
    private static final String TAG = "RegionManager";
    private static final RegionManager INSTANCE = new RegionManager();
    private static final AccountInfo ACCOUNT_INFO = new AccountInfo();

    private volatile AuthInfo authInfo;
    private Context context;

    private RegionManager() {
    }

    public static RegionManager getInstance() {
        return INSTANCE;
    }

    public static AccountInfo getAccountInfo() {
        return ACCOUNT_INFO;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /** A screen opened without auth info in its protocol keeps the account that the host handed in. */
    public void setAuthInfo(AuthInfo authInfo) {
        if (authInfo != null) {
            this.authInfo = authInfo;
        }
    }

    /** Signed in once the host has handed in a union id and an access token. */
    public boolean isSignedIn() {
        return !TextUtils.isEmpty(getUnionId()) && !TextUtils.isEmpty(getAccessToken());
    }

    public String getUnionId() {
        AuthInfo info = authInfo;
        return info == null || info.getUnionID() == null ? "" : info.getUnionID();
    }

    public String getAccessToken() {
        AuthInfo info = authInfo;
        return info == null || info.getAccessToken() == null ? "" : info.getAccessToken();
    }

    /** The account's country code, "" while unknown. */
    public String getCountryCode() {
        AuthInfo info = authInfo;
        return info == null || info.getCountryCode() == null ? "" : info.getCountryCode();
    }

    /** The account's region, which is its country. */
    public String getRegion() {
        return getCountryCode();
    }

    public String getRegionCode() {
        return getCountryCode();
    }

    /** The account as the Drive client needs it: its id and a token that can be refreshed. */
    public static final class AccountInfo {
        private AccountInfo() {
        }

        public String getAccountId() {
            return INSTANCE.getUnionId();
        }

        public String getAccessToken() {
            return INSTANCE.getAccessToken();
        }

        /**
         * Asks the account service for a token and keeps it. When the service fails or gives
         * nothing, the old token is returned.
         */
        public String refreshAccessToken(String oldToken, boolean force) {
            String token;
            try {
                token = MethodRegistry.getMethod(AccountService.class).getAccessToken();
            } catch (TimeoutException | RuntimeException e) {
                DriveDocsLogger.error(TAG, "refreshAccessToken failed: " + e.getClass().getSimpleName());
                return oldToken;
            }
            if (TextUtils.isEmpty(token)) {
                return oldToken;
            }
            AuthInfo info = INSTANCE.authInfo;
            if (info != null) {
                info.setAccessToken(token);
            }
            return token;
        }
    }
}
