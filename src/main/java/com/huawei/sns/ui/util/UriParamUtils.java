/*
 * Reads the sns_appid, sns_ver and sns_pkg query parameters from a URI string and parses the
 * version number. An empty or non-hierarchical URI yields an empty string.
 */
package com.huawei.sns.ui.util;

import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;

public class UriParamUtils {
    private static final String TAG = "d";

    /**
     * Returns -1 for text that is not a decimal int, including null, because parseInt throws
     * NumberFormatException; for example, "3" gives 3 and "1.2" gives -1.
     */
    public static int parseVersion(String strVersion) {
        int version = -1;
        try {
            version = Integer.parseInt(strVersion);
        } catch (NumberFormatException e) {
            HwsnsLogger.warn(TAG, "required version format error, version=" + strVersion);
        }
        return version;
    }

    /**
     * A missing parameter comes back as null from Uri.getQueryParameter, while an unsupported URI
     * gives an empty string, so callers can see either value.
     */
    private static String getQueryParam(Uri uri, String name) {
        try {
            return uri.getQueryParameter(name);
        } catch (UnsupportedOperationException e) {
            HwsnsLogger.error(TAG, "UnsupportedOperationException ERROR");
            return "";
        }
    }

    public static String getAppId(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            Uri extractUri = Uri.parse(uri);
            if (extractUri.isHierarchical()) {
                return getQueryParam(extractUri, "sns_appid");
            }
        }
        return "";
    }

    public static String getVersion(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            Uri extractUri = Uri.parse(uri);
            if (extractUri.isHierarchical()) {
                return getQueryParam(extractUri, "sns_ver");
            }
        }
        return "";
    }

    public static String getPackageName(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            Uri extractUri = Uri.parse(uri);
            if (extractUri.isHierarchical()) {
                return getQueryParam(extractUri, "sns_pkg");
            }
        }
        return "";
    }

    /**
     * True only when the URI is hierarchical and all three parameters are present and non-empty; a
     * null from a missing parameter counts as empty.
     */
    public static boolean hasRequiredParams(String uri) {
        boolean result = false;
        if (!TextUtils.isEmpty(uri)) {
            Uri ensureUri = Uri.parse(uri);
            result = ensureUri.isHierarchical()
                    && !TextUtils.isEmpty(getQueryParam(ensureUri, "sns_appid"))
                    && !TextUtils.isEmpty(getQueryParam(ensureUri, "sns_ver"))
                    && !TextUtils.isEmpty(getQueryParam(ensureUri, "sns_pkg"));
        }
        return result;
    }
}
