/*
 * Receives a TokenType, AccessToken or ServiceToken; registered via setTokenCallback.
 */
package com.huawei.hms.imsnssdk.api.message;

public interface TokenCallback {
    void onToken(TokenType type);

    enum TokenType {
        AccessToken,
        ServiceToken
    }
}
