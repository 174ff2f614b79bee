package com.huawei.appgallery.quicknotekit;

public class ProviderHolder {
    /**
     * Null until setProvider is called.
     */
    public AccountSession provider;

    /**
     * Holder idiom: the JVM creates the instance once, thread-safely, on the first getInstance
     * call.
     */
    private static class SingletonHolder {
        public static ProviderHolder instance = new ProviderHolder();

        public static ProviderHolder getInstance() {
            return instance;
        }
    }

    public static ProviderHolder getInstance() {
        return SingletonHolder.getInstance();
    }

    public static void setProvider(AccountSession provider) {
        getInstance().provider = provider;
    }

    public static AccountSession getProvider() {
        return getInstance().provider;
    }

    /**
     * The vendor name of the proxy in use, or null without one.
     */
    public String getProxyName() {
        return provider == null ? null : provider.getVendorName();
    }

    /**
     * The platform profile (hardware, model, os) of the proxy in use, or null without one.
     */
    public org.json.JSONObject getTokenPlatform() {
        return provider == null ? null : provider.getProfileJson();
    }
}
