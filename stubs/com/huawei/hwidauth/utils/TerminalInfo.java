// Stand-in for the Huawei ID auth SDK's terminal information utility: the EMUI version and the app's signing-certificate fingerprints.
package com.huawei.hwidauth.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.huawei.appgallery.quicknotekit.SystemPropertiesReader;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class TerminalInfo {
    private TerminalInfo() {
    }

    /**
     * The EMUI version the system reports, or "" on other systems.
     */
    public static String getEmuiVersion() {
        return SystemPropertiesReader.getProperty("ro.build.version.emui", "");
    }

    /**
     * The SHA-256 fingerprints (hex) of the certificates the app is signed with; empty when they
     * cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static String[] getCertFingerprints(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null) {
                return new String[0];
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            String[] fingerprints = new String[signatures.length];
            for (int i = 0; i < signatures.length; i++) {
                fingerprints[i] = HexUtils.byteArrayToHex(digest.digest(signatures[i].toByteArray()));
            }
            return fingerprints;
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return new String[0];
        }
    }
}
