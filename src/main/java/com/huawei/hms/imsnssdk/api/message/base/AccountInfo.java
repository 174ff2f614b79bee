package com.huawei.hms.imsnssdk.api.message.base;

/**
 * Describes the account info of user
 */
public class AccountInfo {
    private String    token;
    private String    nickname;
    private String avatarUrl;
    private int    channel;
    private String clientId;
    private DeviceCategory deviceCategory;
    private SubDeviceCategory subDeviceCategory;
    private String phoneNumber;
    private String    extra;
    private String    region;
    private String    language;
    private String    signature;
    private String   accountId;
    private String userId;
    private int authType;
    private String sessionId;
    /**
     * Defaults to AT, but the constructor always overwrites it with the builder's value, which
     * also starts at AT.
     */
    private TokenType tokenType = TokenType.AT;
    private String email;
    private String tokenInfo;
    private int accountType;
    private long uid;
    private String appId;
    private String countryCode;
    private String extraInfo;
    private String deviceId;

    /**
     * Copies every field from the builder once. The builder is not kept, so setter calls after
     * build() do not change this object, and one builder can build several independent instances.
     * Fields the caller never set stay null or 0.
     */
    public AccountInfo(AccountInfoBuilder accoutInfoBuilder){
        this.accountId = accoutInfoBuilder.accountId;
        this.userId = accoutInfoBuilder.userId;
        this.phoneNumber = accoutInfoBuilder.phoneNumber;
        this.email = accoutInfoBuilder.email;
        this.nickname = accoutInfoBuilder.nickname;
        this.sessionId = accoutInfoBuilder.sessionId;
        this.token = accoutInfoBuilder.token;
        this.tokenType = accoutInfoBuilder.tokenType;
        this.authType = accoutInfoBuilder.authType;
        this.avatarUrl = accoutInfoBuilder.avatarUrl;
        this.clientId = accoutInfoBuilder.clientId;
        this.channel = accoutInfoBuilder.channel;
        this.language = accoutInfoBuilder.language;
        this.deviceCategory = accoutInfoBuilder.deviceCategory;
        this.region = accoutInfoBuilder.region;
        this.subDeviceCategory = accoutInfoBuilder.subDeviceCategory;
        this.extra = accoutInfoBuilder.extra;
        this.signature = accoutInfoBuilder.signature;
        this.tokenInfo = accoutInfoBuilder.tokenInfo;
        this.accountType = accoutInfoBuilder.accountType;
        this.uid = accoutInfoBuilder.uid;
        this.appId = accoutInfoBuilder.appId;
        this.countryCode = accoutInfoBuilder.countryCode;
        this.extraInfo = accoutInfoBuilder.extraInfo;
        this.deviceId = accoutInfoBuilder.deviceId;

    }

    /**
     * Gets access token of user
     *
     * @return the access token of user.
     */
    public String getToken() {
        return token;
    }

    /**
     * Gets nick name of user
     *
     * @return the nick name of user.
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * Gets avatar path of user
     *
     * @return the avatar path of user.
     */
    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * Gets login channel of user
     *
     * @return the login channel of user.
     */
    public int getChannel() {
        return channel;
    }

    /**
     * Gets client id of user
     *
     * @return the client id of user.
     */
    public String getClientId() {
        return clientId;
    }

    /**
     * Gets device type of user
     *
     * @return the device type of user.
     */
    public DeviceCategory getDeviceCategory() {
        return deviceCategory;
    }

    /**
     * Gets phone number of user
     *
     * @return the phone number of user.
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Gets extra of user
     *
     * @return the extra of user.
     */
    public String getExtra() {
        return extra;
    }



    /**
     * Gets region of user
     *
     * @return the region of user.
     */
    public String getRegion() {
        return region;
    }

    /**
     * Gets language of user
     *
     * @return the language of user.
     */
    public String getLanguage() {
        return language;
    }

    /**
     * Gets signature of user
     *
     * @return the signature of user.
     */
    public String getSignature() {
        return signature;
    }

    /**
     * Gets account id of user
     *
     * @return the account id of user.
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     * Gets auth type of user
     *
     * @return the auth type of user.
     */
    public int getAuthType() {
        return authType;
    }

    /**
     * Gets session id of user
     *
     * @return the session id of user.
     */
    public String getSessionId() {
        return sessionId;
    }


    /**
     * Gets sub device type of user
     *
     * @return the sub device type of user.
     */
    public SubDeviceCategory getSubDeviceCategory() {
        return subDeviceCategory;
    }


    /**
     * Gets token type of user
     *
     * @return the token type of user.
     */
    public TokenType getTokenType() {
        return tokenType;
    }

    /**
     * Gets login email of user
     *
     * @return the login email of user.
     */
    public String getEmail() {
        return email;
    }

    /**
     * Gets user id of user
     *
     * @return the user id of user.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Fluent builder: each setter stores its value and returns this, so calls can be chained
     * before build(). Setting the same field twice keeps the last value. No setter checks its
     * input, so nulls and empty strings pass straight through to the built object.
     */
    /**
     * The token when it is an access token (type AT), else null.
     */
    public String getAccessToken() {
        return tokenType == TokenType.AT ? token : null;
    }

    /**
     * The token when it is a service token (type ST), else null.
     */
    public String getServiceToken() {
        return tokenType == TokenType.ST ? token : null;
    }

    /**
     * The token when it is an AppGallery Connect token (type AGC), else null.
     */
    public String getAgcToken() {
        return tokenType == TokenType.AGC ? token : null;
    }

    public String getTokenInfo() {
        return tokenInfo;
    }

    public int getAccountType() {
        return accountType;
    }

    public long getUid() {
        return uid;
    }

    public String getAppId() {
        return appId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public static class AccountInfoBuilder {
        private String   accountId;
        private String   userId;
        private String phoneNumber;
        private String email;
        private String nickname;
        private String sessionId;
        private String token;
        /**
         * Starts at AT, so an AccountInfo built without touching this field reports AT from
         * getTokenType().
         */
        private TokenType tokenType = TokenType.AT;
        private int authType;
        private String avatarUrl;
        private String clientId;
        private int    channel;
        private String language;
        private DeviceCategory deviceCategory;
        private String region;
        private SubDeviceCategory subDeviceCategory;
        private String extra;
        private String signature;
        private String tokenInfo;
        private int accountType;
        private long uid;
        private String appId;
        private String countryCode;
        private String extraInfo;
        private String deviceId;

        public AccountInfoBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        /**
         * The token description as the server takes it, e.g. {"type":1,"token":"NONE"}.
         */
        public AccountInfoBuilder setTokenInfo(String tokenInfo) {
            this.tokenInfo = tokenInfo;
            return this;
        }

        public AccountInfoBuilder setAccountType(int accountType) {
            this.accountType = accountType;
            return this;
        }

        public AccountInfoBuilder setUid(long uid) {
            this.uid = uid;
            return this;
        }

        public AccountInfoBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public AccountInfoBuilder setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public AccountInfoBuilder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public AccountInfoBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        /**
         * Sets auth type of user
         *
         * @param authType auth type of user.
         */
        public AccountInfoBuilder setAuthType(int authType) {
            // Any int is accepted; 0 is what the field holds when this is never called.
            this.authType = authType;
            return this;
        }

        /**
         * Sets user id of user
         *
         * @param userId user id of user.
         */
        @Deprecated
        public AccountInfoBuilder setUserId(long userId) {
            // Stores the id as its decimal string, so getUserId() returns the same form as the
            // String overload. For example, 1024L becomes "1024" and -5L becomes "-5".
            this.userId = String.valueOf(userId);
            return this;
        }

        /**
         * Sets device type of user
         *
         * @param deviceCategory device type of user.
         */
        public AccountInfoBuilder setDeviceCategory(DeviceCategory deviceCategory) {
            this.deviceCategory = deviceCategory;
            return this;
        }

        /**
         * Sets sub device type of user
         *
         * @param subDeviceCategory sub device type of user.
         */
        public AccountInfoBuilder setSubDeviceCategory(SubDeviceCategory subDeviceCategory) {
            this.subDeviceCategory = subDeviceCategory;
            return this;
        }

        /**
         * Sets nick name of user
         *
         * @param nickname nick name of user.
         */
        public AccountInfoBuilder setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        /**
         * Builds the account info
         */
        public AccountInfo build(){
            // Each call returns a new AccountInfo holding the current values. The builder can
            // still be changed and reused afterwards without affecting earlier results.
            return new AccountInfo(this);
        }

        /**
         * Sets user's avatar path
         *
         * @param avatarUrl user's avatar path.
         */
        public AccountInfoBuilder setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
            return this;
        }

        /**
         * Sets client id of user
         *
         * @param clientId client id of user.
         */
        public AccountInfoBuilder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        /**
         * Sets phone number of user
         *
         * @param phoneNumber phone number of user.
         */
        public AccountInfoBuilder setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        /**
         * Sets region of user. The value is copied into the AccountInfo when build() runs, not
         * before.
         */
        public AccountInfoBuilder setRegion(String region){
            this.region = region;
            return this;
        }

        /**
         * Sets account id of user
         *
         * @param accountId account id of user.
         */
        public AccountInfoBuilder setAccountId(String accountId) {
            this.accountId = accountId;
            return this;
        }

        /**
         * Sets session id of user
         *
         * @param sessionId session id of user.
         */
        public AccountInfoBuilder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        /**
         * Sets user id of user
         *
         * @param userId user id of user.
         */
        public AccountInfoBuilder setUserId(String userId) {
            // Replaces any value set through the long overload; whichever setter runs last wins.
            this.userId = userId;
            return this;
        }


    }

    /**
     * Kind of credential held in token. AT is the default for both AccountInfo and its builder.
     */
    public enum TokenType {
        AT,
        ST,
        AGC
    }
}
