/*
 * Looks up a service URL for a country through a GrsClient. The GrsBaseInfo and client built for
 * the last country are cached and reused. Both are rebuilt when a different country code arrives.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.GrsClient;

public class GrsUrlProvider implements UrlProvider {
    private String countryCode;
    private GrsBaseInfo grsBaseInfo;
    private GrsClient grsClient;

    GrsUrlProvider() {
        this.countryCode = "";
    }

    @Override  
    public String getGrsUrl(String countryCode, String templateConfigName, String serviceName) {
        // Only the template and service names are required here; an empty country is handled just
        // below.
        if (templateConfigName == null || serviceName == null) {
            throw new IllegalArgumentException("params, service, key must not be null");
        }
        // An empty or null country code is logged and returns an empty string without any lookup.
        if (TextUtils.isEmpty(countryCode)) {
            HwsnsLogger.error("hwsns", "syncQueryGRS countryCode is empty.");
            return "";
        }
        // Example: two calls with country A reuse the same client. A later call with country B
        // sets needUpdate, which builds a new base info and a new client for B.
        boolean needUpdate = !countryCode.equals(this.countryCode);
        if (this.grsBaseInfo == null || needUpdate) {
            this.grsBaseInfo = new GrsBaseInfo();
            this.grsBaseInfo.setSerCountry(countryCode);
            this.countryCode = countryCode;
        }
        // needUpdate is checked here as well because the old client was built from the previous
        // base info.
        if (this.grsClient == null || needUpdate) {
            this.grsClient = new GrsClient(AppContext2.getAppContext(), this.grsBaseInfo);
        }
        return this.grsClient.synGetGrsUrl(templateConfigName, serviceName);
    }
}
