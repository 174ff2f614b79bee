/*
 * Static lookups for the user's home country and the account service's site id.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider;

/**
 * 工具类
 *
 */
public class SiteUtil {
    public static String getAppLanguage() {
        return HomeCountryUtils.getUserHomeCountry();
    }
    public static int getSiteId() {
        return ServiceManager.getManager().lookup("AccountService").create(IWeLinkAuthProvider.class).getSiteId();
    }

    /**
     * Logs the site id and returns true only when it equals 7. getSiteId runs twice, and each run
     * looks up the service again.
     */
    public static boolean isChinaSite() {
        LogUtil.error("GlobalizationUtil", "siteId = " + getSiteId());
        return getSiteId() == 7 ? true : false;
    }
}
