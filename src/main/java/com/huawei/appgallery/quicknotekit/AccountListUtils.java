/*
 * Builds the account list for display from the cached user-info entries. Each entry's stored
 * session JSON is parsed, and flag bits are added for the signed-in user, enterprise accounts and
 * role type 2. Enterprise entries also get their organisation info parsed from the account session
 * JSON. The same access-ordered map is read here and handed out by getUserInfoCache, so callers
 * fill and read one shared instance.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.appgallery.accountservice.api.AccountBean;
import com.huawei.appgallery.accountservice.bean.AccountUserInfoSpCache;
import com.huawei.appgallery.accountservice.impl.store.login.UserInfoBean;
import com.huawei.appgallery.foundation.account.bean.OrgInfo;
import com.huawei.appgallery.foundation.account.bean.UserSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class AccountListUtils {
    /**
     * Access order (third argument true): each get or put moves a key to the end, so iteration
     * runs from least to most recently used.
     */
    private static final LinkedHashMap<String, UserInfoBean> sUserInfoCache = new LinkedHashMap<>(16, 0.75f, true);

    public static ArrayList<AccountBean> getUserInfoList() {
        ArrayList<AccountBean> accountList = new ArrayList<>();
        for (Map.Entry<String, UserInfoBean> entry : sUserInfoCache.entrySet()) {
            UserInfoBean value = entry.getValue();
            UserSession userSession = new UserSession();
            boolean hasRoleType = false;
            try {
                userSession.fromJson(new JSONObject(value.getUserSession()));
                ArrayList orgInfoList = new ArrayList();
                int currentFlag = 0;
                if (TextUtils.equals(UserSession.getInstance().getUserId(), userSession.getUserId())) {
                    currentFlag = 1;
                }
                int flags = currentFlag;
                if (value.isEnterprise()) {
                    JSONObject accountJson = new JSONObject(value.getAccountSession());
                    AccountUserInfoSpCache accountUserInfoSpCache = new AccountUserInfoSpCache();
                    accountUserInfoSpCache.fromJson(accountJson);
                    OrgInfo orgInfo = new OrgInfo();
                    orgInfo.fromJson(new JSONObject(accountUserInfoSpCache.getOrgInfo()));
                    orgInfoList.add(orgInfo);
                    flags |= 2;
                }
                if (value.getRoleType() == 2) {
                    hasRoleType = true;
                }
                if (hasRoleType) {
                    flags |= 4;
                }
                // Flags are 1 for the current user, 2 for enterprise and 4 for role type 2, so a
                // signed-in enterprise user with role 2 gives 7. The shown name is the session's
                // organisation name when it has one, else the user name.
                accountList.add(new AccountBean(userSession.getUserId(), userSession.getHeadUrl(), userSession.getOrgInfo() != null ? userSession.getOrgInfo().name : userSession.getUserName(), flags, orgInfoList));
            } catch (Exception e) {
                // A bad entry is logged and skipped, and the remaining entries still produce
                // beans.
                AccountServiceType.INSTANCE.error("UserUtils", "getUserInfoList exception");
            }
        }
        // Reversal puts the most recently used entry first.
        Collections.reverse(accountList);
        return accountList;
    }

    public static LinkedHashMap<String, UserInfoBean> getUserInfoCache() {
        return sUserInfoCache;
    }
}
