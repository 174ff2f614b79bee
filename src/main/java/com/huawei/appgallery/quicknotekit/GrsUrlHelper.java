package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.GrsClient;

/**
 * Looks up a service's URL in GRS for a country, with the caller's known domains as fallbacks.
 */
public enum GrsUrlHelper {
    INSTANCE;

    /**
     * The GRS URL of serviceName under key for the country; when GRS has none, the cached domain
     * found earlier, and without that the given default domain.
     */
    public String queryUrl(Context context, String serCountry, String serviceName, String key, String domain,
            String cachedDomain) {
        GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
        grsBaseInfo.setSerCountry(serCountry);
        String url = new GrsClient(context, grsBaseInfo).synGetGrsUrl(serviceName, key);
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return TextUtils.isEmpty(cachedDomain) ? domain : cachedDomain;
    }
}
