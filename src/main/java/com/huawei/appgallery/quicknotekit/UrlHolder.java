/*
 * Keeps a URL string set once in the constructor and passes the boolean flag on to BaseConfig.
 */
package com.huawei.appgallery.quicknotekit;

public class UrlHolder extends BaseConfig {
    private String url;

    public UrlHolder(boolean z, String str) {
        super(z);
        this.url = str;
    }

    public String getUrl() {
        return this.url;
    }
}
