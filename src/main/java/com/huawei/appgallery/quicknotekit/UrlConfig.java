/*
 * Declares getters for server, API, CDN, log and report URLs, plus build methods that take a plain
 * URL for the first three.
 */
package com.huawei.appgallery.quicknotekit;

public interface UrlConfig {
    String getServerUrl();

    String buildServerUrl(String plainUrl);

    String getApiHost();

    String buildApiUrl(String plainUrl);

    String getCdnUrl();

    String buildCdnUrl(String plainUrl);

    String getLogUrl();

    String getReportUrl();
}
