package com.huawei.phoneservice.faq.base.util;

/**
 * Where the FAQ SDK's server calls go: the servers' addresses are settings of the SDK, which the
 * app hands over at init.
 */
public final class FaqUtil {
    private FaqUtil() {
    }

    /**
     * The path of a server call, joined to a server's address when the request is sent.
     */
    public static String getUrl(String path) {
        return path;
    }

    /**
     * The address of the module configuration server (setting "mdAddress"), or null while unset.
     */
    public static String getMdAddress() {
        return FaqSdk.getSdk().getSdk("mdAddress");
    }

    /**
     * The address of the routes server (setting "routesAddress"), or null while unset.
     */
    public static String getRoutesAddress() {
        return FaqSdk.getSdk().getSdk("routesAddress");
    }
}
