package com.huawei.appgallery.quicknotekit;

public class AccountInfoUtil {
    /**
     * The server address is trimmed and lower-cased by StringUtils4.normalize before being returned.
     */
    public static String getServerUrl() {
        return StringUtils4.normalize(ServiceHolder.getService().getToken(), false);
    }

    public static boolean isLoggedIn() {
        return ServiceHolder.getService().isLoggedIn();
    }
}
