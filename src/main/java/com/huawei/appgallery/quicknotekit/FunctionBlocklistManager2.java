/*
 * Caches the current account's blocked-feature list and answers whether a named function may be
 * used. The single eagerly created instance must have loadBlockList called first; until then, and
 * whenever no user or profile is available, every query is refused.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider;

import java.util.List;

/**
 * Manage function blacklist information.
 */
public class FunctionBlocklistManager2 {
    private static final String TAG = "hwsns_FunctionBlocklistManager";

    private static final FunctionBlocklistManager2 instance = new FunctionBlocklistManager2();

    private List<String> blockListInfo = null;

    private FunctionBlocklistManager2() {
    }

    /**
     *Obtaining an instance.
     *
     * @return FunctionBlocklistManager
     */
    public static FunctionBlocklistManager2 getInstance() {
        return instance;
    }

    /**
     * Obtain and save the function restriction information.
     */
    public void loadBlockList() {
        HwsnsLogger.info(TAG, "init function blockListInfo.");
        // Reset first so that a reload with no signed-in user or profile leaves queries refused
        // instead of keeping the previous account's list.
        blockListInfo = null;

        IWeLinkAuthProvider accountProvider =
                ServiceManager.getManager()
                        .lookup("AccountService")
                        .create(IWeLinkAuthProvider.class);
        if (accountProvider.getCurrentUser() != null && accountProvider.getCurrentUser().getUserProfile() != null) {
            blockListInfo = accountProvider.getCurrentUser().getUserProfile().getBlockedFeature();
        }
    }

    /**
     * Check whether the function is allowed to be used.
     *
     * @param function function
     */
    public boolean isFunctionAllowed(String function) {
        if (blockListInfo == null) {
            HwsnsLogger.warn(TAG, "blockListInfo is null.");
            return false;
        }
        if (TextUtils.isEmpty(function)) {
            HwsnsLogger.warn(TAG, "function is empty string.");
            return false;
        }
        // Exact, case-sensitive match: a listed name is refused and any other non-empty name is
        // allowed. With the list [share], "share" gives false and "Share" gives true.
        for (String blockFun : blockListInfo) {
            if (function.equals(blockFun)) {
                return false;
            }
        }
        return true;
    }
}
