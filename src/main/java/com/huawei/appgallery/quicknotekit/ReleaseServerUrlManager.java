/*
 * Resolves server URLs for the release build through a GRS lookup keyed by country code, GRS
 * service name and a URL key. The get* methods use the country code set by setCountryCode. The
 * build* methods take a country code and fall back to the stored one when it is empty.
 * setCountryCode must run before the get* methods, otherwise they log an error and return an empty
 * string.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

public final class ReleaseServerUrlManager implements UrlConfig {
    /**
     * Created lazily by getInstance.
     */
    private static ReleaseServerUrlManager instance;
    private String countryCode;
    /**
     * Cached GRS service name read from a string resource. It stays empty, and is read again on
     * the next call, if the resource lookup failed.
     */
    private String grsServiceName;

    private ReleaseServerUrlManager() {
        HwsnsLogger.info("hwsns", "this is release version.");
    }

    private String resolveServerUrl(String str, String str2) {
        // An empty argument defers to the stored country code through getGrsServerUrl.
        if (TextUtils.isEmpty(str2)) {
            HwsnsLogger.info("hwsns_ReleaseVersionManager", "keyName:" + str + " countryCode is null.");
            return getGrsServerUrl(str);
        }
        if (TextUtils.isEmpty(this.grsServiceName)) {
            // Here a missing resource is not caught, so the exception reaches the caller.
            this.grsServiceName = AppContext2.getAppContext().getString(SnsStringIds.sns_grs_service_name);
        }
        String queryServerUrl = ServiceHolder3.service.getGrsUrl(str2, this.grsServiceName, str);
        if (!TextUtils.isEmpty(queryServerUrl)) {
            return queryServerUrl;
        }
        HwsnsLogger.error("hwsns_ReleaseVersionManager", "getGrsServerUrl serverUrl is empty, key:" + str);
        // An empty result is logged but still returned, so callers must check it.
        return queryServerUrl;
    }

    private String getGrsServerUrl(String str) {
        if (TextUtils.isEmpty(this.grsServiceName)) {
            try {
                this.grsServiceName = AppContext2.getAppContext().getString(SnsStringIds.sns_grs_service_name);
            } catch (Resources.NotFoundException unused) {
                // Caching "" still leaves the field empty, so the next call retries the resource
                // lookup.
                this.grsServiceName = "";
                HwsnsLogger.error("hwsns_ReleaseVersionManager", "getGrsServerUrl resource not found.");
            }
        }
        if (TextUtils.isEmpty(this.countryCode)) {
            HwsnsLogger.error("hwsns_ReleaseVersionManager", "getGrsServerUrl iosCode is empty, key:" + str);
            // No lookup is attempted without a country code.
            return "";
        }
        String queryServerUrl = ServiceHolder3.service.getGrsUrl(this.countryCode, this.grsServiceName, str);
        if (!TextUtils.isEmpty(queryServerUrl)) {
            return queryServerUrl;
        }
        HwsnsLogger.error("hwsns_ReleaseVersionManager", "getGrsServerUrl serverUrl is empty, key:" + str);
        return queryServerUrl;
    }

    /**
     * The method is static synchronized and also locks the class, so concurrent first calls still
     * create a single instance.
     */
    public static synchronized ReleaseServerUrlManager getInstance() {
        ReleaseServerUrlManager releaseServerUrlManager;
        synchronized (ReleaseServerUrlManager.class) {
            if (instance == null) {
                instance = new ReleaseServerUrlManager();
            }
            releaseServerUrlManager = instance;
        }
        return releaseServerUrlManager;
    }

    @Override // com.huawei.appgallery.quicknotekit.UrlConfig
    public String getServerUrl() {
        // Keys used: getServerUrl and buildApiUrl use "mtsServer", getReportUrl and buildServerUrl
        // use "qrCodeDomain", getLogUrl and buildCdnUrl use "socialServer", and getCdnUrl uses
        // "assistServerUrl".
        return getGrsServerUrl("mtsServer");
    }

    @Override // com.huawei.appgallery.quicknotekit.UrlConfig
    public String buildServerUrl(String str) {
        return resolveServerUrl("qrCodeDomain", str);
    }

    @Override // com.huawei.appgallery.quicknotekit.UrlConfig
    public String getApiHost() {
        boolean z;
        Context appContext = AppContext2.getAppContext();
        String str = null;
        if (appContext != null) {
            str = appContext.getString(SnsStringIds.sns_im_host);
            z = appContext.getResources().getBoolean(SnsConfigIds.sns_im_domain_follow_trs);
        } else {
            // Without a context there is no configured host, so the TRS path is forced, and if the
            // TRS URL is empty the result is null.
            z = true;
        }
        if (!z) {
            return str;
        }
        String trsServerUrl = getTrsServerUrl();
        // Only the host part of the TRS URL is returned, and an empty TRS URL falls back to the
        // configured host.
        return !TextUtils.isEmpty(trsServerUrl) ? Uri.parse(trsServerUrl).getHost() : str;
    }

    @Override // com.huawei.appgallery.quicknotekit.UrlConfig
    public String buildApiUrl(String str) {
        return resolveServerUrl("mtsServer", str);
    }

    @Override // com.huawei.appgallery.quicknotekit.UrlConfig
    public String getCdnUrl() {
        return getGrsServerUrl("assistServerUrl");
    }

    @Override // com.huawei.appgallery.quicknotekit.UrlConfig
    public String buildCdnUrl(String str) {
        return resolveServerUrl("socialServer", str);
    }

    @Override // com.huawei.appgallery.quicknotekit.UrlConfig
    public String getLogUrl() {
        return getGrsServerUrl("socialServer");
    }

    public void setCountryCode(String str) {
        this.countryCode = str;
    }

    @Override // com.huawei.appgallery.quicknotekit.UrlConfig
    public String getReportUrl() {
        return getGrsServerUrl("qrCodeDomain");
    }

    public String getTrsServerUrl() {
        return getGrsServerUrl("trsServerUrl");
    }
}
