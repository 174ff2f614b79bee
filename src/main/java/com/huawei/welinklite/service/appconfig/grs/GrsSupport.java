/*
 * Looks up a WEB server URL through a synchronous GRS query keyed by the user's registration
 * country. getRegCountry takes the home country and falls back to a region read from properties.
 * createBaseInfo builds the GrsBaseInfo a GrsClient needs, using that one country as both its
 * service country and its registration country. getWeLinkNowUrl chains the two and queries the WEB
 * entry.
 */
package com.huawei.welinklite.service.appconfig.grs;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppLogger;
import com.huawei.appgallery.quicknotekit.HomeCountryUtils;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.GrsClient;

public class GrsSupport {
    public static String getWeLinkNowUrl() {
        String serverRegCountry = getRegCountry();
        // With no country, no GrsClient is created and callers get an empty string in that case.
        if (TextUtils.isEmpty(serverRegCountry)) {
            AppLogger.warn("GrsSupport", "regCountry is empty");
            return "";
        }
        GrsBaseInfo grsBaseInfo = createBaseInfo("welinknow", serverRegCountry);
        GrsClient grsClient = new GrsClient(ApplicationWrapper.getInstance().getContext().getApplicationContext(), grsBaseInfo);
        return grsClient.synGetGrsUrl("com.huawei.welinknow", "WEB");
    }

    public static GrsBaseInfo createBaseInfo(String serviceName, String regCountry) {
        if (TextUtils.isEmpty(serviceName) || TextUtils.isEmpty(regCountry)) {
            return null;
        }
        GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
        grsBaseInfo.setAppName(serviceName);
        grsBaseInfo.setSerCountry(regCountry);
        grsBaseInfo.setRegCountry(regCountry);
        return grsBaseInfo;
    }

    public static String getRegCountry() {
        String regCountry = HomeCountryUtils.getHomeCountry2();
        if (TextUtils.isEmpty(regCountry)) {
            AppLogger.warn("GrsSupport", "getWeLinkNowRegCountry(), regCountry is Empty!");
            regCountry = HomeCountryUtils.getRegionFromProperties();
        }
        return regCountry;
    }
}
