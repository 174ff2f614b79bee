package com.huawei.hms.imsnssdk.im.server.im;

/**
 * The states of the IM connection and the codes a login ends with.
 */
public interface IMStatusListener {
    /**
     * Declaration order fixes ordinal(), so reordering changes the value of each constant.
     */
    enum IMStatus {
        LOGGING,
        LOGGED,
        LOGOUT;

        public static final String BUNDLE_KEY = "imStatus";
    }

    /**
     * Reordering these constants changes their ordinal() values; add new codes at the end.
     */
    enum LoginCode {
        SUCCESS, NO_NETWORK, DISCONNECT, HOST_FAILED, CONNECT_FAILED,
        AUTH_FAILED, AUTH_TIMEOUT, AUTH_FAILED_ST, CONNECT_CONFLICT,
        UNSUPPORTED_VERSION, INVALID_ID, SUB_MODULE_FAIL, MODULE_CALL_LOGOUT, LOGIN_DISSABLE;

        public static final String BUNDLE_KEY = "loginCode";
    }
}
