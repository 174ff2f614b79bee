/*
 * Signs the current user out and clears their cached data. logout reads the user id first, clears
 * the session, then wipes the hws_webview cache directory, cookies, HTTP cache and pending
 * analytics. A full reset runs only when needsFullReset holds. A removed account is then handled
 * by switching back to a previous account or by resetting modes. Last, HMS state is refreshed and
 * a live-service cache clear is dispatched.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appmarket.support.account.HwAccountReceiver;

import java.io.File;

public class AccountLogoutHelper
{
    private static void clearLiveServiceCache()
    {
        JumpDispatcher.getInstance().dispatch("api://LiveService/ILiveClearCache/clearCachedData");
    }

    private static void clearHwsWebViewCache(Context context) {
        File cacheDir = context.getCacheDir();
        String CACHE_PATH = cacheDir.getPath() + "/hws_webview";
        clearHwsWebViewDir(CACHE_PATH);
    }

    /**
     * Deletes files recursively but leaves every directory in place, emptied. Returns true for an
     * existing directory, even if some deletions fail, and false for a missing path, a
     * non-directory or an exception.
     */
    private static boolean clearHwsWebViewDir(String path) {
        try {
            File starCacheDir = new File(path);
            if (starCacheDir.exists()
                    && starCacheDir.isDirectory()) {
                File[] file = starCacheDir.listFiles();
                if (file == null) {
                    AppLogger2.error("ModuleManager", "none files");
                    return true;
                }
                for (File child : file) {
                    if (child.isFile() && !child.delete()) {
                        AppLogger2.debug("ModuleManager", "delete fail");
                    } else if (child.isDirectory()) {
                        clearHwsWebViewDir(child.getPath());
                    }
                }
                return true;
            } else {
                AppLogger2.debug("ModuleManager", "path is null");
                return false;
            }
        } catch (Exception e) {
            AppLogger2.debug("ModuleManager", "clearHwsWebView fail" + e.getMessage());
            return false;
        }
    }


    /**
     * 登出
     */
    public static void logout(Context context)
    {
        // Read before clear() so that the id is still there for setCurrentId and
        // switchToPreviousAccount.
        String str = UserSession.getInstance().getUserId();

        UserSession.getInstance().clear();

        clearHwsWebViewCache(context);
        WebViewCookieUtil.clearCookie(context );
        ServerRequestHelper.clearHttpCache();
        AnalyticsUtils.flushReport();
        if (needsFullReset()) {
            AgreementServiceHolder.getAgreementService().setCurrentId(str);
            UserSessionCache.clearCache();
        }
        // The removed flag is reset here, so this branch runs once for each removal.
        if (HwAccountReceiver.isAccountRemoved()) {
            HwAccountReceiver.setAccountRemoved(false);
            String logMessage = "all account logout, goto login";
            // On a successful switch, the new session's service type is applied. Otherwise, mode
            // flags, the quick-note facade and the org-info flag are reset.
            if (MultiUserOption.switchToPreviousAccount(str)) {
                ServiceTypeManager.applyServiceType(UserSession.getInstance().getServiceType(), false);
                ParentPasswordUtils2.setDarkThemeFlag(true);
                logMessage = "logout , switch user";
            } else {
                ModeSwitchUtil.resetModeFlags();
                QuickNoteFacade.getInstance().release();
                MultiUserOption.setHasOrgInfo(false);
            }
            AppLogger2.error("ModuleManager", logMessage);
        }
        HmsAvailability.refreshHmsState();
        clearLiveServiceCache();
    }

    /**
     * True only when the simplified-mode flag is false, the restart flag is not set, and the user
     * count is zero or below.
     */
    private static boolean needsFullReset() {
        return !IsFlagStore.getInstance().getBoolean("full_to_simplified_mode", false) && !ServiceTypeManager.isRestartFlagSet() && hasNoLoggedInUser();
    }

    private static boolean hasNoLoggedInUser() {
        return MultiUserOption.getUserCount() <= 0;
    }


}
