/*
 * Keeps the list of blocked feature names from the current account profile and answers whether a
 * feature name may be used. loadBlocklist must run first: until it finds a profile,
 * isFunctionAllowed denies every feature.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider;
import com.huawei.appgallery.accountservice.api.UserProfile;
import com.huawei.appgallery.accountservice.api.WeLinkUser;

import java.util.List;

/**
 * 功能黑名单管理单例
 */
public class FunctionBlocklistManager {
    /**
     * Tag passed to AppStoreLogger for this class's messages.
     */
    private static final String TAG = "hwsns_FunctionBlocklistManager";

    private static final FunctionBlocklistManager INSTANCE = new FunctionBlocklistManager();

    private List<String> blockListInfo = null;

    private FunctionBlocklistManager() {
    }

    public static FunctionBlocklistManager getInstance() {
        return INSTANCE;
    }

    public void loadBlocklist() {
        AppStoreLogger.info(TAG, "init function blockListInfo.");
        // Reset first, so a lookup that finds no user or profile leaves every feature denied
        // rather than keeping the previous list.
        blockListInfo = null;
        WeLinkUser currentUser = ServiceManager.getManager().lookup("AccountService").create(IWeLinkAuthProvider.class)
                .getCurrentUser();
        if (currentUser == null) {
            return;
        }
        UserProfile profile = currentUser.getUserProfile();
        if (profile == null) {
            return;
        }
        blockListInfo = profile.getBlockedFeature();
    }

    /**
     * 获取功能的授权信息
     *
     * @param function feature
     * @return true or false
     */
    public boolean isFunctionAllowed(String function) {
        // With no loaded list, every feature is denied, not allowed.
        if (blockListInfo == null) {
            AppStoreLogger.warn(TAG, "blockListInfo is null.");
            return false;
        }
        if (TextUtils.isEmpty(function)) {
            AppStoreLogger.warn(TAG, "function is empty string.");
            return false;
        }
        // Exact, case-sensitive match. Example: with the list ["share"], "share" is denied and
        // "Share" is allowed.
        for (String feature : blockListInfo) {
            if (function.equals(feature)) {
                return false;
            }
        }
        return true;
    }
}
