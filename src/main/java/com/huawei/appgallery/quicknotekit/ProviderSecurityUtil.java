/*
 * Checks the content provider behind a Uri. The authority is resolved to its ProviderInfo, and the
 * owning package must share a signature with this app, with a fixed settings package or with the
 * package HMSPackageManager reports, or else be a system app. A missing input or a failed lookup
 * is logged and gives false.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import com.huawei.hms.utils.HMSPackageManager;

/**
 * ContentProvider安全校验
 *
 *
 */
public class ProviderSecurityUtil {

    public static boolean isTrustedProvider(Context context, Uri uri) {
        // The log text grows with the reason for the refusal, e.g. "isSecurityUri uri is null.".
        String str = "isSecurityUri ";
        if (context == null) {
            str = str + "context is null.";
        } else if (uri == null) {
            str = str + "uri is null.";
        } else {
            PackageManager packageManager = context.getPackageManager();
            ProviderInfo providerInfo = packageManager.resolveContentProvider(uri.getAuthority(), 0);
            if (providerInfo == null) {
                str = str + "providerInfo is null.";
            } else {
                ApplicationInfo applicationInfo = providerInfo.applicationInfo;
                if (applicationInfo != null) {
                    return hasMatchingSignature(packageManager, applicationInfo, context);
                }
                str = str + "applicationInfo is null.";
            }
        }
        AppLogger2.info("ProviderUtil", str);
        return false;
    }

    private static boolean hasMatchingSignature(PackageManager packageManager, ApplicationInfo applicationInfo,
                                                Context context) {
        String str = applicationInfo.packageName;
        if (str == null) {
            AppLogger2.info("ProviderUtil", "signatureMatch packageName is null.");
            return false;
        }

        // checkSignatures returns 0 (PackageManager.SIGNATURE_MATCH) when both packages'
        // signatures match. The three checks run in order and stop at the first match.
        if (packageManager
                .checkSignatures(context.getPackageName(), str)
                == 0
                || packageManager
                .checkSignatures("com.huawei.homevision.settings", str)
                == 0
                || packageManager
                .checkSignatures(
                        HMSPackageManager.getInstance(context).getHMSPackageName(), str)
                == 0) {
            return true;
        }
        // Bit 1 is ApplicationInfo.FLAG_SYSTEM, so a system package passes even without a matching
        // signature.
        int i = applicationInfo.flags & 1;
        return i == 1;
    }
}
