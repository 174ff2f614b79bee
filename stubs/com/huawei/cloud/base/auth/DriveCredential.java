// Stand-in for the cloud base SDK's DriveCredential: the user and access token Drive requests carry, refreshed through the caller's method.
package com.huawei.cloud.base.auth;

import java.io.IOException;

public class DriveCredential {
    private final String userId;
    private final AccessMethod accessMethod;
    private volatile String accessToken;

    public interface AccessMethod {
        String refreshToken() throws IOException;
    }

    private DriveCredential(String userId, AccessMethod accessMethod) {
        this.userId = userId;
        this.accessMethod = accessMethod;
    }

    public static class Builder {
        private final String userId;
        private final AccessMethod accessMethod;

        public Builder(String userId, AccessMethod accessMethod) {
            this.userId = userId;
            this.accessMethod = accessMethod;
        }

        public DriveCredential build() {
            return new DriveCredential(userId, accessMethod);
        }
    }

    public DriveCredential setAccessToken(String token) {
        this.accessToken = token;
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserId() {
        return userId;
    }

    /** Gets a new access token through the access method and keeps it. */
    public String refreshToken() throws IOException {
        accessToken = accessMethod.refreshToken();
        return accessToken;
    }
}
