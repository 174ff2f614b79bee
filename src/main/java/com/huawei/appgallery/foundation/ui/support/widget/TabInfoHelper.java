/*
 * Looks up the current user's profile through the account service and returns its allowed
 * features, blocked features or tab identifiers. With no profile, the feature getters return a new
 * empty list and getTabInfo returns the shared default tab list.
 */
package com.huawei.appgallery.foundation.ui.support.widget;

import com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider;
import com.huawei.appgallery.accountservice.api.UserProfile;
import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.ServiceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TabInfoHelper {

    /**
     * getTabInfo returns this same instance, not a copy, whenever no profile is found.
     */
    private static List<String> defaultTabs = new ArrayList<>(Arrays.asList("im", "desk", "contacts", "me"));

    public static List<String> getAllowedFeatures() {
        UserProfile userProfile = getCurrentUserProfile();
        if (userProfile == null) {
            AppLogger2.info("TabInfoHelper", "The userProfile is null");
            return new ArrayList<>();
        } else {
            return userProfile.getAllowedFeature();
        }
    }

    public static List<String> getBlockedFeatures() {
        UserProfile userProfile = getCurrentUserProfile();
        if (userProfile == null) {
            AppLogger2.info("TabInfoHelper", "The userProfile is null");
            return new ArrayList<>();
        } else {
            return userProfile.getBlockedFeature();
        }
    }

    public static List<String> getTabInfo() {
        UserProfile userProfile = getCurrentUserProfile();
        if (userProfile == null) {
            AppLogger2.info("TabInfoHelper", "The userProfile is null");
            return defaultTabs;
        } else {
            return userProfile.getTabInfo();
        }
    }

    /**
     * Resolves the auth provider from the service manager on every call. Yields null when there is
     * no current user, otherwise whatever getUserProfile returns; each public getter logs and
     * falls back on null.
     */
    private static UserProfile getCurrentUserProfile() {
        IWeLinkAuthProvider weLinkAuth = ServiceManager.getManager()
                .lookup("AccountService").create(IWeLinkAuthProvider.class);
        WeLinkUser currentUser = weLinkAuth.getCurrentUser();
        if (currentUser == null) {
            AppLogger2.info("TabInfoHelper", "The currentUser is null");
            return null;
        }
        return currentUser.getUserProfile();
    }
}
