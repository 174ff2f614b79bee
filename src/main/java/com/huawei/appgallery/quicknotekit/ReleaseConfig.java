/*
 * Reads the release flag once, at class initialisation, from a boolean resource. If no app context
 * exists at that moment, the flag stays false for the rest of the process. getConfig returns the
 * ReleaseServerUrlManager instance whatever the flag is.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

public final class ReleaseConfig {
    /**
     * This flag identifies whether current build is release.
     */
    public static final boolean IS_RELEASE;

    static {
        Context appContext = AppContext2.getAppContext();
        if (appContext != null) {
            IS_RELEASE = appContext.getResources().getBoolean(SnsConfigIds.sns_is_release);
        } else {
            IS_RELEASE = false;
        }
    }

    public static UrlConfig getConfig() {
        return ReleaseServerUrlManager.getInstance();
    }

    public static boolean isReleaseBuild() {
        return IS_RELEASE;
    }
}
