// Stand-in for the HMS ML kit's com.huawei.hms.mlsdk.common.MLApplicationSetting (not served): the app's
// identity towards the ML services, read from the app's manifest meta-data and signing certificate.
package com.huawei.hms.mlsdk.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MLApplicationSetting {
    /** Manifest meta-data naming the app's id. */
    public static final String APP_ID_META_DATA = "com.huawei.hms.client.appid";

    /** Manifest meta-data listing the ML service addresses, separated by commas. */
    public static final String SERVICE_URLS_META_DATA = "com.huawei.hms.ml.service.urls";

    /** Manifest meta-data naming the ML kit's version. */
    public static final String SDK_VERSION_META_DATA = "com.huawei.hms.ml.sdk.version";

    private final String appId;

    private final String packageName;

    private final String certFingerprint;

    private final String mlSdkVersion;

    private final List<String> mlServiceUrls;

    private final boolean enableFingerprintVerification;

    public MLApplicationSetting(String appId, String packageName, String certFingerprint, String mlSdkVersion,
            List<String> mlServiceUrls, boolean enableFingerprintVerification) {
        this.appId = appId;
        this.packageName = packageName;
        this.certFingerprint = certFingerprint;
        this.mlSdkVersion = mlSdkVersion;
        this.mlServiceUrls = mlServiceUrls;
        this.enableFingerprintVerification = enableFingerprintVerification;
    }

    /**
     * Reads the setting of the context's app: ids and addresses from its manifest meta-data, the
     * fingerprint from its signing certificate.
     *
     * @param context the app's context
     * @return the setting
     */
    public static MLApplicationSetting fromResource(Context context) {
        String packageName = context.getPackageName();
        Bundle metaData = null;
        String fingerprint = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            metaData = info.metaData;
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                fingerprint = sha256(packageInfo.signatures[0]);
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            fingerprint = "";
        }
        String appId = metaData == null ? "" : String.valueOf(metaData.get(APP_ID_META_DATA));
        String urls = metaData == null ? null : metaData.getString(SERVICE_URLS_META_DATA);
        String version = metaData == null ? "" : metaData.getString(SDK_VERSION_META_DATA, "");
        List<String> urlList = urls == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(urls.split(",")));
        return new MLApplicationSetting(appId, packageName, fingerprint, version, urlList, true);
    }

    private static String sha256(Signature signature) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
        StringBuilder builder = new StringBuilder();
        for (byte b : digest) {
            builder.append(String.format("%02X", b));
        }
        return builder.toString();
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getCertFingerprint() {
        return certFingerprint;
    }

    public String getMLSdkVersion() {
        return mlSdkVersion;
    }

    public List<String> getMLServiceUrls() {
        return mlServiceUrls;
    }

    public boolean isEnableFingerprintVerification() {
        return enableFingerprintVerification;
    }
}
