package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.accountservice.bean.AccountUserInfoSpCache;
import com.huawei.appgallery.accountservice.impl.store.login.LoginResBean;
import com.huawei.appgallery.foundation.account.bean.OrgInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in account's session data (session id, validity, site, tabs, block and allow lists,
 * organisation, user). It keeps one AccountUserInfoSpCache and writes it, as JSON, to the
 * encrypted "is_flag" store after every change, so the session survives a restart. The cache holds
 * its times as seconds counted from the moment they were set; the saved timestamp records that
 * moment so absolute times can be given back.
 */
public class AccountUserInfoManager {
    private static final String TAG = "AccountUserInfoManager";
    private static final String KEY_ACCOUNT_INFO = "ACCOUNT_USER_INFO";
    private static final String KEY_SAVED_TIMESTAMP = "ACCOUNT_USER_INFO_SAVED_TIME";

    private static AccountUserInfoManager instance;

    private AccountUserInfoSpCache cache;
    private long savedTimestamp;
    private String oldSessionId;
    private String noticeUrl;
    private WeLinkUser weLinkUser;

    private AccountUserInfoManager() {
        cache = readCache();
        weLinkUser = cache.getWeLinkUser();
        try {
            savedTimestamp = Long.parseLong(IsFlagStore.getInstance().getSecretString(KEY_SAVED_TIMESTAMP, "0"));
        } catch (NumberFormatException e) {
            savedTimestamp = 0;
        }
    }

    public static synchronized AccountUserInfoManager getInstance() {
        if (instance == null) {
            instance = new AccountUserInfoManager();
        }
        return instance;
    }

    private static AccountUserInfoSpCache readCache() {
        AccountUserInfoSpCache stored = new AccountUserInfoSpCache();
        String json = IsFlagStore.getInstance().getSecretString(KEY_ACCOUNT_INFO, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                stored.fromJson(new JSONObject(json));
            } catch (Exception e) {
                AccountServiceType.INSTANCE.error(TAG, "read account info failed");
                stored = new AccountUserInfoSpCache();
            }
        }
        return stored;
    }

    private synchronized void save() {
        try {
            IsFlagStore.getInstance().putSecretString(KEY_ACCOUNT_INFO, cache.toJson());
        } catch (Exception e) {
            AccountServiceType.INSTANCE.error(TAG, "save account info failed");
        }
    }

    /**
     * Drops the session in memory and in storage.
     */
    public synchronized void clear() {
        cache = new AccountUserInfoSpCache();
        weLinkUser = null;
        oldSessionId = null;
        noticeUrl = null;
        savedTimestamp = 0;
        IsFlagStore.getInstance().putSecretString(KEY_ACCOUNT_INFO, "");
        IsFlagStore.getInstance().putSecretString(KEY_SAVED_TIMESTAMP, "0");
    }

    public long getSavedTimestamp() {
        return savedTimestamp;
    }

    public void setSavedTimestamp(long timestamp) {
        savedTimestamp = timestamp;
        IsFlagStore.getInstance().putSecretString(KEY_SAVED_TIMESTAMP, String.valueOf(timestamp));
    }

    /**
     * Takes the session's absolute expiry in milliseconds.
     */
    public void setDueTime(long dueTimeMillis) {
        setSavedTimestamp(System.currentTimeMillis());
        cache.setDueTime(dueTimeMillis);
        save();
    }

    /**
     * The session's absolute expiry in milliseconds, as given to setDueTime.
     */
    public long getSessionTime() {
        return savedTimestamp + cache.getDueTime() * 1000;
    }

    public void setSessionValidityTime(long validityTimeMillis) {
        setSavedTimestamp(System.currentTimeMillis());
        cache.setSessionValidityTime(validityTimeMillis);
        save();
    }

    /**
     * The absolute time in milliseconds after which the session can no longer be renewed.
     */
    public long getSessionValidityTime() {
        return savedTimestamp + cache.getSessionValidityTime() * 1000;
    }

    public String getSessionId() {
        return cache.getSessionId();
    }

    /**
     * The session id that the last change replaced.
     */
    public String getOldSessionId() {
        return oldSessionId;
    }

    public void setSessionId(String sessionId) {
        oldSessionId = cache.getSessionId();
        cache.setSessionId(sessionId);
        save();
    }

    public long getValidity() {
        return cache.getValidity();
    }

    public void setValidity(long validity) {
        cache.setValidity(validity);
        save();
    }

    public long getTokenValidity() {
        return cache.getTokenValidity();
    }

    public void setTokenValidity(long tokenValidity) {
        cache.setTokenValidity(tokenValidity);
        save();
    }

    public long getExpiredTime() {
        return cache.getExpiredTime();
    }

    public void setExpiredTime(long expiredTime) {
        cache.setExpiredTime(expiredTime);
        save();
    }

    public int getSiteId() {
        return cache.getSiteId();
    }

    public void setSiteId(int siteId) {
        cache.setSiteId(siteId);
        save();
    }

    public int getServiceType() {
        return cache.getServiceType();
    }

    public void setServiceType(int serviceType) {
        cache.setServiceType(serviceType);
        save();
    }

    public String getAccountName() {
        return cache.getAccountName();
    }

    public void setAccountName(String accountName) {
        cache.setAccountName(accountName);
        save();
    }

    public int getAccountType() {
        return cache.getAccountType();
    }

    public String getAccessToken() {
        return cache.getAuthToken();
    }

    public void setAccessToken(String accessToken) {
        cache.setAuthToken(accessToken);
        save();
    }

    public String getAuthToken() {
        return cache.getAuthToken();
    }

    public void setAuthToken(String authToken) {
        setAccessToken(authToken);
    }

    public void setNoticeUrl(String url) {
        noticeUrl = url;
    }

    /**
     * The address of the notice page the server named at the last sign-in, or null.
     */
    public String getNoticeUrl() {
        return noticeUrl;
    }

    /**
     * Tab ids joined by "_"; null when the server sent none.
     */
    public String getTabInfo() {
        return cache.getTabIds();
    }

    public void setTabInfo(List<LoginResBean.TabInfo> tabInfos) {
        cache.setTabInfos(tabInfos);
        save();
    }

    public void setTabInfos(List<LoginResBean.TabInfo> tabInfos) {
        setTabInfo(tabInfos);
    }

    public List<LoginResBean.TabInfo> getTabInfos() {
        List<LoginResBean.TabInfo> tabInfos = new ArrayList<>();
        String ids = cache.getTabIds();
        if (!TextUtils.isEmpty(ids)) {
            for (String id : ids.split("_")) {
                LoginResBean.TabInfo tabInfo = new LoginResBean.TabInfo();
                tabInfo.id = id;
                tabInfos.add(tabInfo);
            }
        }
        return tabInfos;
    }

    public void setBlockList(List<LoginResBean.BlocklistInfo> blocklist) {
        cache.setBlocklistInfos(blocklist);
        save();
    }

    public void setBlocklistInfos(List<LoginResBean.BlocklistInfo> blocklist) {
        setBlockList(blocklist);
    }

    public List<LoginResBean.BlocklistInfo> getBlocklistInfos() {
        List<LoginResBean.BlocklistInfo> infos = new ArrayList<>();
        addBlocklistInfos(infos, cache.getStateZeroBlocklistIds(), 0);
        addBlocklistInfos(infos, cache.getStateOneBlocklistIds(), 1);
        return infos;
    }

    private static void addBlocklistInfos(List<LoginResBean.BlocklistInfo> infos, String ids, int state) {
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        for (String id : ids.split("_")) {
            LoginResBean.BlocklistInfo info = new LoginResBean.BlocklistInfo();
            info.id = id;
            info.state = state;
            infos.add(info);
        }
    }

    /**
     * Features the user may use: the ids of state 1, joined by "_".
     */
    public String getAllowedFeature() {
        return cache.getStateOneBlocklistIds();
    }

    /**
     * Features the user may not use: the ids of state 0, joined by "_".
     */
    public String getBlockedFeature() {
        return cache.getStateZeroBlocklistIds();
    }

    /**
     * Null when the account belongs to no organisation.
     */
    public OrgInfo getOrgInfo() {
        String json = cache.getOrgInfo();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            OrgInfo orgInfo = new OrgInfo();
            orgInfo.fromJson(new JSONObject(json));
            return orgInfo;
        } catch (Exception e) {
            AccountServiceType.INSTANCE.error(TAG, "read org info failed");
            return null;
        }
    }

    public void setOrgInfo(OrgInfo orgInfo) {
        cache.setOrgInfo(orgInfo);
        save();
    }

    /**
     * The stored role, else the role of the signed-in user, else null.
     */
    public AccountUserInfoSpCache.RoleInfo getRoleInfo() {
        if (cache.getRoleInfo() != null) {
            return cache.getRoleInfo();
        }
        return weLinkUser != null ? new AccountUserInfoSpCache.RoleInfo(weLinkUser.getRoleType()) : null;
    }

    public void setRoleInfo(AccountUserInfoSpCache.RoleInfo roleInfo) {
        cache.setRoleInfo(roleInfo);
        save();
    }

    public WeLinkUser getWeLinkUser() {
        return weLinkUser;
    }

    /**
     * Keeps the user in memory and stores it with the session.
     */
    public void setWeLinkUser(WeLinkUser user) {
        weLinkUser = user;
        cache.setWeLinkUser(user);
        save();
    }

    /**
     * The user last stored, read again from storage; null when none is stored.
     */
    public WeLinkUser loadUser() {
        return readCache().getWeLinkUser();
    }

    /**
     * Makes the user the one in memory without storing it.
     */
    public void cacheUser(WeLinkUser user) {
        weLinkUser = user;
    }
}
