package com.huawei.appgallery.quicknotekit;

/**
 * Looks up a server address for a country, a GRS service and a key in that service.
 */
public interface UrlProvider {
    String getGrsUrl(String countryCode, String templateConfigName, String serviceName);
}
