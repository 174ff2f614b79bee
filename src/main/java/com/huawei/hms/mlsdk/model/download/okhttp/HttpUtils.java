package com.huawei.hms.mlsdk.model.download.okhttp;

import android.content.Context;

import com.huawei.hms.ml.common.utils.CountryCodeBean;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLApplicationSetting;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * HTTP request helpers.
 *
 */
public class HttpUtils {
    static final String TAG = "MLSDK_MODEL_HttpUtils";

    /**
     * Normalized download uri
     *
     * @param uri download link
     *
     * @return link with repeated slashes after the scheme collapsed
     */
    public static String normalizeUrl(String uri) {
        int index = uri.indexOf("//");
        return uri.substring(0, index) + "//" + uri.substring(index + "//".length()).replaceAll("/+", "/");
    }

    /**
     * Http request header
     *
     * @param reference content reference
     *
     * @return Map<String, String>
     */
    public static Map<String, String> getHttpHeaders(WeakReference<Context> reference) {
        MLApplicationSetting settings;
        // Settings registered on MLApplication take priority. Otherwise they are read from the
        // referenced context's resources.
        if (MLApplication.getInstance().getAppSetting() != null) {
            settings = MLApplication.getInstance().getAppSetting();
        } else {
            settings = MLApplicationSetting.fromResource(reference.get());
        }
        Map<String, String> headers = new HashMap<String, String>();
        // "Content-Type" The mime of the body of the request (used with POST and PUT)
        headers.put("Content-Type", "application/json");
        // "X-Request-ID" A UUID asserted by the client for the request
        headers.put("X-Request-ID", String.valueOf(UUID.randomUUID()));
        headers.put("X-User-Agent", "X-User-Agent");
        headers.put("appId", settings.getAppId());
        headers.put("HMS-APPLICATION-ID", settings.getAppId());
        // Package name
        headers.put("X-Package-Name", settings.getPackageName());
        CountryCodeBean countryCodeBean = new CountryCodeBean(reference.get(), false);
        headers.put("X-Country-Code", countryCodeBean.getCountryCode());
        headers.put("supplierId", "supplierId");
        // "accept" What type of mime types the client will accept (used with GET)
        headers.put("accept", "application/json");

        headers.put("certFingerprint", settings.getCertFingerprint());
        // An empty token leaves exactly "Bearer ", which validateHeaders treats as missing.
        headers.put("Authorization", "Bearer " + MLApplication.getInstance().getAuthorizationToken());
        // ml-kit version
        headers.put("X-Mlkit-Version", settings.getMLSdkVersion());
        return headers;
    }

    /**
     * validate header info
     *
     * @return true if a required header is missing
     */
    public static boolean validateHeaders(Map<String, String> headers) {
        String appId = headers.get("appId");
        if (appId == null || appId.isEmpty()) {
            SmartLog.e(TAG, "Http request app_id is empty");
            return true;
        }
        String authorization = headers.get("Authorization");
        if ((authorization == null || authorization.equals("Bearer "))) {
            SmartLog.e(TAG, "Http request Authorization is empty");
            return true;
        }
        String packageName = headers.get("X-Package-Name");
        if (packageName == null || packageName.isEmpty()) {
            SmartLog.e(TAG, "header file package_name is empty");
            return true;
        }
        return false;
    }
}
