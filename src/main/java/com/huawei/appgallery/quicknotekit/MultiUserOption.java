/*
 * Keeps several signed-in accounts keyed by uid. They are persisted as one JSON array under
 * MULTI_USER_INFO in the secret store and mirrored in AccountListUtils' user-info cache. Adding a
 * user snapshots AccountUserInfoManager into a stored bean. Restoring or switching loads a stored
 * session into the UserSession singleton, and setCurrentUserSession then copies that account's
 * stored fields back into AccountUserInfoManager. The static fields hold the current session,
 * organisation flag and service type that these paths share, and most entry points call
 * loadMultiUserInfos first so the cache reflects storage before it is read or rewritten.
 */
package com.huawei.appgallery.quicknotekit;

import android.accounts.AccountsException;
import android.text.TextUtils;

import com.huawei.appgallery.accountservice.api.TokenSnapshot;
import com.huawei.appgallery.accountservice.bean.AccountUserInfoSpCache;
import com.huawei.appgallery.accountservice.impl.AccountStateHolder;
import com.huawei.appgallery.accountservice.impl.SmsClientProvider;
import com.huawei.appgallery.accountservice.impl.TokenListenerManager;
import com.huawei.appgallery.accountservice.impl.TokenManager;
import com.huawei.appgallery.accountservice.impl.store.login.LoginResBean;
import com.huawei.appgallery.accountservice.impl.store.login.UserInfoBean;
import com.huawei.appgallery.foundation.account.bean.OrgInfo;
import com.huawei.appgallery.foundation.account.bean.UserSession;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MultiUserOption {
    /**
     * Set and read only through its accessors; no method here updates it when the session changes.
     */
    private static String currentUid = "";
    /**
     * Whether the active account carries organisation info. Restore, init, switch and
     * queryCurrentUser all update it.
     */
    private static boolean hasOrgInfo = false;
    private static boolean multiUserEnabled = false;
    /**
     * Stays 35 until refreshCurrentAccountSp copies in the stored account's service type.
     */
    private static int serviceType = 35;
    /**
     * The session last passed to setCurrentUserSession or switched to; queryCurrentUser looks up
     * the stored account by its uid.
     */
    private static UserSession currentUserSession = null;

    public static boolean isMultiUserEnabled() {
        return multiUserEnabled;
    }

    public static int getUserCount() {
        // Counts the in-memory cache only, without calling loadMultiUserInfos first.
        return AccountListUtils.getUserInfoCache().size();
    }

    public static void addUser(String str, String str2) {
        AccountServiceType.INSTANCE.debug("MultiUserOption", "notifyUserMap");
        // Both the uid and the serialized session are required; if either is empty, the cache and
        // storage are left untouched.
        if (StringUtils2.isEmpty(str) || StringUtils2.isEmpty(str2)) {
            AccountServiceType.INSTANCE.debug("MultiUserOption", "uid or session null");
            return;
        }
        try {
            // Stored users are merged into the cache first, so the rewrite below keeps them
            // instead of persisting only the new user.
            loadMultiUserInfos();
            UserInfoBean newMultiUserInfo = new UserInfoBean();
            newMultiUserInfo.setUid(str);
            newMultiUserInfo.setUserSession(str2);
            AccountUserInfoSpCache accountSpCache = new AccountUserInfoSpCache();
            // The account fields come from AccountUserInfoManager at call time, so the stored
            // snapshot is whatever that manager holds when addUser runs.
            fillAccountSpCache(accountSpCache);
            // Enterprise is inferred from a non-empty organisation info string, and the role type
            // below falls back to 1 when there is no role info.
            newMultiUserInfo.setEnterprise(!StringUtils2.isEmpty(accountSpCache.getOrgInfo()));
            newMultiUserInfo.setAccountSession(accountSpCache.toJson());
            newMultiUserInfo.setRoleType(accountSpCache.getRoleInfo() != null ? accountSpCache.getRoleInfo().getRoleType() : 1);
            // put replaces any earlier entry for the same uid, so adding a user again updates it
            // rather than duplicating it.
            AccountListUtils.getUserInfoCache().put(str, newMultiUserInfo);
            UserSessionCache.cacheUserSession(UserSession.getInstance());
            // Persists the whole cache, including the entry just added, as one JSON array.
            IsFlagStore.getInstance().putSecretString("MULTI_USER_INFO", MultiUserOption.buildUserInfoJson().toString());
        } catch (IllegalAccessException e) {
            AccountServiceType.INSTANCE.debug("MultiUserOption", "addAndRefreshUser exception" + e.getMessage());
        }
    }

    public static String getCurrentUid() {
        return currentUid;
    }

    public static void setCurrentUid(String str) {
        currentUid = str;
    }

    public static void setHasOrgInfo(boolean z) {
        hasOrgInfo = z;
    }

    public static boolean hasOrgInfo() {
        return hasOrgInfo;
    }

    public static void setMultiUserEnabled(boolean z) {
        multiUserEnabled = z;
    }

    public static int getServiceType() {
        return serviceType;
    }

    /**
     * Passing null only clears currentUserSession. A non-null session is loaded into the
     * UserSession singleton, and the stored account data for its uid is pushed into
     * AccountUserInfoManager.
     */
    public static void setCurrentUserSession(UserSession userSession) {
        AccountServiceType.INSTANCE.debug("MultiUserOption", "setCurrentUserSession");
        currentUserSession = userSession;
        if (userSession != null) {
            // The status is saved, set to 0 while loadCache runs, and then restored, so loading
            // the session fields leaves the sign-in status as it was.
            int status = UserSession.getInstance().getStatus();
            UserSession.getInstance().setStatus(0);
            UserSession.getInstance().loadCache(userSession);
            UserSession.getInstance().setStatus(status);
            // This relies on the field assigned above, because queryCurrentUser looks up the
            // stored account by currentUserSession's uid.
            AccountUserInfoSpCache queryCurrentUser = queryCurrentUser();
            if (queryCurrentUser != null) {
                refreshCurrentAccountSp(queryCurrentUser);
            }
        }
    }

    /**
     * Loads the stored session for a uid into the UserSession singleton and then makes that
     * singleton current.
     */
    public static void restoreUserSession(String str) {
        AccountServiceType.INSTANCE.debug("MultiUserOption", "restoreUserSession");
        if (StringUtils2.isEmpty(str)) {
            AccountServiceType.INSTANCE.debug("MultiUserOption", "params uid is null");
            return;
        }
        loadMultiUserInfos();
        UserInfoBean userInfo = AccountListUtils.getUserInfoCache().get(str);
        // If the uid is not stored or its JSON fails to parse, the singleton keeps its old
        // contents but is still made current below.
        if (userInfo != null) {
            setHasOrgInfo(userInfo.isEnterprise());
            try {
                String userSession = userInfo.getUserSession();
                UserSession.getInstance().fromJson(new JSONObject(userSession));
            } catch (Exception e) {
                AccountServiceType.INSTANCE.error("MultiUserOption", "restore user session err " + e.getMessage());
            }
        }
        setCurrentUserSession(UserSession.getInstance());
    }

    public static void initCurrentUserSession() {
        AccountServiceType.INSTANCE.debug("MultiUserOption", "initCurrentUserSession");
        loadMultiUserInfos();
        // Prefers the uid already held by UserSession and falls back to the one saved under userId
        // in the secret store.
        String userId = UserSession.getInstance().getUserId();
        if (StringUtils2.isEmpty(userId)) {
            userId = IsFlagStore.getInstance().getSecretString("userId", "");
            if (StringUtils2.isEmpty(userId)) {
                AccountServiceType.INSTANCE.debug("MultiUserOption", "initCurrentUserSession uid null");
                return;
            }
        }
        // The saved userId is cleared once reached, so the fallback works only once; it is cleared
        // even when the uid came from UserSession.
        IsFlagStore.getInstance().putSecretString("userId", "");
        UserInfoBean userInfo = AccountListUtils.getUserInfoCache().get(userId);
        // Unlike restoreUserSession, nothing is made current when the uid has no stored entry or
        // its JSON fails to parse.
        if (userInfo != null) {
            setHasOrgInfo(userInfo.isEnterprise());
            try {
                UserSession.getInstance().fromJson(new JSONObject(userInfo.getUserSession()));
                UserSession userSession = UserSession.getInstance();
                setCurrentUserSession(userSession);
                UserSessionCache.cacheUserSession(userSession);
            } catch (Exception e) {
                AccountServiceType.INSTANCE.error("MultiUserOption", "init current user session err " + e.getMessage());
            }
        }
    }

    /**
     * Listeners hear SIGNED_OUT before AccountUserInfoManager is cleared and the token emptied, so they
     * can still read the old account info.
     */
    public static void notifySignOut() {
        AccountServiceType.INSTANCE.debug("MultiUserOption", "notifySignOut ");
        // User state is reset to 0, together with the SIGNED_OUT state, before listeners are
        // notified.
        AccountStateHolder.getInstance().setUserState(0);
        AccountStateHolder.getInstance().setState(TokenSnapshot.State.SIGNED_OUT);
        TokenListenerManager.getInstance().notifyTokenChanged();
        AccountUserInfoManager.getInstance().clear();
        AccountStateHolder.getInstance().setToken("");
    }

    /**
     * Drops the given uid from the cache and makes the last remaining stored user current. Returns
     * false for an empty uid, when no users remain, or when that user's session fails to parse.
     */
    public static boolean switchToPreviousAccount(String str) {
        AccountServiceType.INSTANCE.info("MultiUserOption", "enter switchToPreviousAccount");
        if (TextUtils.isEmpty(str)) {
            AccountServiceType.INSTANCE.info("MultiUserOption", "switchToPreviousAccount: current uid is null");
            return false;
        }
        // A uid that is not in the cache only logs a warning; the switch still goes ahead with the
        // users that remain.
        if (AccountListUtils.getUserInfoCache().remove(str) == null) {
            AccountServiceType.INSTANCE.warn("MultiUserOption", "switchToPreviousAccount: current uid not exits in UserInfoMap");
        }
        // Copying the values lets getLast take the final entry in the cache's iteration order.
        LinkedList linkedList = new LinkedList(AccountListUtils.getUserInfoCache().values());
        // With no users left, the stored list and the key pair are deleted and the method returns.
        // The current session and AccountUserInfoManager are not touched.
        if (linkedList.size() == 0) {
            IsFlagStore.getInstance().remove("MULTI_USER_INFO");
            SmsClientProvider.getInstance().deleteKeyPair();
            AccountServiceType.INSTANCE.info("MultiUserOption", "switchToPreviousAccount: userMap size is 0");
            return false;
        }
        // The old account's info and token are cleared, and token listeners get a failure, before
        // the next session is loaded.
        AccountUserInfoManager.getInstance().clear();
        AccountStateHolder.getInstance().setToken("");
        TokenManager.getInstance().notifyTokenFailure(new AccountsException("user changed"));
        UserInfoBean lastUserInfo = (UserInfoBean) linkedList.getLast();
        try {
            UserSession.getInstance().fromJson(new JSONObject(lastUserInfo.getUserSession()));
            currentUserSession = UserSession.getInstance();
            setCurrentUserSession(currentUserSession);
            UserSessionCache.cacheUserSession(currentUserSession);
            setHasOrgInfo(lastUserInfo.isEnterprise());
            // The rewrite happens after the removal, so the removed uid also disappears from
            // storage.
            IsFlagStore.getInstance().putSecretString("MULTI_USER_INFO", buildUserInfoJson().toString());
            AccountServiceType.INSTANCE.info("MultiUserOption", "switchToPreviousAccount success");
            return true;
        } catch (Exception e2) {
            AccountServiceType.INSTANCE.error("MultiUserOption", "getUserInfoList exception");
            return false;
        }
    }

    /**
     * Finds the stored bean for the current session's uid and parses its accountSession JSON into
     * a cache bean. Returns null when there is no current session, no stored entry, or the JSON is
     * bad.
     */
    private static AccountUserInfoSpCache queryCurrentUser() {
        UserSession userSession = currentUserSession;
        if (userSession == null) {
            AccountServiceType.INSTANCE.warn("MultiUserOption", "currentUserSession is null");
            return null;
        }
        String userId = userSession.getUserId();
        UserInfoBean userInfo = AccountListUtils.getUserInfoCache().get(userId);
        if (userInfo != null) {
            AccountUserInfoSpCache accountUserInfoSpCache = new AccountUserInfoSpCache();
            String accountSession = userInfo.getAccountSession();
            try {
                accountUserInfoSpCache.fromJson(new JSONObject(accountSession));
                // As a side effect, the organisation flag is refreshed from the parsed
                // organisation info.
                setHasOrgInfo(!StringUtils2.isEmpty(accountUserInfoSpCache.getOrgInfo()));
                return accountUserInfoSpCache;
            } catch (Exception e) {
                AccountServiceType.INSTANCE.error("MultiUserOption", "queryCurrentUser Exception " + e.getMessage());
                return null;
            }
        }
        return null;
    }

    /**
     * The reverse of fillAccountSpCache: copies a stored account into AccountUserInfoManager and the
     * static serviceType.
     */
    private static void refreshCurrentAccountSp(AccountUserInfoSpCache accountUserInfoSpCache) {
        AccountServiceType.INSTANCE.info("MultiUserOption", "refreshCurrentAccountSp");
        AccountUserInfoManager.getInstance().setAccountName(accountUserInfoSpCache.getAccountName());
        AccountUserInfoManager.getInstance().setAuthToken(accountUserInfoSpCache.getAuthToken());
        AccountUserInfoManager.getInstance().setValidity(accountUserInfoSpCache.getValidity());
        AccountUserInfoManager.getInstance().setTokenValidity(accountUserInfoSpCache.getValidity());
        AccountUserInfoManager.getInstance().setExpiredTime(accountUserInfoSpCache.getExpiredTime());
        AccountUserInfoManager.getInstance().setSiteId(accountUserInfoSpCache.getSiteId());
        ArrayList<LoginResBean.TabInfo> arrayList = new ArrayList<>();
        convertTabInfo(accountUserInfoSpCache, arrayList);
        AccountUserInfoManager.getInstance().setTabInfos(arrayList);
        ArrayList<LoginResBean.BlocklistInfo> arrayList2 = new ArrayList<>();
        // Entries with state 0 are added before those with state 1, so the manager gets one list
        // grouped by state.
        convertBlocklistInfo(accountUserInfoSpCache, arrayList2, true);
        convertBlocklistInfo(accountUserInfoSpCache, arrayList2, false);
        AccountUserInfoManager.getInstance().setBlocklistInfos(arrayList2);
        AccountUserInfoManager.getInstance().setOrgInfo(convertOrgInfo(accountUserInfoSpCache));
        AccountUserInfoManager.getInstance().setRoleInfo(accountUserInfoSpCache.getRoleInfo());
        AccountUserInfoManager.getInstance().setServiceType(accountUserInfoSpCache.getServiceType());
        // Keeps getServiceType in step with the account that was just loaded.
        serviceType = accountUserInfoSpCache.getServiceType();
    }

    /**
     * Splits the underscore-joined tab ids into TabInfo entries appended to list. A null bean or
     * empty ids add nothing. Example: "a_b" yields ids a and b; String.split drops trailing
     * empties, so "a_" yields only a, while "_a" yields an empty id and a.
     */
    private static void convertTabInfo(AccountUserInfoSpCache accountUserInfoSpCache, List<LoginResBean.TabInfo> list) {
        LoginResBean.TabInfo tabInfo;
        try {
            if (accountUserInfoSpCache == null || StringUtils2.isEmpty(accountUserInfoSpCache.getTabIds())) {
                return;
            }
            String[] split = accountUserInfoSpCache.getTabIds().split("_");
            for (int i = 0; i < split.length; i++) {
                tabInfo = new LoginResBean.TabInfo();
                tabInfo.id = split[i];
                list.add(tabInfo);
            }
        } catch (Exception e) {
            AccountServiceType.INSTANCE.warn("MultiUserOption", "convertTabInfo exception" + e.getMessage());
        }
    }

    /**
     * Parses the stored organisation info JSON. An empty string, a parse error or a null bean all
     * give null, and that null is then passed to AccountUserInfoManager.
     */
    private static OrgInfo convertOrgInfo(AccountUserInfoSpCache accountUserInfoSpCache) {
        try {
            String orgInfo = accountUserInfoSpCache.getOrgInfo();
            if (StringUtils2.isEmpty(orgInfo)) {
                return null;
            }
            OrgInfo orgInfo2 = new OrgInfo();
            orgInfo2.fromJson(new JSONObject(orgInfo));
            return orgInfo2;
        } catch (Exception e) {
            AccountServiceType.INSTANCE.error("MultiUserOption", "convertOrgInfo exception");
            return null;
        }
    }

    // Entries read for "true" get state 0, the others state 1.
    private static void convertBlocklistInfo(AccountUserInfoSpCache accountUserInfoSpCache, List<LoginResBean.BlocklistInfo> list, boolean z) {
        try {
            // Example: state-one ids "x_y" become two entries, x and y, each with state 1. The
            // same splitting rules as convertTabInfo apply.
            String ids = z ? accountUserInfoSpCache.getStateZeroBlocklistIds() : accountUserInfoSpCache.getStateOneBlocklistIds();
            if (StringUtils2.isEmpty(ids)) {
                return;
            }
            String[] split = ids.split("_");
            for (int i = 0; i < split.length; i++) {
                LoginResBean.BlocklistInfo blocklistInfo = new LoginResBean.BlocklistInfo();
                blocklistInfo.id = split[i];
                blocklistInfo.state = z ? 0 : 1;
                list.add(blocklistInfo);
            }
        } catch (Exception e) {
            AccountServiceType.INSTANCE.warn("MultiUserOption", "convert block info " + e.getMessage());
        }
    }

    /**
     * Snapshots the current AccountUserInfoManager fields into the cache bean. Unlike the refresh
     * direction, token validity is taken from its own getter.
     */
    private static void fillAccountSpCache(AccountUserInfoSpCache accountUserInfoSpCache) {
        AccountServiceType.INSTANCE.debug("MultiUserOption", "fillAccountSpCache");
        accountUserInfoSpCache.setAccountName(AccountUserInfoManager.getInstance().getAccountName());
        accountUserInfoSpCache.setAuthToken(AccountUserInfoManager.getInstance().getAuthToken());
        accountUserInfoSpCache.setTabInfos(AccountUserInfoManager.getInstance().getTabInfos());
        accountUserInfoSpCache.setValidity(AccountUserInfoManager.getInstance().getValidity());
        accountUserInfoSpCache.setExpiredTime(AccountUserInfoManager.getInstance().getExpiredTime());
        accountUserInfoSpCache.setSiteId(AccountUserInfoManager.getInstance().getSiteId());
        accountUserInfoSpCache.setBlocklistInfos(AccountUserInfoManager.getInstance().getBlocklistInfos());
        accountUserInfoSpCache.setOrgInfo(AccountUserInfoManager.getInstance().getOrgInfo());
        accountUserInfoSpCache.setRoleInfo(AccountUserInfoManager.getInstance().getRoleInfo());
        accountUserInfoSpCache.setTokenValidity(AccountUserInfoManager.getInstance().getTokenValidity());
        // The account type is copied into the bean here, but refreshCurrentAccountSp never copies
        // it back.
        accountUserInfoSpCache.setAccountType(AccountUserInfoManager.getInstance().getAccountType());
        accountUserInfoSpCache.setServiceType(AccountUserInfoManager.getInstance().getServiceType());
    }

    /**
     * Joins each cached bean's toJson text into JSON array text. The counter i places commas only
     * between entries actually written. Example: three users where the second throws or returns
     * null give [u1,u3]. An empty cache gives "[]".
     */
    private static StringBuilder buildUserInfoJson() {
        StringBuilder sb = new StringBuilder();
        int size = AccountListUtils.getUserInfoCache().size();
        if (size <= 0) {
            sb.append("[]");
            return sb;
        }
        sb.append("[");
        int i = 0;
        for (Map.Entry<String, UserInfoBean> entry : AccountListUtils.getUserInfoCache().entrySet()) {
            String str = null;
            try {
                str = entry.getValue().toJson();
            } catch (Exception e) {
                AccountServiceType.INSTANCE.warn("MultiUserOption", "user info convert failed " + e.getMessage());
            }
            if (str != null) {
                if (i > 0) {
                    sb.append(",");
                }
                // toJson output is appended as is, so it has to be valid JSON for
                // loadMultiUserInfos to parse it back.
                sb.append(str);
                i++;
            }
        }
        sb.append("]");
        return sb;
    }

    /**
     * Merges stored users into the cache without clearing it. Cache entries missing from storage
     * survive, and stored entries overwrite cached ones with the same uid.
     */
    public static void loadMultiUserInfos() {
        AccountServiceType.INSTANCE.info("MultiUserOption", "loadMultiUserInfos");
        String secretString = IsFlagStore.getInstance().getSecretString("MULTI_USER_INFO", "");
        if (TextUtils.isEmpty(secretString)) {
            AccountServiceType.INSTANCE.warn("MultiUserOption", "the cache multi user info str is empty");
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(secretString);
            for (int i = 0; i < jsonArray.length(); i++) {
                // getString works whether an element was written as a nested object or as a string
                // holding JSON, because the text is parsed again either way.
                JSONObject jsonObject = new JSONObject(jsonArray.getString(i));
                UserInfoBean newMultiUserInfo = new UserInfoBean();
                newMultiUserInfo.fromJson(jsonObject);
                AccountListUtils.getUserInfoCache().put(newMultiUserInfo.getUid(), newMultiUserInfo);
            }
        } catch (Exception e) {
            AccountServiceType.INSTANCE.error("MultiUserOption", "load Exception " + e.getMessage());
        }
    }
}
