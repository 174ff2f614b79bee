/*
 * Answers build-flavor questions with fixed values. This build reports itself as the release
 * flavor, not a test flavor and not disabled, offers no custom server URLs, and has empty init and
 * reset hooks. isSignInvalid checks the installed package's signature against a fixed hash, and
 * only does so in the release flavor.
 */
package com.huawei.welinklite.service.appconfig.serverkit;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.AppLogger;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.sign.HiPkgSignManager;

import java.util.Map;

public class FlavorsConfig {
    public static final String DOC_APP_ID = "YOUR_DOC_APP_ID";
    public static final String PHONE_APP_ID = "YOUR_PHONE_APP_ID";
    public static final String TV_APP_ID = "YOUR_TV_APP_ID";

    private static boolean isReleaseFlavor() {
        return true;
    }

    public static boolean isNotReleaseFlavor() {
        return !isReleaseFlavor();
    }

    public static boolean isTestFlavor() {
        return false;
    }

    public static void init() {
    }

    public static void reset() {
    }

    /**
     * Returning null makes both ServerUrl.initServerUrl and EduServerUrl.initServerUrl skip their
     * override steps.
     */
    public static Map<String, String> getCustomServerUrls() {
        return null;
    }

    /**
     * A flavor switch: off in the release flavor.
     */
    public static boolean isDisabled() {
        return false;
    }

    public static boolean isSignInvalid() {
        if (isNotReleaseFlavor()) {
            return false;
        }

        boolean isValidSign = false;
        Context context = ApplicationWrapper.getInstance().getContext();
        // Any exception during the check leaves isValidSign false, so the signature is then
        // reported invalid.
        try {
            isValidSign = HiPkgSignManager.doCheckInstalled(context, "A9436644E0BD71FF512C63839F8AC27114399F36956958688555DFCC63257EDE",
                    context.getPackageName());
        } catch (Exception e) {
            AppLogger.error("FlavorsConfig", "checkSignInvalid UnsupportedEncodingException");
        }
        return !isValidSign;
    }
}
