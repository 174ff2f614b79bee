package com.huawei.appgallery.foundation.account.bean;

import android.text.TextUtils;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.MethodRegistry;
import com.huawei.appgallery.quicknotekit.DefaultServiceTypeProvider;
import com.huawei.appgallery.quicknotekit.StringUtils2;

import java.util.concurrent.TimeoutException;

/**
 * user session for user's account information.
 */
public class UserSession extends JsonBean {

    private static final String TAG = "UserSession";

    /**
     * Eagerly created at class load. getInstance always returns this single instance.
     */
    private static final UserSession USER_SESSION = new UserSession();

    /**
     * roleType values: 1 is personal, 2 is organization admin, 3 is organization member.
     * isAccountOrg accepts 2 and 3.
     */
    private static final int USER_ACCOUNT_PERSONAL = 1;
    /**
     * 0: not report ； 1: report.
     */
    public static final int IS_REPORT = 1;
    public static final int NO_REPORT = 0;

    private static final int USER_ACCOUNT_ORG_ADMIN = 2;

    private static final int USER_ACCOUNT_ORG = 3;

    /**
     * default user's age.
     */
    public static final int DEFAULT_AGE = 18;

    /**
     * ageRange is kept as a string. Only "1" and "2" make isUserMinor true. The default "-1" and
     * adult "0" do not.
     */
    public static final String DEFAULT_AGE_RANGE_TYPE = "-1";
    public static final String AGE_RANGE_ADULT = "0";
    public static final String AGE_RANGE_MINORS = "1";
    public static final String AGE_RANGE_CHILD = "2";

    public static final int ADULT_AGE = 18;

    /**
     * is user login successful.
     */
    private boolean isLoginSuccessful_ = false;

    /**
     * user's id.
     */
    private String userId_ = null;

    /**
     * user's service token.
     */
    private String serviceToken_ = null;

    /**
     * login account name.
     */
    private String authAccount_ = null;

    /**
     * user's name.
     */
    private String userName_ = null;

    /**
     * user's header image url.
     */
    private String headUrl_ = null;

    /**
     * user's device type.
     */
    private String deviceType_ = null;

    /**
     * user's device id.
     */
    private String deviceId_ = null;

    /**
     * age of the user, 18 years old by default.
     */
    private int userAge_ = DEFAULT_AGE;

    /**
     * Neither clear nor loadCache touches this flag. It survives logout and cache restore.
     */
    private boolean isPushOpen = false;

    /**
     * user's account login status.
     */
    private int status_ = 0;

    /**
     * Builder for the account information used to refresh the session.
     */
    public static final class SessionBuilder {
        /**
         * refreshAccount and refreshDisplayMsg read these fields directly. Any field left unset
         * copies null over the session value, including ageRange, which then loses its "-1"
         * default.
         */
        private String userId;
        private String userName;
        private String headUrl;

        private String countryCode;

        private String registeCountryCode;

        private String ageRange;

        private String authCode;

        /**
         * Applied only when the session already holds an OrgInfo. Otherwise it is dropped.
         */
        private String  orgNickName;

        /**
         * Set user's id.
         *
         * @param userId user's id.
         * @return builder.
         */
        public SessionBuilder withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * Only refreshAccount applies authCode. refreshDisplayMsg ignores it.
         */
        public SessionBuilder withAuthCode(String authCode) {
            this.authCode = authCode;
            return this;
        }

        /**
         * Set user's name.
         *
         * @param userName user's name.
         * @return builder.
         */
        public SessionBuilder withUserName(String userName) {
            this.userName = userName;
            return this;
        }

        /**
         * Set user's header image url.
         *
         * @param headUrl header image url.
         * @return builder.
         */
        public SessionBuilder withHeadUrl(String headUrl) {
            this.headUrl = headUrl;
            return this;
        }

        /**
         * Set organization nick name.
         *
         * @param orgNickName organization nick name.
         * @return builder.
         */
        public SessionBuilder withOrgNickName(String orgNickName) {
            this.orgNickName = orgNickName;
            return this;
        }

        public SessionBuilder withRegisteCountryCode(String registeCountryCode){
            this.registeCountryCode = registeCountryCode;
            return this;
        }

        public SessionBuilder withCountryCode(String countryCode){
            this.countryCode = countryCode;
            return this;
        }


        public SessionBuilder withAgeRange(String ageRange) {
            this.ageRange = ageRange;
            return this;
        }
    }




    /**
     * access token for new request.
     */
    private String accessToken_ = null;

    /**
     * register country code in account center.
     */
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    private String registeCountryCode;

    /**
     * user country code in account center.
     */
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    private String countryCode;

    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    private String authCode = null;

    /**
     * Starts at "-1". clear restores it to "-1".
     */
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    private String ageRange = DEFAULT_AGE_RANGE_TYPE;

    /**
     * org info.
     */
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    private OrgInfo orgInfo;

    /**
     * user's account mode.
     */
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    private int roleType = USER_ACCOUNT_PERSONAL;

    /**
     * service type of the user.
     */
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    private int serviceType = DefaultServiceTypeProvider.getDefaultServiceType();

    /**
     * refreshDisplayMsg keeps this equal to userName_. loadCache does not copy it.
     */
    @Deprecated
    private String nickname_ = null;

    /**
     * Copied by loadCache. clear leaves it unchanged.
     */
    private long homeCountryTimestamp_ = 0;

    public static UserSession getInstance() {
        return USER_SESSION;
    }


    /**
     * Clear the session information.
     */
    public void clear() {
        // Returns the session to logged-out defaults. isPushOpen and homeCountryTimestamp_ are
        // kept.
        AppLogger2.info(TAG, "UserSession clear.");
        setLoginSuccessful(false);
        setUserId(null);
        setServiceToken(null);
        setAuthAccount(null);
        setUserName(null);
        setNickname(null);
        setHeadUrl(null);
        setDeviceType(null);
        setDeviceId(null);
        setUserAge(DEFAULT_AGE);
        setAccessToken(null);
        authCode = null;
        registeCountryCode = null;
        countryCode = null;
        ageRange = DEFAULT_AGE_RANGE_TYPE;

        setOrgInfo(null);
        setRoleType(USER_ACCOUNT_PERSONAL);
        setServiceType(35);
        // Status 0 is the only state in which loadCache will accept a cached session again.
        setStatus(0);
    }

    /**
     * Copy cached session information.
     *
     * @param userSession cached user session information.
     * @return successful.
     */
    public boolean loadCache(UserSession userSession) {
        // Cache is applied only to a fresh or cleared session (status 0). A live session is never
        // overwritten, and false tells the caller nothing was copied. userSession must be
        // non-null.
        if (status_ != 0) {
            return false;
        }
        AppLogger2.info(TAG, "loadCache");
        setLoginSuccessful(userSession.isLoginSuccessful_);
        setUserId(userSession.userId_);
        setServiceToken(userSession.serviceToken_);
        setAuthAccount(userSession.authAccount_);
        setUserName(userSession.userName_);
        setHeadUrl(userSession.headUrl_);
        setDeviceType(userSession.deviceType_);
        setDeviceId(userSession.deviceId_);
        // Status 1 blocks any further loadCache. It is also one of the states obtainAuthorization
        // accepts.
        setStatus(1);
        setUserAge(userSession.userAge_);
        homeCountryTimestamp_ = userSession.homeCountryTimestamp_;
        // The field is read directly rather than through getAccessToken, which could call the
        // account service.
        accessToken_ = userSession.accessToken_;
        authCode = userSession.authCode;
        registeCountryCode = userSession.registeCountryCode;
        countryCode = userSession.countryCode;
        ageRange = userSession.ageRange;
        // The reference is shared, not copied. refreshDisplayMsg on either session changes the
        // same OrgInfo.
        orgInfo = userSession.orgInfo;
        roleType = userSession.roleType;
        serviceType = userSession.serviceType;
        return true;
    }

    /**
     * Determine whether the user is logged in.
     *
     * @return {@code true} means loginned.
     */
    public boolean isLoginSuccessful() {
        return isLoginSuccessful_;
    }

    /**
     * Set whether the user is logged in.
     *
     * @param isLoginSuccessful {@code true} means loginned.
     */
    public void setLoginSuccessful(boolean isLoginSuccessful) {
        isLoginSuccessful_ = isLoginSuccessful;
    }

    /**
     * user id.
     *
     * @return user id.
     */
    public String getUserId() {
        return userId_;
    }

    /**
     * user id.
     *
     * @param userId user id.
     */
    public void setUserId(String userId) {
        userId_ = userId;
    }

    /**
     * service token.
     *
     * @return service token.
     */
    public String getServiceToken() {
        return serviceToken_;
    }

    /**
     * authentication code.
     */
    public String getAuthCode() {
        return authCode;
    }

    /**
     * Set service token.
     *
     * @param serviceToken service token.
     */
    public void setServiceToken(String serviceToken) {
        serviceToken_ = serviceToken;
    }

    /**
     * Obtain account information for login.
     *
     * @return account information for login.
     */
    public String getAuthAccount() {
        return authAccount_;
    }

    /**
     * Set account information for login.
     *
     * @param account account information for login.
     */
    public void setAuthAccount(String account) {
        authAccount_ = account;
    }

    /**
     * Obtain user's name.
     *
     * @return user's name.
     */
    public String getUserName() {
        return userName_;
    }

    /**
     * Set user's name.
     *
     * @param userName user's name.
     */
    public void setUserName(String userName) {
        userName_ = userName;
    }

    /**
     * Obtain user's nickname.
     *
     * @return user's nickname.
     */
    @Deprecated
    public String getNickname() {
        return nickname_;
    }

    /**
     * set user's nickname.
     *
     * @param userName user's nickname.
     */
    public void setNickname(String userName) {
        nickname_ = userName;
    }

    /**
     * Obtain user's header image url.
     *
     * @return user's header image url.
     */
    public String getHeadUrl() {
        return headUrl_;
    }

    /**
     * Set user's header image url.
     *
     * @param headUrl user's header image url.
     */
    public void setHeadUrl(String headUrl) {
        headUrl_ = headUrl;
    }

    /**
     * Get access token.
     *
     * @return access token.
     */
    public String getAccessToken() {
        // Prefers the live token from AccountService while it reports a login. A timeout or
        // IllegalStateException (logged as a main-thread call) falls back to the stored
        // accessToken_. The service may still return null or empty.
        if (MethodRegistry.getMethod(AccountService.class).isLoggedIn()) {
            try {
                return MethodRegistry.getMethod(AccountService.class).getAccessToken();
            } catch (TimeoutException e) {
                AppLogger2.error(TAG,"TimeoutException");
            } catch (IllegalStateException e) {
                AppLogger2.warning(TAG, "do not call api in main thread");
            }
        }
        return accessToken_;
    }

    /**
     * Set access Token.
     *
     * @param accessToken access token.
     */
    public void setAccessToken(String accessToken) {
        accessToken_ = accessToken;
    }

    /**
     * Obtain user's device type.
     *
     * @return user's device type.
     */
    public String getDeviceType() {
        return deviceType_;
    }

    /**
     * Set user's device type.
     *
     * @param type user's device type.
     */
    public void setDeviceType(String type) {
        deviceType_ = type;
    }

    /**
     * Obtain user's device id.
     *
     * @return user's device id.
     */
    public String getDeviceId() {
        return deviceId_;
    }

    /**
     * Set user's device id.
     *
     * @param id user's device id.
     */
    public void setDeviceId(String id) {
        deviceId_ = id;
    }

    /**
     * Obtain user's age.
     *
     * @return user's age.
     */
    public int getUserAge() {
        return userAge_;
    }

    /**
     * Whether the user is a minor.
     *
     * @return {@code false} means not a minor
     */
    public boolean isUserMinor() {
        // userAge_ is not consulted here; only ageRange decides.
        return !TextUtils.isEmpty(ageRange) &&
                (AGE_RANGE_MINORS.equals(ageRange) || AGE_RANGE_CHILD.equals(ageRange));
    }

    /**
     * Set user's age.
     *
     * @param userAge user's age.
     */
    public void setUserAge(int userAge) {
        userAge_ = userAge;
    }

    /**
     * Obtain user's push switch.
     *
     * @return {@code true} means the push switch is open.
     */
    public boolean isUserPushOpen() {
        return isPushOpen;
    }

    /**
     * Set user's push switch.
     *
     * @param pushOpen User push switch.
     */
    public void setPushOpen(boolean pushOpen) {
        isPushOpen = pushOpen;
    }

    /**
     * Obtain account login status.
     *
     * @return account login status.
     */
    public int getStatus() {
        return status_;
    }

    /**
     * Set account login status.
     *
     * @param status account login status.
     */
    public void setStatus(int status) {
        status_ = status;
    }

    /**
     * Obtain country code.
     *
     * @return country code.
     */
    public String getRegisteCountryCode() {
        return registeCountryCode;
    }

    /**
     * Set register country code.
     *
     * @param registeCountryCode register country code.
     */
    public void setRegisteCountryCode(String registeCountryCode) {
        this.registeCountryCode = registeCountryCode;
    }

    /**
     * Obtain HomeCountry.
     *
     * @return HomeCountry.
     */
    public String getHomeCountry() {
        // Same value as getRegisteCountryCode.
        return registeCountryCode;
    }

    /**
     * Obtain country code.
     *
     * @return country code.
     */
    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Get age range
     *
     * @return ageRange :
     *         2 is child,
     *         1 is minor,
     *         0 is adult,
     *         -1 is default
     */
    public String getAgeRange() {
        return ageRange;
    }


    /**
     * Set age range
     *
     * @param ageRange age range.
     */
    public void setAgeRange(String ageRange) {
        this.ageRange = ageRange;
    }

    /**
     * Build the authorization for a new request.
     *
     * @return authorization for new request.
     */
    public String obtainAuthorization() {
        return obtainAuthorization(false);
    }

    /**
     * Build the authorization for a new request.
     *
     * @param fromLocalStorage true means use the locally stored access token.
     * @return authorization for new request.
     */
    public String obtainAuthorization(boolean fromLocalStorage) {
        // Login state, service token and device data come from the singleton, but status_ and
        // accessToken_ come from this object. Both sources are the same only when called on
        // getInstance(). The result is null when not logged in, when status is outside 1, 2 and 5,
        // when the service token is empty (service path only), or when toJson throws.
        String authorization = null;
        AccountReqBodyBean accountReqBodyBean = new AccountReqBodyBean();
        UserSession userSession = UserSession.getInstance();
        if (userSession.isLoginSuccessful()) {
            // Only statuses 1, 2 and 5 produce an authorization. Any other status is logged and
            // yields null.
            switch (status_) {
                case 1:
                case 5:
                case 2:
                    accountReqBodyBean.setServiceToken(userSession.getServiceToken());
                    accountReqBodyBean.setAccountName(userSession.getAuthAccount());
                    accountReqBodyBean.setDeviceType(userSession.getDeviceType());
                    accountReqBodyBean.setDeviceId(userSession.getDeviceId());
                    try {
                        // The local path skips the service token check and never calls the account
                        // service. accessToken_ may be null here.
                        if (fromLocalStorage) {
                            accountReqBodyBean.accessToken = accessToken_;
                            authorization = accountReqBodyBean.toJson();
                        } else {
                            // Checked before asking the account service, so an empty service token
                            // returns null without a service call.
                            if (StringUtils2.isEmpty(userSession.getServiceToken())) {
                                AppLogger2.warning(TAG, "st is empty");
                                return authorization;
                            }
                            accountReqBodyBean.accessToken = userSession.getAccessToken();
                            // An empty service token falls back to the stored one, which may also
                            // be empty. The JSON is built either way.
                            if (TextUtils.isEmpty(accountReqBodyBean.accessToken)) {
                                accountReqBodyBean.accessToken = accessToken_;
                                AppLogger2.warning(TAG, "get AccessToken from accountService is empty and return the local accessToken");
                            }
                            authorization = accountReqBodyBean.toJson();
                            // Logs whether the final token, after the fallback, is still empty.
                            AppLogger2.warning(TAG, "get AccessToken from accountService is empty : "
                                    + TextUtils.isEmpty(accountReqBodyBean.accessToken));
                        }
                    } catch (IllegalAccessException e) {
                        AppLogger2.error(TAG, "can not obtainAuthorization IllegalAccessException");
                    }
                    break;
                default:
                    AppLogger2.error(TAG, "Return authorization is null because login status is :" + status_);
                    break;
            }
        } else {
            AppLogger2.error(TAG, "Return authorization is null because login status is :" + status_);
        }
        return authorization;
    }

    public OrgInfo getOrgInfo() {
        return orgInfo;
    }

    public void setOrgInfo(OrgInfo orgInfo) {
        this.orgInfo = orgInfo;
    }

    /**
     * user mode:
     * 1: personal mode
     * 2: organization mode, user is admin
     * 3: organization mode, user is not admin
     *
     * @return roleType
     */
    public int getRoleType() {
        return roleType;
    }

    /**
     * Any int is stored. Only 2 and 3 count as organization roles.
     */
    public void setRoleType(int accountMode) {
        this.roleType = accountMode;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public boolean isAccountOrg() {
        return roleType == USER_ACCOUNT_ORG || roleType == USER_ACCOUNT_ORG_ADMIN;
    }

    public boolean isAccountOrgAdmin() {
        return roleType == USER_ACCOUNT_ORG_ADMIN;
    }

    /**
     * Null when no OrgInfo is set.
     */
    public String getOrgNickName() {
        if (orgInfo != null) {
            return orgInfo.orgNickName;
        }
        return null;
    }


    public void refreshAccount(SessionBuilder info){
        // Sets the login flag but not status_. obtainAuthorization also needs status 1, 2 or 5.
        isLoginSuccessful_ = true;

        userId_ = info.userId;
        authCode = info.authCode;


        refreshDisplayMsg(info);
    }


    /**
     * Overwrites every display field with the builder values, nulls included. nickname_ mirrors
     * userName.
     */
    public void refreshDisplayMsg(SessionBuilder info) {
        userName_ = info.userName;
        nickname_ = info.userName;
        headUrl_ = info.headUrl;
        countryCode = info.countryCode;
        registeCountryCode = info.registeCountryCode;
        ageRange = info.ageRange;

        if (orgInfo != null) {
            orgInfo.orgNickName = info.orgNickName;
        }
    }


    /**
     * Only status_ changes, to 1. After this, loadCache refuses and obtainAuthorization accepts
     * the status.
     */
    public void reset(){
        AppLogger2.info(TAG, "UserSession reset.");
        setStatus(1);
    }

}
