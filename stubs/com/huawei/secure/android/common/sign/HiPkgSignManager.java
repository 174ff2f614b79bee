// Stand-in for the secure-android SDK's HiPkgSignManager: checks an installed package's signing certificate against an expected SHA-256.
package com.huawei.secure.android.common.sign;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.huawei.secure.android.common.util.HexUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HiPkgSignManager {

    /** True only when the package is installed and one of its signatures has the expected SHA-256 (hexadecimal). */
    @SuppressWarnings("deprecation")
    public static boolean doCheckInstalled(Context context, String expectedSha256, String packageName) {
        if (context == null || expectedSha256 == null || packageName == null) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return false;
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (Signature signature : info.signatures) {
                String actual = HexUtil.byteArray2HexStr(digest.digest(signature.toByteArray()));
                if (actual.equalsIgnoreCase(expectedSha256)) {
                    return true;
                }
            }
            return false;
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return false;
        }
    }
}
