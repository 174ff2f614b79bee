package com.huawei.appgallery.quicknotekit;

public class AccountInfoUtil {
    /**
     * The server address is passed through UrlUtils.normalize before being returned.
     */
    public static String getServerUrl() {
        return UrlUtils.normalize(ServiceHolder.getService().getToken());
    }

    public static boolean isLoggedIn() {
        return ServiceHolder.getService().isLoggedIn();
    }
}
